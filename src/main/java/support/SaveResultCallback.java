/*
 * Parse reports a successful save as a null exception, so done branches on that alone and calls
 * exactly one of the listener's two methods.
 */
package support;

import com.parse.ParseException;
import com.parse.SaveCallback;

import video.VideoSaveListener;

/** Hands a Parse save result to a VideoSaveListener. */
public final class SaveResultCallback implements SaveCallback {
    public final VideoSaveListener listener;

    public SaveResultCallback(VideoSaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            listener.onSaved();
        } else {
            listener.onError(e);
        }
    }
}
