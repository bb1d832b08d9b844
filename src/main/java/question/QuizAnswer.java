package question;

/**
 * One answer tile: an empty text means an image-only tile showing drawable "quiz_answer_" + imageName.
 */
public class QuizAnswer {
    public String text;
    public String imageName;
}
