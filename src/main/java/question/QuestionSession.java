package question;

import android.content.SharedPreferences;

import java.util.List;

/**
 * The questions of one level play and the position of the next one.
 */
public class QuestionSession {
    public final SharedPreferences preferences;
    public List<QuizQuestion> questions;
    public Integer position = 0;

    public QuestionSession(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
