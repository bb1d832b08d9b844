package callback;

import video.VideoStatus;

/** Outcome of a video order. */
public interface VideoCallback {
    void onSuccess(VideoStatus status);

    void onError(Exception exception);
}
