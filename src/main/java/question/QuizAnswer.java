package question;

/** One answer of a question. */
public class QuizAnswer {
    public String text;
    public String description;
}
