/*
 * Shares the text of the pager's current page, either to Facebook as a link post with one hashtag
 * or to Twitter through the composer screen with two hashtags. For Facebook it registers a share
 * callback under the dialog's request code, picks a mode handler that accepts the content and
 * starts the resulting intent for a result; only a successful share reports back, through
 * onFacebookShared. For Twitter it posts at once when a session exists; otherwise it starts
 * authorization with a TwitterAuthCallback that carries the same text and hashtags. postTweet
 * shows progressBar, opens the composer and learns the outcome from gameRepository.results,
 * choosing between onTwitterShared with the happy dialog and the sad dialog. Both the Twitter path
 * and showSadDialog read the shared activity field and do nothing or throw when it is null.
 */
package game.share;

import androidx.fragment.app.v_2;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import f.h_2;
import h3.d0_2;
import h3.i_2;
import io.reactivex.internal.observers.LambdaObserver;
import m1.r_2;
import pb.f_2;
import pb.n_2;
import pb.p;
import u3.j_2;
import yb.g_2;
import je.TwitterResultHandler;
import ke.AnalyticsTracker;
import zg.ErrorReporter;

/**
 * The first-commit form of the members of BaseShareView that inlined library internals (under
 * their obfuscated names) and are now written with the libraries' public API. Kept aside as a
 * library copy: it is not compiled (see build-exclude/).
 */
final class BaseShareViewLibraryCopy {
    /**
     * The host activity. The Facebook path casts it to CallbackManagerProvider, shareOnTwitter
     * throws IllegalArgumentException when it is null, and the result handler in postTweet casts
     * it to GameActivity before sending to the service.
     */
    public h_2 activity;

    public AnalyticsTracker soundManager;

    /**
     * Static, so the result and error handlers can pass the view in. When the view has no
     * activity, nothing is shown. Otherwise it builds a transaction on the activity's fragment
     * manager that carries a dialog with a failure message and the tag "sad".
     */
    public static void showSadDialog(BaseShareView baseShareView) {
        if (baseShareView.activity != null) {
            String sadMessage = "Chciałeś dobrze,\nale coś nie wyszło...\nWpis nie został dodany";
            Fragment alertDialog = SadAlertDialog.newInstance(sadMessage);
            v_2 fragmentManager = baseShareView.activity.z();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.c(0, alertDialog, "sad", 1);
            transaction.f(true);
        }
    }

    /**
     * The content is built in steps: link and quote first, then the hashtag, then the immutable
     * ShareLinkContent. Only FEED mode is ever requested here.
     */
    public void shareOnFacebook() {
        ShareDialog.Mode DIALOG_MODE = ShareDialog.Mode.FEED;
        SharePagerAdapter pagerAdapter = (SharePagerAdapter) viewPager.getAdapter();
        final String quoteTextTosha = pagerAdapter.getShareText();
        ShareLinkContent.b_2 contentB = new ShareLinkContent.b_2();
        contentB.a = Uri.parse("http://share.example/app");
        contentB.c = quoteTextTosha;

        ShareHashtag.b_2 shareHashtagB = new ShareHashtag.b_2();
        shareHashtagB.a = "#charity2021";
        ShareHashtag shareHashtag = new ShareHashtag(shareHashtagB);
        contentB.b = shareHashtag;
        ShareLinkContent content = new ShareLinkContent(contentB);
        ShareDialog shareDialog = new ShareDialog(activity);
        CallbackManagerProvider callbackManagerProvider = (CallbackManagerProvider) activity;
        // Only onSuccess has a body, so a cancelled or failed Facebook share leaves the screen as
        // it is and shows no sad dialog.
        t2.d_2 callback = new t2.d_2<Object>() {
            public void onSuccess(Object result) {
                BaseShareView.this.onFacebookShared();
            }

            public void onCancel() {
            }

            public void onError(FacebookException exception) {
            }
        };

        // The provider must return a CallbackManagerImpl. Any other manager throws
        // FacebookException before a callback is registered or a dialog is shown.
        CallbackManagerImpl callbackManager = callbackManagerProvider.getCallbackManager();
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }

        // Register the share callback under the dialog's request code
        int requestCode = shareDialog.c;
        if (!m3.a_2.b(u3.l_2.class)) {
            try {
                if (!(callbackManager instanceof CallbackManagerImpl)) {
                    throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
                }
                // The callback is stored keyed by requestCode, the same code the dialog uses for
                // its result.
                j_2 shareCallback = new j_2(requestCode, callback);
                callbackManager.a.put(requestCode, shareCallback);
            } catch (Throwable e) {
                m3.a_2.a(u3.l_2.class, e);
            }
        }

        // When DIALOG_MODE equals i_2.d, every handler's mode is accepted. Otherwise a handler is
        // tried only if d0_2.a(modeHandler.c(), DIALOG_MODE) holds.
        boolean automaticMode = DIALOG_MODE == i_2.d;
        boolean canShow = false;
        // This first pass only decides canShow. It stops at the first handler that passes both
        // tests with false as the second argument.
        Iterator iterator = ((ArrayList) shareDialog.a()).iterator();

        while (iterator.hasNext()) {
            i_2.a_2 modeHandler = (i_2.a_2) iterator.next();
            if ((automaticMode || d0_2.a(modeHandler.c(), DIALOG_MODE)) && modeHandler.a(content, false)) {
                canShow = true;
                break;
            }
        }

        // When no handler passed, the method ends here without showing anything or calling any
        // callback.
        if (canShow) {
            shareDialog.e_3 = false;
            automaticMode = DIALOG_MODE == i_2.d;
            Intent intent = null;
            h3.a_2 modeAppCall = null;
            iterator = ((ArrayList) shareDialog.a()).iterator();

            // The second pass repeats the test with true and takes the app call from the first
            // handler that matches. If building that call throws FacebookException,
            // shareDialog.c() is used instead and is passed to h3.h_2.c together with the
            // exception.
            while (iterator.hasNext()) {
                i_2.a_2 modeHandler = (i_2.a_2) iterator.next();
                if ((!automaticMode && !d0_2.a(modeHandler.c(), DIALOG_MODE)) || !modeHandler.a(content, true)) {
                    continue;
                }
                try {
                    modeAppCall = modeHandler.b(content);
                } catch (FacebookException e) {
                    modeAppCall = shareDialog.c();
                    h3.h_2.c(modeAppCall, e);
                }
                break;
            }

            // No handler matched in the second pass, so the same fallback runs with a fixed
            // message. From here on modeAppCall is never null.
            if (modeAppCall == null) {
                modeAppCall = shareDialog.c();
                FacebookException exception = new FacebookException("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14.");
                h3.h_2.c(modeAppCall, exception);
            }

            // The intent and the request code are read in separate guarded blocks. A read that
            // throws leaves that value at its default, null or 0.
            Activity hostActivity = shareDialog.a;
            if (!m3.a_2.b(modeAppCall)) {
                try {
                    intent = modeAppCall.b;
                } catch (Throwable e) {
                    m3.a_2.a(modeAppCall, e);
                }
            }
            int activityRequestCode = 0;
            if (!m3.a_2.b(modeAppCall)) {
                try {
                    activityRequestCode = modeAppCall.c;
                } catch (Throwable e) {
                    m3.a_2.a(modeAppCall, e);
                }
            }
            hostActivity.startActivityForResult(intent, activityRequestCode);
            if (m3.a_2.b(modeAppCall)) {
                return;
            }
            try {
                h3.a_2.c(modeAppCall);
            } catch (Throwable e) {
                m3.a_2.a(modeAppCall, e);
            }
        }
    }

    /**
     * The link is appended to the page text after one space, and both hashtags are handed on
     * unchanged.
     */
    public void shareOnTwitter() {
        SharePagerAdapter pagerAdapter = (SharePagerAdapter) viewPager.getAdapter();
        String shareText = pagerAdapter.getShareText() + " http://share.example/app";
        String[] hashtags = {"#charity2021", "#CharityQuiz"};
        // An existing session skips authorization. The tweet is then composed at once.
        p session = (p) n_2.b().a.b();
        if (session != null) {
            postTweet(session, shareText, hashtags);
        } else {
            n_2.b();
            TwitterAuthConfig authConfig = n_2.b().d;
            f_2 authCore = n_2.b().a;
            r_2 authManager = qb.e.a;
            h_2 activity = this.activity;
            TwitterAuthCallback twitterAuthCallback = new TwitterAuthCallback(this, shareText, hashtags);
            // An activity that is finishing is only logged. No authorization starts and no
            // callback runs, so the user sees no response.
            if (activity == null) {
                throw new IllegalArgumentException("Activity must not be null.");
            }

            if (activity.isFinishing()) {
                pb.i_2.b().b("Twitter", "Cannot authorize, activity is finishing.", (Throwable) null);
            } else {
                qb.f_2 authCallback = new qb.f_2(authCore, twitterAuthCallback);
                PackageManager packageManager = activity.getPackageManager();
                // Single sign-on is used only when a signed Twitter app is installed
                boolean ssoAvailable = qb.d_2.b(packageManager, "com.twitter.android", "3082025d308201c6a00302010202044bd76cce300d06092a864886f70d01010505003073310b3009060355040613025553310b3009060355040813024341311630140603550407130d53616e204672616e636973636f31163014060355040a130d547769747465722c20496e632e310f300d060355040b13064d6f62696c65311630140603550403130d4c656c616e6420526563686973301e170d3130303432373233303133345a170d3438303832353233303133345a3073310b3009060355040613025553310b3009060355040813024341311630140603550407130d53616e204672616e636973636f31163014060355040a130d547769747465722c20496e632e310f300d060355040b13064d6f62696c65311630140603550403130d4c656c616e642052656368697330819f300d06092a864886f70d010101050003818d003081890281810086233c2e51c62232d49cc932e470713d63a6a1106b38f9e442e01bc79ca4f95c72b2cb3f1369ef7dea6036bff7c4b2828cb3787e7657ad83986751ced5b131fcc6f413efb7334e32ed9787f9e9a249ae108fa66009ac7a7932c25d37e1e07d4f9f66aa494c270dbac87d261c9668d321c2fba4ef2800e46671a597ff2eac5d7f0203010001300d06092a864886f70d0101050500038181003e1f01cb6ea8be8d2cecef5cd2a64c97ba8728aa5f08f8275d00508d64d139b6a72c5716b40a040df0eeeda04de9361107e123ee8d3dc05e70c8a355f46dbadf1235443b0b214c57211afd4edd147451c443d49498d2a7ff27e45a99c39b9e47429a1dae843ba233bf8ca81296dbe1dc5c5434514d995b0279246809392a219b") || qb.d_2.b(packageManager, "com.twitter.android.beta", "308203523082023aa00302010202044fd0006b300d06092a864886f70d0101050500306b310b3009060355040613025553310b3009060355040813024341311630140603550407130d53616e204672616e636973636f3110300e060355040a130754776974746572310f300d060355040b13064d6f62696c65311430120603550403130b4a6f6e617468616e204c65301e170d3132303630373031313431395a170d3339313032343031313431395a306b310b3009060355040613025553310b3009060355040813024341311630140603550407130d53616e204672616e636973636f3110300e060355040a130754776974746572310f300d060355040b13064d6f62696c65311430120603550403130b4a6f6e617468616e204c6530820122300d06092a864886f70d01010105000382010f003082010a028201010089e6cbdfed4288a9c0a215d33d4fa978a5bdd20be426ef4b497d358a9fd1c6efec9684f059f6955e60e5fda1b5910bb2d097e7421a78f9c81e95cd8ef3bf50add7f8d9f073c0478736a6c7fd38c5871559783a76420d37f3f874f2114ec02532e85587791d24037485b1b95ec8cbc75b52042867988b51c7c3589d5b5972fd20a2e8a7c9ced986873f5008a418b2921daa7cfb78afc174eecdb8a79dc0961bea9740d09c4656ac9b8c86263a788e35af1d4a3f86ce053a1aefb5369def91614a390219f896f378712376baa05934a341798950e229f4f735b86004952b259f23cc9fc3b8c1bc8171984884dc92940e91f2e9a78a84a78f0c2946b7e37bbf3b9b0203010001300d06092a864886f70d010105050003820101001cf15250365e66cc87bb5054de1661266cf87907841016b20dfa1f9f59842020cbc33f9b4d41717db0428d11696a0bade6a4950a48cc4fa8ae56c850647379a5c2d977436b644162c453dd36b7745ccb9ff0b5fc070125024de73dab6dcda5c69372e978a49865f569927199ed0f61d7cbee1839079a7da2e83f8c90f7421a8c81b3f17f1cc05d52aedac9acd6e092ffd9ad572960e779a5b91a78e1aeb2b3c7b24464bd223c745e40abd74fc586310809520d183443fcca3c6ade3be458afedbd3325df9c0e552636e35bb55b240eb8c0ba3973c4fb81213f22363be2d70e85014650c2f4fc679747a7ec31ea7b08da7dd9b9ba279a7fbbc1bd440fbe831bf4");

                // Single sign-on is tried first. If it is unavailable, or authManager.a returns
                // false, OAuth is tried. If that also returns false, authCallback.p receives a
                // TwitterAuthException.
                boolean authorized = false;
                if (ssoAvailable) {
                    pb.i_2.b().a("Twitter", "Using SSO");
                    authorized = authManager.a(activity, new qb.d_2(Objects.requireNonNull(authConfig), authCallback));
                }

                if (!authorized) {
                    pb.i_2.b().a("Twitter", "Using OAuth");
                    if (!authManager.a(activity, new qb.b_2(authConfig, authCallback))) {
                        authCallback.p(new TwitterAuthException("Authorize failed."));
                    }
                }

            }
        }
    }

    /**
     * Without a context nothing happens. Otherwise progressBar is shown before the session and
     * token are checked, so a null session or token throws IllegalArgumentException while the bar
     * stays visible.
     */
    public final void postTweet(p session, String text, String... hashtags) {
        if (getContext() != null) {
            progressBar.setVisibility(View.VISIBLE);
            Context context = getContext();
            TwitterAuthToken authToken = null;
            String hashtagsAppend = null;
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null");
            } else if (session == null) {
                throw new IllegalArgumentException("TwitterSession must not be null");
            } else {
                authToken = session.a;
                if (authToken == null) {
                    throw new IllegalArgumentException("TwitterSession token must not be null");
                } else {
                    // Only hashtags in which the ob.a_2.a pattern finds a match are kept, joined
                    // by single spaces. For example, if only "#CharityQuiz" of the two matched,
                    // the result is "#CharityQuiz" with no leading space, because a space is added
                    // only once the builder is non-empty. When none match, the extra is null.
                    if (hashtags != null) {
                        StringBuilder hashtagBuilder = new StringBuilder();

                        for (int i = 0; i < hashtags.length; ++i) {
                            String hashtag = hashtags[i];
                            if (ob.a_2.a.matcher(hashtag).find()) {
                                if (hashtagBuilder.length() > 0) {
                                    hashtagBuilder.append(" ");
                                }
                                hashtagBuilder.append(hashtag);
                            }
                        }

                        if (hashtagBuilder.length() == 0) {
                            hashtagsAppend = null;
                        } else {
                            hashtagsAppend = hashtagBuilder.toString();
                        }
                    }

                    // The composer gets the user's token, no image, the light composer theme, the
                    // text and the filtered hashtags.
                    Intent intent = new Intent(context, ComposerActivity.class);
                    intent.putExtra("EXTRA_USER_TOKEN", authToken);
                    intent.putExtra("EXTRA_IMAGE_URI", (Parcelable) null);
                    intent.putExtra("EXTRA_THEME", R.style.ComposerLight);
                    intent.putExtra("EXTRA_TEXT", text);
                    intent.putExtra("EXTRA_HASHTAGS", hashtagsAppend);
                    this.getContext().startActivity(intent);
                    // The composer does not return the outcome to this view. The outcome is read
                    // from gameRepository.results, which is subscribed only after the composer has
                    // been started.
                    g_2 twitterResultObservable = gameRepository.results.h(1L).h(1L);
                    bc.b_2 onResult = value -> {
                        TwitterResult it = (TwitterResult) value;
                        progressBar.setVisibility(View.GONE);
                        // Ordinal 0 is treated as success: onTwitterShared runs, then the happy
                        // dialog, then the service message 32 with 0 when an activity is set.
                        // Ordinal 1 shows the sad dialog. Any other value only hides the bar.
                        switch (it.ordinal()) {
                            case 0:
                                onTwitterShared();
                                showHappyDialog(this);
                                if (activity != null) {
                                    ((GameActivity) activity).sendToService(32, 0);
                                }
                                break;
                            case 1:
                                showSadDialog(this);
                                break;
                        }
                    };
                    // A stream error hides the bar, is passed to ErrorReporter and then shows the
                    // sad dialog.
                    bc.b_2 onError = value -> {
                        Throwable it = (Throwable) value;
                        progressBar.setVisibility(View.GONE);
                        ErrorReporter.report(it);
                        showSadDialog(this);
                    };
                    LambdaObserver observer = new LambdaObserver<>(onResult, onError);
                    twitterResultObservable.c(observer);
                    // The observer replaces whatever disposable held before.
                    disposable = observer;
                }
            }
        }
    }
}
