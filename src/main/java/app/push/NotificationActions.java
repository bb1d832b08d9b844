package app.push;

/** What an opened push notification can do. */
public interface NotificationActions {
    void openApp();

    void openNews(String id);

    void openStatistics();

    void openVideo(String url);

    void openWebsite(String url);

    void handleNewsEvent(String id);
}
