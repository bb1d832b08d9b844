/*
 * Position and rotation of the map bubble: the angle, in radians, puts the centre at a given
 * distance from a centre point. The kept accessors let an ObjectAnimator animate the "angle"
 * property by reflection.
 */
package pl.welratec.wosp.ui.map.marker;

import androidx.annotation.Keep;

@Keep
public class Bubble {
    public float angle;
    public float radius;
    public float x;
    public float y;

    public Bubble(float radius) {
        this.radius = radius;
        this.angle = 0.0f;
    }

    @Keep
    public float getAngle() {
        return this.angle;
    }

    @Keep
    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    public String toString() {
        return this.x + " " + this.y + " " + this.radius + " " + this.angle;
    }

    public void updatePositionFromAngle(float[] center, float distance) {
        // Angle 0, distance 100 and centre (200, 300) give (300, 300); angle pi/2 gives (200,
        // 400), below the centre on screen.
        this.x = (float) (Math.cos(this.angle) * ((double) distance) + ((double) center[0]));
        this.y = (float) (Math.sin(this.angle) * ((double) distance) + ((double) center[1]));
    }
}
