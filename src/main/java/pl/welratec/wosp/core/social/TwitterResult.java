/*
 * Outcomes of a tweet compose attempt, emitted by the broadcast receiver.
 */
package pl.welratec.wosp.core.social;

public enum TwitterResult {
    SUCCESS, FAILURE, CANCEL
}
