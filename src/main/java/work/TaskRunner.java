package work;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs background tasks one after another off the UI thread.
 */
public class TaskRunner {
    public final Executor executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
