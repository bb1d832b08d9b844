/*
 * ButterKnife binding for QuizPauseView. The constructor looks up the three pause buttons and the
 * restart icon in source and stores the restart button and icon in the view's fields. It wraps
 * each button's click in a debouncing listener that calls onPauseMenuButtonClick. unbind reverses
 * this and may run only once.
 */
package pl.welratec.wosp.ui.quiz.pause;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class QuizPauseView_ViewBinding implements Unbinder {
    public QuizPauseView target;

    public View restartButtonView;

    public View playButtonView;

    public View menuButtonView;

    public QuizPauseView_ViewBinding(final QuizPauseView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent from the
        // inflated layout.
        view = Utils.findRequiredView(source, R.id.activity_game_pause_restart_button, "field 'btRestart' and method 'onPauseMenuButtonClick'");
        target.btRestart = view;
        restartButtonView = view;
        // DebouncingOnClickListener ignores a second click that arrives before clicks are enabled
        // again after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPauseMenuButtonClick(clickedView);
            }
        });
        target.ivRestart = Utils.findRequiredView(source, R.id.iv_pause_restart, "field 'ivRestart'");
        view = Utils.findRequiredView(source, R.id.activity_game_pause_play_button, "method 'onPauseMenuButtonClick'");
        playButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPauseMenuButtonClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_game_pause_menu_button, "method 'onPauseMenuButtonClick'");
        menuButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPauseMenuButtonClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        QuizPauseView target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btRestart = null;
        target.ivRestart = null;

        // Only the click listeners set here are removed; the touch listener that QuizPauseView
        // puts on the restart button stays.
        restartButtonView.setOnClickListener(null);
        restartButtonView = null;
        playButtonView.setOnClickListener(null);
        playButtonView = null;
        menuButtonView.setOnClickListener(null);
        menuButtonView = null;
    }
}
