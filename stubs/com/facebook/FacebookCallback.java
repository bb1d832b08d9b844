// Stand-in for the Facebook Android SDK: FacebookCallback, the result of a dialog.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
