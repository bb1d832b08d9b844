package newsfeed;

/**
 * Analytics of the news detail screen; the detail creates it and calls nothing on it.
 */
public final class RssAnalytics {
}
