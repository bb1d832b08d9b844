package timers;

import java.util.TimerTask;

import pl.welratec.wosp.data.service.QuizService;

/**
 * A delayed command (1 level won, 2 and 3 perception time-out) for the service's command handler.
 */
public final class DelayedCommandTask extends TimerTask {
    public final QuizService service;
    public final int code;

    public DelayedCommandTask(QuizService service, int code) {
        this.service = service;
        this.code = code;
    }

    @Override
    public void run() {
        service.commandHandler.sendEmptyMessage(code);
    }
}
