package life;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import work.TaskRunner;

/**
 * The player's life cycle in the game: the first start and the events of the game (such as the
 * whole game completed), handed to the listeners registered on the bus.
 */
public class LifeController {
    public final Context context;
    public final TaskRunner taskRunner;
    public final Bus bus = new Bus();

    public LifeController(Context context, TaskRunner taskRunner) {
        this.context = context;
        this.taskRunner = taskRunner;
    }

    public static final class Bus {
        public final List<Listener> listeners = new ArrayList<>();

        public void post(Object event) {
            for (Listener listener : listeners) {
                listener.onEvent(event);
            }
        }
    }

    public interface Listener {
        void onEvent(Object event);
    }
}
