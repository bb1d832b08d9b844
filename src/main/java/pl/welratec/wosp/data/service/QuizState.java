/*
 * States the quiz service records from client messages and reports on.
 */
package pl.welratec.wosp.data.service;

enum QuizState {
	START_COUNTING, GAME, PAUSE, WIN, LOSE, FAULT, SHARE_INTENT_WOSPOZNAWCA, SHARE_INTENT_LOSE
}
