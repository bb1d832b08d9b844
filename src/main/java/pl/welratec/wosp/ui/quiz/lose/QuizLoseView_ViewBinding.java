/*
 * Wires QuizLoseView fields to views in an inflated layout and clears them again. ButterKnife.bind
 * locates this class by the target's class name plus _ViewBinding. The constructor resolves each
 * ID and fails if a view is missing or of the wrong type. unbind nulls the same fields and may run
 * only once per binding.
 */
package pl.welratec.wosp.ui.quiz.lose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class QuizLoseView_ViewBinding implements Unbinder {
    public QuizLoseView target;

    public QuizLoseView_ViewBinding(QuizLoseView target, View source) {
        this.target = target;

        target.crownContainer = Utils.findRequiredView(source, R.id.quiz_lose_crown_container, "field 'crownContainer'");
        target.ghost = Utils.castView(Utils.findRequiredView(source, R.id.quiz_lose_ghost, "field 'ghost'"), R.id.quiz_lose_ghost, "field 'ghost'", ImageView.class);
        target.dots = Utils.castView(Utils.findRequiredView(source, R.id.quiz_lose_dots, "field 'dots'"), R.id.quiz_lose_dots, "field 'dots'", ImageView.class);
        target.copyText = Utils.castView(Utils.findRequiredView(source, R.id.activity_game_lose_copy_text_view, "field 'copyText'"), R.id.activity_game_lose_copy_text_view, "field 'copyText'", TextView.class);
        target.restartButtonText = Utils.castView(Utils.findRequiredView(source, R.id.activity_game_lose_restart_text_view, "field 'restartButtonText'"), R.id.activity_game_lose_restart_text_view, "field 'restartButtonText'", TextView.class);
        target.menuButtonText = Utils.castView(Utils.findRequiredView(source, R.id.activity_game_lose_menu_text_view, "field 'menuButtonText'"), R.id.activity_game_lose_menu_text_view, "field 'menuButtonText'", TextView.class);
        target.shareButtonText = Utils.castView(Utils.findRequiredView(source, R.id.activity_game_lose_share_text_view, "field 'shareButtonText'"), R.id.activity_game_lose_share_text_view, "field 'shareButtonText'", TextView.class);

        // The crowns list holds the left crown first and the right crown second, which is the
        // order QuizLoseView relies on for get(0) and get(1).
        target.crowns = Utils.listFilteringNull(
            Utils.castView(Utils.findRequiredView(source, R.id.quiz_lose_left_crown, "field 'crowns'"), R.id.quiz_lose_left_crown, "field 'crowns'", ImageView.class),
            Utils.castView(Utils.findRequiredView(source, R.id.quiz_lose_right_crown, "field 'crowns'"), R.id.quiz_lose_right_crown, "field 'crowns'", ImageView.class));
    }

    @Override
    public final void unbind() {
        QuizLoseView target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so any later unbind fails even though this one
        // completes.
        this.target = null;

        target.crownContainer = null;
        target.ghost = null;
        target.dots = null;
        target.copyText = null;
        target.restartButtonText = null;
        target.menuButtonText = null;
        target.shareButtonText = null;

        target.crowns = null;
    }
}
