package life;

import android.content.Context;

import player.PlayerRegistrationTask;

/**
 * Run on the first start of LEVEL_1: registers the player and marks that playing has started.
 */
public final class FirstStartTask implements Runnable {
    public final LifeController controller;

    public FirstStartTask(LifeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.players.registerPlayer(new PlayerRegistrationTask());
        controller.context.getSharedPreferences("pl.welratec.wosp", Context.MODE_PRIVATE).edit()
                .putBoolean("hasStartedPlaying", true).apply();
    }
}
