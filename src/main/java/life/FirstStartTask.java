package life;

import android.content.Context;

/**
 * Run once on the first start of LEVEL_1: marks that the player has started playing.
 */
public final class FirstStartTask implements Runnable {
    public final LifeController controller;

    public FirstStartTask(LifeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.context.getSharedPreferences("pl.welratec.wosp", Context.MODE_PRIVATE).edit()
                .putBoolean("hasStartedPlaying", true).apply();
    }
}
