/*
 * Handles a message for the game screen by notifying the service, then for each of the three
 * answer views either calls hideWrongAnswer on the selected one or re-registers an unselected one
 * as its own click listener.
 */
package dalvirel;

import android.os.Handler;
import android.os.Message;

import pl.welratec.wosp.ui.game.GameActivity;

final public class GameAnswerHandler implements Handler.Callback {
    public final GameActivity activity;
    public GameAnswerHandler(GameActivity game) {
        this.activity = game;
    }
    @Override
    public boolean handleMessage(Message message) {
        activity.sendToService(16, 0);

        if (activity.answerAView.isSelected()) {
            activity.answerAView.hideWrongAnswer();
        } else {
            activity.answerAView.setOnClickListener(activity.answerAView);
        }

        if (activity.answerBView.isSelected()) {
            activity.answerBView.hideWrongAnswer();
        } else {
            activity.answerBView.setOnClickListener(activity.answerBView);
        }

        if (activity.answerCView.isSelected()) {
            activity.answerCView.hideWrongAnswer();
        } else {
            activity.answerCView.setOnClickListener(activity.answerCView);
        }

        // True tells Handler the message is consumed, skipping its own handleMessage.
        return true;
    }
}
