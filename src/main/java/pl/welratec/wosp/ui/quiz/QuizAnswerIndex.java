/*
 * Maps the three answer letters to fixed indices 0 to 2 and fills a reverse lookup table when the
 * class loads, so an index can be turned back into its letter.
 */
package pl.welratec.wosp.ui.quiz;

import android.util.SparseArray;

public enum QuizAnswerIndex {
    A(0), B(1), C(2);

    private int value;

    QuizAnswerIndex(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final SparseArray<QuizAnswerIndex> indexByValue = new SparseArray<>();

    static {
        for (QuizAnswerIndex index : QuizAnswerIndex.values()) {
            indexByValue.put(index.getValue(), index);
        }
    }
}
