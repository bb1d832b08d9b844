package mainscreen;

/** A screen over the main screen that handles the Back key itself. */
public interface BackPressHandler {
    void handleBackPress();
}
