package path;

/**
 * A point of an animation path: a move to (x, y), or a cubic curve to (x, y) through the control
 * points (c0x, c0y) and (c1x, c1y).
 */
public final class PathPoint {
    public final float x;
    public final float y;
    public final boolean curve;
    public final float c0x, c0y, c1x, c1y;

    public PathPoint(float x, float y) {
        this.x = x;
        this.y = y;
        this.curve = false;
        this.c0x = this.c0y = this.c1x = this.c1y = 0;
    }

    public PathPoint(float c0x, float c0y, float c1x, float c1y, float x, float y) {
        this.x = x;
        this.y = y;
        this.curve = true;
        this.c0x = c0x;
        this.c0y = c0y;
        this.c1x = c1x;
        this.c1y = c1y;
    }
}
