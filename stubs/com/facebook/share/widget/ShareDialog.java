// Stand-in for the Facebook Android SDK: share.widget.ShareDialog. show() starts the feed dialog
// for a result under the share request code; the result that comes back to the activity's
// CallbackManager is handed to the registered FacebookCallback (OK = success, CANCELED = cancel,
// an "error_message" extra = error). Nothing is sent anywhere.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    /** The share request code (the SDK's request code offset 0xface, plus 2). */
    public static final int REQUEST_CODE = 0xface + 2;
    public static final String ACTION_FEED = "com.facebook.share.FEED";
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_QUOTE = "quote";
    public static final String EXTRA_HASHTAG = "hashtag";
    public static final String EXTRA_POST_ID = "post_id";
    public static final String EXTRA_ERROR = "error_message";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null");
        }
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
                if (error != null) {
                    callback.onError(new FacebookException(error));
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra(EXTRA_POST_ID)));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    /** The feed and web dialogs take link content; the native dialog needs the Facebook app. */
    public boolean canShow(ShareContent content, Mode mode) {
        return content instanceof ShareLinkContent && mode != Mode.NATIVE;
    }

    public void show(ShareContent content, Mode mode) {
        if (!canShow(content, mode)) {
            throw new FacebookException("Unable to show the provided content via the web or the installed version of the Facebook app.");
        }
        ShareLinkContent link = (ShareLinkContent) content;
        Intent intent = new Intent(ACTION_FEED);
        if (link.getContentUrl() != null) {
            intent.putExtra(EXTRA_LINK, link.getContentUrl().toString());
        }
        intent.putExtra(EXTRA_QUOTE, link.getQuote());
        if (link.getShareHashtag() != null) {
            intent.putExtra(EXTRA_HASHTAG, link.getShareHashtag().getHashtag());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public enum Mode {
        AUTOMATIC, NATIVE, WEB, FEED
    }
}
