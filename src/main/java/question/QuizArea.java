package question;

import android.graphics.Rect;

/**
 * A rectangle of the question picture: in 1280-px-wide image coordinates as loaded, rewritten in
 * place into view pixels by ImageTransitionRunnable.
 */
public class QuizArea {
    public Rect bounds;
}
