/*
 * Groups the map screen's collaborators in one object and holds no logic. MapReadyCallback reads
 * mapState for the saved camera and markerRepository to load the events.
 */
package mapscreen;

import location.permission.LocationPermissionChecker;

import repository.MapStateRepository;
import repository.MarkerRepository;
import repository.PreferencesRepository;

/**
 * State of the map screen: permission checks, stored flags, the saved camera and the event source.
 */
public final class MapPresenter {
    public final LocationPermissionChecker permissionChecker;
    public final PreferencesRepository preferences;
    public final MapStateRepository mapState;
    public final MarkerRepository markerRepository;
    /**
     * The screen callback is set after construction and is null until then, so calls through it
     * must wait for the assignment.
     */
    public MapCallbacks view;

    public MapPresenter(LocationPermissionChecker permissionChecker, PreferencesRepository preferences,
            MapStateRepository mapState, MarkerRepository markerRepository) {
        this.permissionChecker = permissionChecker;
        this.preferences = preferences;
        this.mapState = mapState;
        this.markerRepository = markerRepository;
    }
}
