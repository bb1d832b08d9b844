/*
 * Builds a three-page share screen and sends the text of the page on show to Facebook or Twitter.
 * The constructor inflates the layout and turns three string resources into pages of a ViewPager.
 * It then routes every button click through onClick. Both share buttons take the current page's
 * text with its quote marks stripped by SharePagerAdapter.getShareText. Twitter results arrive
 * later through the injected result handler's stream, and that subscription is kept in disposable
 * until the view leaves the window. Subclasses supply exit and may override the success hooks
 * onFacebookShared and onTwitterShared, which do nothing here.
 */
package game.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.ArrayList;

import pl.welratec.wosp.App;
import pl.welratec.wosp.core.social.TwitterResult;
import pl.welratec.wosp.feature.design.viewpagerindicator.HeartPageIndicator;
import pl.welratec.wosp.ui.dialog.HappyAlertDialog;
import pl.welratec.wosp.ui.dialog.SadAlertDialog;
import pl.welratec.wosp.ui.game.GameActivity;
import pl.welratec.wosp.xxiii.R;

import dalvirel.CallbackManagerProvider;

import app.di.AppComponent;
import sound.SoundManager;
import timber.log.Timber;
import twitter.TwitterResultHandler;
import ui.cashanim.ScreenViewTracker;

public abstract class BaseShareView
        extends LinearLayout implements View.OnClickListener {
    /**
     * Page views in pager order; the adapter gets this same list, so index i is page i.
     */
    public ArrayList<TextView> views = new ArrayList<>();
    public AppCompatActivity activity;
    public ScreenViewTracker analytics;
    public SoundManager soundManager;
    public TwitterResultHandler resultHandler;
    public View progressBar;
    public ViewPager viewPager;
    public HeartPageIndicator pageIndicator;
    public TextView copyText;
    public TextView exitText;
    public View facebookButton;
    public View twitterButton;
    public ImageView arrowLeft;
    public ImageView arrowRight;
    /**
     * Starts as the empty disposable so onDetachedFromWindow can dispose it even if no tweet was
     * ever posted; postTweet replaces it with the live subscription.
     */
    public Disposable disposable = EmptyDisposable.INSTANCE;

    /**
     * The three ids are string resources shown as pages one to three, in that order. The host's
     * application context must be App, because the dependency component is read from it.
     */
    public BaseShareView(AppCompatActivity activity, int id1, int id2, int id3) {
        super(activity);
        ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_game_share, this);
        AppComponent component = ((App) activity.getApplicationContext()).appComponent;
        resultHandler = component.twitterResultHandlerProvider.get();
        analytics = new ScreenViewTracker(component.actionNavigatorProvider.get(), 3);
        soundManager = component.soundManagerProvider.get();
        // activity is set before the createTextView calls below, since createTextView inflates
        // through it.
        this.activity = activity;
        TextView view1 = createTextView(id1);
        TextView view2 = createTextView(id2);
        TextView view3 = createTextView(id3);
        // These lookups rely on the layout inflated into this view above; before that inflate they
        // would find nothing.
        progressBar = findViewById(R.id.game_share_progress_bar);
        copyText = (TextView) findViewById(R.id.activity_game_share_copy_text_view);
        pageIndicator = (HeartPageIndicator) findViewById(R.id.activity_game_share_viewpager_indicator);
        viewPager = (ViewPager) findViewById(R.id.activity_game_share_viewpager);
        exitText = (TextView) findViewById(R.id.activity_game_share_exit_text);
        facebookButton = findViewById(R.id.activity_game_share_facebook_button);
        twitterButton = findViewById(R.id.activity_game_share_twitter_button);
        arrowLeft = (ImageView) findViewById(R.id.activity_game_share_arrow_left);
        arrowRight = (ImageView) findViewById(R.id.activity_game_share_arrow_right);
        views.add(view1);
        views.add(view2);
        views.add(view3);

        // The page count follows the list size, three here, which matches the right-arrow limit of
        // 2 in onClick.
        SharePagerAdapter pagerAdapter = new SharePagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);

        exitText.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        arrowLeft.setOnClickListener(this);
        arrowRight.setOnClickListener(this);
        // Page changes are observed through the indicator, which was bound to the pager just
        // above.
        pageIndicator.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Shows the success dialog only while the view has an activity. commitAllowingStateLoss lets
     * the dialog be added even after the activity has saved its state, for instance when a Twitter
     * result arrives late, at the cost of the dialog possibly not being restored.
     */
    public static void showHappyDialog(BaseShareView baseShareView) {
        if (baseShareView.activity != null) {
            HappyAlertDialog alertDialog = new HappyAlertDialog();
            Bundle args = new Bundle();
            String message = "Dzięki za wpis\nJesteś w dechę!";
            args.putString("text", message);
            alertDialog.setArguments(args);
            FragmentManager fragmentManager = baseShareView.activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(alertDialog, "happy");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Works like showHappyDialog but with the failure message. It serves both a failed tweet and a
     * failed Twitter authorization.
     */
    public static void showSadDialog(BaseShareView baseShareView) {
        if (baseShareView.activity != null) {
            String sadMessage = "Chciałeś dobrze,\nale coś nie wyszło...\nWpis nie został dodany";
            Fragment alertDialog = SadAlertDialog.newInstance(sadMessage);
            FragmentManager fragmentManager = baseShareView.activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(alertDialog, "sad");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onClick(View view) {
        // The click sound plays for every click before dispatch, including arrow clicks that
        // cannot move the page.
        SoundManager.play(3);
        if (view == this.exitText) {
            this.exit();
        } else if (view == this.facebookButton) {
            this.shareOnFacebook();
        } else if (view == this.twitterButton) {
            this.shareOnTwitter();
        } else {
            int currentItem;
            // The arrows keep the page index within 0..2. On page 0 the left arrow sets page 0
            // again, and on page 2 the right arrow sets page 2 again.
            if (view == this.arrowLeft) {
                currentItem = this.viewPager.getCurrentItem();
                if (currentItem > 0) {
                    --currentItem;
                }

                this.viewPager.setCurrentItem(currentItem);
            } else if (view == this.arrowRight) {
                currentItem = this.viewPager.getCurrentItem();
                if (currentItem < 2) {
                    ++currentItem;
                }

                this.viewPager.setCurrentItem(currentItem);
            }
        }

    }

    public void setCopy(int copyId) {
        copyText.setText(copyId);
    }

    /**
     * Runs only on a successful Facebook share; a cancel or an error reaches no hook.
     */
    public void onFacebookShared() {
    }

    /**
     * Runs when the composer result has ordinal 0, before the happy dialog is shown.
     */
    public void onTwitterShared() {
    }

    /**
     * Runs when the exit text is clicked.
     */
    public abstract void exit();

    public void shareOnFacebook() {
        ShareDialog.Mode dialogMode = ShareDialog.Mode.FEED;
        SharePagerAdapter pagerAdapter = (SharePagerAdapter) viewPager.getAdapter();
        // The quote is the text of the page shown at the moment of the click.
        final String quoteText = pagerAdapter.getShareText();
        ShareHashtag shareHashtag = new ShareHashtag.Builder().setHashtag("#charity2021").build();
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("http://share.example/app"))
                .setQuote(quoteText)
                .setShareHashtag(shareHashtag)
                .build();
        ShareDialog shareDialog = new ShareDialog(activity);
        // The host activity must implement CallbackManagerProvider, or this cast throws
        // ClassCastException. The share result reaches the callback through that provider's
        // callback manager.
        CallbackManagerProvider callbackManagerProvider = (CallbackManagerProvider) activity;
        FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
            public void onSuccess(Sharer.Result result) {
                BaseShareView.this.onFacebookShared();
            }

            public void onCancel() {
            }

            public void onError(FacebookException exception) {
            }
        };

        CallbackManagerImpl callbackManager = callbackManagerProvider.getCallbackManager();
        // Register the share callback under the dialog's request code
        shareDialog.registerCallback(callbackManager, callback);

        // The mode is fixed to FEED. If no handler can show the content, nothing is launched and
        // no callback ever fires.
        if (shareDialog.canShow(content, dialogMode)) {
            shareDialog.show(content, dialogMode);
        }
    }

    public void shareOnTwitter() {
        SharePagerAdapter pagerAdapter = (SharePagerAdapter) viewPager.getAdapter();
        // The link is appended to the page text after a space, and the two hashtags are passed to
        // the composer separately.
        String shareText = pagerAdapter.getShareText() + " http://share.example/app";
        String[] hashtags = {"#charity2021", "#CharityQuiz"};
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        // With an active session the tweet is composed at once. Without one, TwitterAuthCallback
        // carries the text and hashtags through authorization and calls postTweet once it
        // succeeds.
        if (session != null) {
            postTweet(session, shareText, hashtags);
        } else {
            // Single sign-on is used when a signed Twitter app is installed, OAuth otherwise. If
            // authorization cannot start, the callback gets a failure, so the sad dialog shows.
            TwitterAuthCallback twitterAuthCallback = new TwitterAuthCallback(this, shareText, hashtags);
            new TwitterAuthClient().authorize(activity, twitterAuthCallback);
        }
    }

    /**
     * Does nothing when the view has no context. Otherwise it shows the progress bar, starts the
     * composer and waits for exactly one result from the handler's stream through take(1). The
     * progress bar is hidden on both the result path and the error path.
     */
    public final void postTweet(TwitterSession session, String text, String... hashtags) {
        if (getContext() != null) {
            progressBar.setVisibility(View.VISIBLE);
            Context context = getContext();
            // The composer keeps only hashtags matching its pattern.
            Intent intent = new ComposerActivity.Builder(context)
                    .session(session)
                    .text(text)
                    .hashtags(hashtags)
                    .createIntent();
            this.getContext().startActivity(intent);
            Observable<TwitterResult> twitterResultObservable = resultHandler.results.take(1L);
            Consumer<Object> onResult = value -> {
                TwitterResult it = (TwitterResult) value;
                progressBar.setVisibility(View.GONE);
                // Ordinal 0 leads to the happy dialog and ordinal 1 to the sad one. Any other
                // ordinal only hides the progress bar.
                switch (it.ordinal()) {
                    case 0:
                        onTwitterShared();
                        showHappyDialog(this);
                        // Only a GameActivity host has the quiz service.
                        if (activity instanceof GameActivity) {
                            ((GameActivity) activity).sendToService(32, 0);
                        }
                        break;
                    case 1:
                        showSadDialog(this);
                        break;
                }
            };
            Consumer<Object> onError = value -> {
                Throwable it = (Throwable) value;
                progressBar.setVisibility(View.GONE);
                Timber.e(it);
                showSadDialog(this);
            };
            // Kept so that onDetachedFromWindow can cancel the wait if the view goes away before a
            // result arrives.
            disposable = twitterResultObservable.subscribe(onResult, onError);
        }
    }

    public final TextView createTextView(int textId) {
        // Inflated without a parent so the pager adapter can add it to its container later.
        TextView view = (TextView) activity.getLayoutInflater().inflate(R.layout.activity_game_win, null);
        view.setText(textId);
        return view;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Disposing first stops the result consumers from touching the progress bar or opening
        // dialogs after the view has left the window.
        disposable.dispose();
        super.onDetachedFromWindow();
    }

    /**
     * Serves the three pre-built page views. It never creates views; it adds and removes the same
     * instances, so each page keeps its text across scrolls.
     */
    public final class SharePagerAdapter extends PagerAdapter {
        public ArrayList<TextView> views;

        public SharePagerAdapter(ArrayList<TextView> views) {
            this.views = views;
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its view, because instantiateItem returns the view itself.
            return view.equals(object);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final View instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        // Text of the current page without its opening and closing quote marks
        public final String getShareText() {
            // Every "„ " pair is removed, then every " ”" pair. A mark without the adjacent space
            // stays, and paired marks in the middle of the text are removed too. For example, "„
            // Hello ”" becomes "Hello".
            int currentItem = viewPager.getCurrentItem();
            String text = views.get(currentItem).getText().toString();
            // currentItem is reused from here on as a search offset, not a page index.
            currentItem = 0;
            int index;

            while (true) {
                index = text.indexOf("„ ", currentItem);
                if (index < 0) {
                    currentItem = 0;

                    while (true) {
                        currentItem = text.indexOf(" ”", currentItem);
                        if (currentItem < 0) {
                            return text;
                        }

                        text = text.replace(" ”", "");
                        currentItem += " ”".length();
                    }
                }

                // replace removes every occurrence at once, so the next search finds none and
                // control moves on to the closing marks.
                text = text.replace("„ ", "");
                currentItem += "„ ".length();
            }
        }
    }
}
