/*
 * Holds fixed quiz size constants, each carrying one integer count read through its getter.
 */
package pl.welratec.wosp.ui.quiz;

public enum QuizConstantAmount {
    AnswerAmount(3),
    TypeAmount(4),
    StageAmount(4),
    QuestionPerStageAmount(10);

    private int value;

    QuizConstantAmount(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
