package repository;

import game.GameCompletedEvent;

import player.PlayerRegistrationTask;

/** Registers players and winners with the backend. */
public interface PlayerService {
    void registerPlayer(PlayerRegistrationTask playerRegistrationTask);

    void registerWinner(GameCompletedEvent gameCompletedEvent);
}
