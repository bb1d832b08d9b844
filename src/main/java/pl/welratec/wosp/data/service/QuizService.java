/*
 * A bound Android service that runs a quiz's timing for one client, talking only through Messenger
 * messages. IncomingHandler reads each message's what and arg1 codes, updates the shared
 * QuizState, starts or cancels Timer-based countdown and delay tasks, and answers through
 * sendReply. tickHandler and commandHandler turn their own codes into further replies, and
 * tickHandler moves the state to GAME when the countdown ends. Replies go to the replyTo messenger
 * of the first message received, which is kept until onDestroy.
 */
package pl.welratec.wosp.data.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import java.util.Timer;

import timers.CountdownTask;
import timers.DelayedCommandTask;

public class QuizService extends Service {

	public static final int DEFAULT_ARG = 0;

	public QuizState state;
	public int remainingTime;
	public Timer delayTimer, countdownTimer;
	public Messenger clientMessenger;
	public final Messenger messenger;
	/**
	 * countdownTicks goes back to 4 on every resetCountdown; totalTime is the number copied into
	 * remainingTime when a countdown starts.
	 */
	public int countdownTicks = 4, totalTime = 5;

	public QuizService() {
		messenger = new Messenger(new IncomingHandler());
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		if (delayTimer != null) {
			delayTimer.cancel();
			delayTimer.purge();
			delayTimer = null;
		}

		resetCountdown();

		clientMessenger = null;
	}

	/**
	 * Stops the tick timer, if there is one, and restores countdownTicks to 4. It runs before each
	 * new countdown, when a countdown ends, on a 31 request during START_COUNTING, and on destroy.
	 */
	public final void resetCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer.purge();
			countdownTimer = null;
		}

		countdownTicks = 4;
	}

	/**
	 * The Message carries no replyTo. A null clientMessenger or a failed send is caught and only
	 * printed, so that reply is lost.
	 */
	public final void sendReply(int what, int arg1, int arg2) {
		try {
			clientMessenger.send(Message.obtain(null, what, arg1, arg2));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * ---------------
	 * Service Handler
	 * ---------------
	 */

	public final class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			// Initialize client messenger
			if (clientMessenger == null) {
				// Only the first message's replyTo is kept; later ones are ignored until onDestroy
				// clears it.
				clientMessenger = msg.replyTo;
			}

			/*
			 * Pre 1: Update QuizState from the message code
			 */

			if (msg.what == 21)
				state = QuizState.START_COUNTING;

			switch (msg.what) {
				case 11:
					state = QuizState.PAUSE;
					break;

				case 12:
					state = QuizState.WIN;
					break;

				case 13:
					state = QuizState.LOSE;
					break;

				case 14:
					state = QuizState.GAME;
					break;

				case 15:
					state = QuizState.FAULT;
					break;

				default:
					break;
			}

			/*
			 * 1. Start countdown
			 */

			if (msg.what == 21) {
				// An arg1 of 211 raises totalTime to 7. Any other arg1 keeps its current value,
				// which is 5 unless an earlier 211 set 7.
				if (msg.arg1 == 211)
					totalTime = 7;
				remainingTime = totalTime;

				// A pending delay is dropped and any running countdown is stopped before the new
				// timer starts.
				if (delayTimer != null) {
					delayTimer.cancel();
					delayTimer.purge();
					delayTimer = null;
				}

				resetCountdown();

				countdownTimer = new Timer();
				countdownTimer.scheduleAtFixedRate(new CountdownTask(QuizService.this), 0L, 1000L);
			}

			/*
			 * 2. QuizState -> WIN, notify after a short delay
			 */

			if (msg.what == 41) {
				state = QuizState.WIN;
				// A pending 10-second delay is dropped with its thread.
				if (delayTimer != null)
					delayTimer.cancel();
				delayTimer = new Timer();
				// After 400 ms a task built with command code 1 runs; commandHandler answers code
				// 1 with reply 42.
				delayTimer.schedule(new DelayedCommandTask(QuizService.this, 1), 400);
			}

			/*
			 * 3. 10-sec delay
			 */

			if (msg.what == 51) {
				// A repeated request replaces the pending delay, whose thread is dropped.
				if (delayTimer != null && (msg.arg1 == 511 || msg.arg1 == 512))
					delayTimer.cancel();
				// Only arg1 511 or 512 schedules a delay; any other value returns and skips the
				// remaining checks.
				if (msg.arg1 == 511)
					delayTimer = new Timer();
				else if (msg.arg1 == 512)
					delayTimer = new Timer();
				else
					return;

				// After 10000 ms, 511 becomes command code 2 and 512 becomes code 3, which
				// commandHandler answers as reply 53 with 511 or 512.
				delayTimer.schedule(new DelayedCommandTask(QuizService.this, msg.arg1 == 511 ? 2 : 3), 10000);
			}

			/*
			 * X1: Cancel pending 10-sec delay
			 */

			if (msg.what == 52) {
				if (delayTimer != null) {
					delayTimer.cancel();
					delayTimer.purge();
					delayTimer = null;
				}
			}

			/*
			 * X2: Reply depending on START_COUNTING | GAME
			 */

			if (msg.what == 31) {
				// During the countdown the reply is 33 with 332 and the countdown stops; in GAME
				// it is 33 with 331; other states get no reply.
				if (state == QuizState.START_COUNTING) {
					resetCountdown();
					sendReply(33, 332, 0);
				} else if (state == QuizState.GAME)
					sendReply(33, 331, 0);
			}

			/*
			 * X3: Remaining time
			 */

			if (msg.what == 15) {

				// With totalTime 5, successive 15 messages reply 61 with 4, 3, 2 and 1, then 62.
				// After that each further one also replies 62.
				remainingTime--;
				if (remainingTime > 0) {
					// Send remaining time
					sendReply(61, remainingTime, totalTime);
				} else {
					// Time is up
					sendReply(62, 0, 0);
				}
			}

			/*
			 * X4: QuizState == FAULT
			 */
			if (msg.what == 16 && state == QuizState.FAULT)
				sendReply(63, 0, 0);

			/*
			 * FINAL 1: QuizState -> WOSPoznawca | Lose
			 */
			if (msg.what == 17) {
				if (msg.arg1 == 711)
					state = QuizState.SHARE_INTENT_WOSPOZNAWCA;
				else if (msg.arg1 == 712)
					state = QuizState.SHARE_INTENT_LOSE;
			}

			/*
			 * FINAL 2: Report share state WOSPoznawca | Lose
			 */
			if (msg.what == 32) {
				// Echoes the 711 or 712 code that set the share state; other states get no reply.
				if (state == QuizState.SHARE_INTENT_WOSPOZNAWCA)
					sendReply(73, 711, 0);
				else if (state == QuizState.SHARE_INTENT_LOSE)
					sendReply(73, 712, 0);
			}

			/*
			 * Dodatkowe: QuizState == GAME
			 */
			if (msg.what == 81) {
				if (state == QuizState.GAME)
					sendReply(82, 0, 0);
			}
		}
	}

	public Handler commandHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case 1:
					sendReply(42, 0, 0);
					break;
				case 2:
					sendReply(53, 511, 0);
					break;
				case 3:
					sendReply(53, 512, 0);
					break;
				default:
					break;
			}
		}
	};

	public Handler tickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {

				// countdownTicks starts at 4, so the ticks send 22 with 3, 2 and 1. The fourth
				// tick reaches 0, sends 23, switches to GAME and resets the countdown.
				countdownTicks--;
				if (countdownTicks < 4 && countdownTicks > 0) {
					// Send countdown ticks
					sendReply(22, countdownTicks, 0);
				} else {
					// Send countdown end and change to game state
					sendReply(23, 0, 0);
					state = QuizState.GAME;
					resetCountdown();
				}
			}
		}
	};
}
