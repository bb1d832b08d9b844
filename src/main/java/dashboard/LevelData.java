/*
 * Immutable data for one level on the dashboard map. refresh tints the current-level icon with its
 * color.
 */
package dashboard;

/**
 * One stop on the dashboard's level map.
 */
public final class LevelData {
    public final int id;
    public final int color;
    public final String title;
    public final String description;

    public LevelData(int id, int color, String title, String description) {
        this.id = id;
        this.color = color;
        this.title = title;
        this.description = description;
    }
}
