package question;

/** A question as it is played. */
public class QuizQuestion {
    public int index;
}
