package question;

import java.util.ArrayList;
import java.util.List;

import pl.welratec.wosp.ui.quiz.QuizAnswerIndex;
import pl.welratec.wosp.ui.quiz.QuizQuestionType;

/**
 * One question as played: the variant drawn for this play, with answers in display order.
 */
public class QuizQuestion {
    public String code;
    public int index;
    public String image;
    public ArrayList<Integer> hits;
    public QuizQuestionType type;
    public String title;
    public ArrayList<QuizArea> areas;
    public final List<QuizAnswer> answers = new ArrayList<>();
    public final List<QuizAnswerIndex> correctAnswers = new ArrayList<>();

    /**
     * Key of the "already seen" flag; it depends on the bank entry only, not on the variant.
     */
    public String prefsKey() {
        return "quiz_seen_" + code;
    }
}
