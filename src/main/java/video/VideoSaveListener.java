package video;

/** Result of saving a video order. */
public interface VideoSaveListener {
    void onSaved();

    void onError(Exception e);
}
