/*
 * Unchecked exception for network failures; carries only a message.
 */
package pl.welratec.wosp.feature.network.exception;

public final class NetworkException extends RuntimeException {

    public NetworkException(String msg) { super(msg); }
}
