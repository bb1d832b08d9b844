package network;

/**
 * Status code and body text of an HTTP response; the body may be null.
 */
public final class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public final int code() {
        return code;
    }

    public final String body() {
        return body;
    }
}
