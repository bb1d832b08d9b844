/*
 * Lists four question kinds, each with an index and a lowercase key; a lookup table filled when
 * the class loads resolves a key string back to its kind.
 */
package pl.welratec.wosp.ui.quiz;

import java.util.HashMap;

public enum QuizQuestionType {
    KNOWLEDGE (0,"knowledge"),
    PERCEPTION (1, "perception"),
    SELECT (2, "select"),
    TAP (3, "tap");

    QuizQuestionType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    private String name;

    private int value;

    public static final HashMap<String, QuizQuestionType> byName = new HashMap<>();

    static {
        for (QuizQuestionType level : QuizQuestionType.values()) {
            // An unknown key has no entry, so HashMap.get returns null for it.
            byName.put(level.name, level);
        }
    }
}
