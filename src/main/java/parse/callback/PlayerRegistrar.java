/*
 * Backs PlayerService with Parse cloud functions: registerPlayer and registerWinner each run in
 * the background with deviceType android, and the outcome goes to the given task or event as a
 * CompletionCallback.
 */
package parse.callback;

import com.parse.ParseCloud;

import game.GameCompletedEvent;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import player.PlayerRegistrationTask;

import repository.PlayerService;

public final class PlayerRegistrar implements PlayerService {
  @Override // repository.PlayerService
  public final void registerPlayer(PlayerRegistrationTask playerRegistrationTask) {
    ParseCloud.callFunctionInBackground(
        "registerPlayer",
        MapsKt.mapOf(new Pair<>("deviceType", "android")),
        new ParseCallback(playerRegistrationTask, 1));
  }

  @Override // repository.PlayerService
  public final void registerWinner(GameCompletedEvent gameCompletedEvent) {
    // WinnerCallback gives the event onComplete or onError, the same outcome handling as
    // ParseCallback.
    ParseCloud.callFunctionInBackground(
        "registerWinner",
        MapsKt.mapOf(new Pair<>("deviceType", "android")),
        new WinnerCallback(gameCompletedEvent));
  }
}
