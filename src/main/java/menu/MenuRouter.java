/*
 * Opens one of two named screens through the navigator and logs a matching view event, chosen by
 * the kind fixed at construction; it also builds level keys.
 */
package menu;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import tracking.ActionNavigator;

import pl.welratec.wosp.ui.quiz.QuizLevelType;

import question.QuizQuestion;

public final class MenuRouter {
    public final ActionNavigator navigator;
    public final int kind;

    public MenuRouter(ActionNavigator navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    /**
     * The question index is zero-based but shown one-based, and Locale.US keeps the digits ASCII;
     * level 3 with index 0 gives LVL_3_1.
     */
    public static String levelKey(QuizLevelType quizLevelType, QuizQuestion question) {
        return String.format(Locale.US, "LVL_%d_%d", quizLevelType.getLevelNumber(), question.index + 1);
    }

    public final void openScreen(FragmentActivity activity) {
        // Only kind 0 opens about_us; every other value, negatives included, opens
        // transfer_method.
        switch (kind) {
            default:
                navigator.open(activity, "transfer_method");
                navigator.logEvent("transfer_method_view");
                break;
            case 0:
                navigator.open(activity, "about_us");
                navigator.logEvent("about_us_view");
                break;
        }
    }
}
