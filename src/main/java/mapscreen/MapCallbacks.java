package mapscreen;

/**
 * The map screen as its presenter sees it.
 */
public interface MapCallbacks {
    void startLocationUpdates();
}
