// Stand-in for Twitter Kit (tweet-composer): ComposerActivity and its Builder. A plain screen with
// the tweet text, a Tweet button (hands the text to the TweetUploadService stand-in) and a Cancel
// button; leaving without tweeting broadcasts the cancel action.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.regex.Pattern;

public class ComposerActivity extends Activity {
    static final String EXTRA_USER_TOKEN = "EXTRA_USER_TOKEN";
    static final String EXTRA_TEXT = "EXTRA_TEXT";
    static final String EXTRA_HASHTAGS = "EXTRA_HASHTAGS";

    private TwitterAuthToken token;
    private EditText textView;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        token = intent.getParcelableExtra(EXTRA_USER_TOKEN);
        String text = intent.getStringExtra(EXTRA_TEXT);
        String hashtags = intent.getStringExtra(EXTRA_HASHTAGS);
        StringBuilder initial = new StringBuilder(text == null ? "" : text);
        if (hashtags != null) {
            initial.append(initial.length() > 0 ? " " : "").append(hashtags);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        textView = new EditText(this);
        textView.setText(initial);
        // Always enabled and with no character count, unlike Twitter Kit's composer, which
        // disables Tweet for empty or over-long text; here empty text still goes to upload, which
        // broadcasts failure.
        Button tweet = new Button(this);
        tweet.setText("Tweet");
        tweet.setOnClickListener(v -> {
            done = true;
            TweetUploadService.upload(this, token, textView.getText().toString());
            finish();
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finish());
        layout.addView(textView);
        layout.addView(tweet);
        layout.addView(cancel);
        setContentView(layout);
    }

    @Override
    public void finish() {
        if (!done) {
            done = true;
            TweetUploadService.broadcast(this, TweetUploadService.TWEET_COMPOSE_CANCEL);
        }
        super.finish();
    }

    /**
     * Has no image or dark-theme options, unlike Twitter Kit's Builder.
     */
    public static class Builder {
        /**
         * Each tag must be the whole string: '#' then letters, digits or underscores with at least
         * one letter, where Twitter Kit checks tags with twitter-text's extractor instead.
         */
        private static final Pattern HASHTAG = Pattern.compile("^#[\\p{L}\\p{N}_]*\\p{L}[\\p{L}\\p{N}_]*$");

        private final Context context;
        private TwitterSession session;
        private String text;
        private String hashtags;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null");
            }
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            if (session == null) {
                throw new IllegalArgumentException("TwitterSession must not be null");
            }
            if (session.getAuthToken() == null) {
                throw new IllegalArgumentException("TwitterSession token must not be null");
            }
            this.session = session;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /** Keeps the valid hashtags, joined by single spaces. */
        public Builder hashtags(String... hashtags) {
            if (hashtags == null) {
                return this;
            }
            StringBuilder joined = new StringBuilder();
            for (String tag : hashtags) {
                if (tag != null && HASHTAG.matcher(tag).find()) {
                    if (joined.length() > 0) {
                        joined.append(' ');
                    }
                    joined.append(tag);
                }
            }
            this.hashtags = joined.length() == 0 ? null : joined.toString();
            return this;
        }

        public Intent createIntent() {
            if (session == null) {
                throw new IllegalStateException("Must set a TwitterSession");
            }
            return new Intent(context, ComposerActivity.class)
                    .putExtra(EXTRA_USER_TOKEN, session.getAuthToken())
                    .putExtra(EXTRA_TEXT, text)
                    .putExtra(EXTRA_HASHTAGS, hashtags);
        }
    }
}
