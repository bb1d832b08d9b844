package life;

import android.content.Context;

import game.GameCompletedEvent;

import parse.callback.PlayerRegistrar;

import repository.PlayerService;

import work.TaskRunner;

/**
 * The player's life cycle in the game: the first start registers the player, and the whole game
 * completed, posted on the bus, registers the winner.
 */
public class LifeController {
    public final Context context;
    public final TaskRunner taskRunner;
    public PlayerService players = new PlayerRegistrar();
    public final Bus bus = new Bus();

    public LifeController(Context context, TaskRunner taskRunner) {
        this.context = context;
        this.taskRunner = taskRunner;
    }

    public final class Bus {
        public void post(Object event) {
            if (event instanceof GameCompletedEvent) {
                players.registerWinner((GameCompletedEvent) event);
            }
        }
    }
}
