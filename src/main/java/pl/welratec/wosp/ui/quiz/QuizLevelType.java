/*
 * Models nine quiz levels with zero-based indices, giving one-based level numbers, a successor and
 * an advanced flag; a reverse lookup table filled when the class loads backs the successor step.
 */
package pl.welratec.wosp.ui.quiz;

import android.util.SparseArray;

public enum  QuizLevelType {
    LEVEL_1(0),
    LEVEL_2(1),
    LEVEL_3(2),
    LEVEL_4(3),
    LEVEL_5(4),
    LEVEL_6(5),
    LEVEL_7(6),
    LEVEL_8(7),
    LEVEL_9(8);

    QuizLevelType(int value) {
        this.value = value;
    }

    public final QuizLevelType getNext() {
        int next = this.value + 1;
        // Index 9 past LEVEL_9 has no entry, so the successor of the last level falls back to
        // LEVEL_1.
        return levelByValue.get(next, LEVEL_1);
    }

    public final int getLevelNumber() {
        return this.value + 1;
    }

    public final int getIndex() {
        return this.value;
    }

    public final boolean hasNext() {
        return this.value < LEVEL_9.value;
    }

    public final boolean isAdvanced() {
        // True for LEVEL_5 through LEVEL_9, whose indices exceed 3.
        return this.value > LEVEL_4.value;
    }

    private int value;

    public static final SparseArray<QuizLevelType> levelByValue = new SparseArray<>();

    static {
        for (QuizLevelType level : QuizLevelType.values()) {
            QuizLevelType.levelByValue.put(level.value, level);
        }
    }
}
