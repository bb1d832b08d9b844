package path;

import android.animation.TypeEvaluator;

/**
 * Places a point on the path segment from start to end: the cubic Bezier curve of a curve end
 * point, otherwise the end point itself.
 */
public final class PathEvaluator implements TypeEvaluator<PathPoint> {
    @Override
    public PathPoint evaluate(float t, PathPoint start, PathPoint end) {
        if (!end.curve) {
            return new PathPoint(end.x, end.y);
        }
        float u = 1 - t;
        float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
        return new PathPoint(a * start.x + b * end.c0x + c * end.c1x + d * end.x,
                a * start.y + b * end.c0y + c * end.c1y + d * end.y);
    }
}
