package viewer;

import android.webkit.WebView;

/** Keeps the web view whose pages are tracked. */
public final class EventViewer {
    public WebView webView;

    public void attach(WebView webView) {
        this.webView = webView;
    }

    public void detach() {
        this.webView = null;
    }
}
