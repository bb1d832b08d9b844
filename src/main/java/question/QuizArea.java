package question;

import android.graphics.Rect;

/** A tappable region of a question image. */
public class QuizArea {
    public Rect bounds;
}
