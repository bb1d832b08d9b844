package timers;

import java.util.TimerTask;

import pl.welratec.wosp.data.service.QuizService;

/**
 * One tick of the 3-2-1 countdown, handed to the service's main-thread tick handler.
 */
public final class CountdownTask extends TimerTask {
    public final QuizService service;

    public CountdownTask(QuizService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.tickHandler.sendEmptyMessage(1);
    }
}
