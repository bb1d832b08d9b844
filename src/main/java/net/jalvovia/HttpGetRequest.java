/*
 * Performs one HTTPS GET and returns the status code with the body text. execute() first builds
 * the full URL with appendQuery from the params, logs it under the FirebaseCrashlytics tag when
 * verbose logging is enabled, then opens the connection, adds every entry of headers, connects,
 * reads the status and the UTF-8 body, and wraps both in an HttpResponse. The headers map starts
 * empty, so entries must be put into it before execute() is called; the stream and connection are
 * released in the finally block whether or not reading succeeds.
 */
package net.jalvovia;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import network.HttpResponse;

public final class HttpGetRequest {
    public final String url;
    public final Map<String, String> params;
    public final HashMap headers;

    public HttpGetRequest(String url, HashMap params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    public final HttpResponse execute() throws IOException {
        InputStream inputStream = null;
        HttpsURLConnection urlConnection = null;
        try {
            String url = appendQuery(this.url, this.params);
            String message = "GET Request URL: " + url;
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null);
            }

            // The cast requires an https URL; an http URL yields a connection of another class and
            // a ClassCastException.
            urlConnection = (HttpsURLConnection) new URL(url).openConnection();

            // Both timeouts are 10000 ms, that is 10 seconds, one for connecting and one for each
            // read.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                urlConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            urlConnection.connect();
            int status = urlConnection.getResponseCode();
            // For a status of 400 or more HttpURLConnection throws IOException here, so such
            // responses propagate as exceptions instead of returning an HttpResponse.
            inputStream = urlConnection.getInputStream();
            String response = null;
            if (inputStream != null) {
                // Read the whole body as UTF-8 text
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder builder = new StringBuilder();
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    builder.append(buffer, 0, read);
                }
                response = builder.toString();
            }
            return new HttpResponse(status, response);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    // Appends the params as "key=value" pairs joined by "&"; null values are written as empty strings.
    public static String appendQuery(String url, Map params) {
        StringBuilder query = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            query.append((String) entry.getKey()).append("=").append(entry.getValue() != null ? (String) entry.getValue() : "");
            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                query.append("&").append((String) entry.getKey()).append("=").append(entry.getValue() != null ? (String) entry.getValue() : "");
            }
        }
        String data = query.toString();

        if (data.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            // Example: with params {k=v}, "a?x=1" becomes "a?x=1&k=v", "a?x=1&" becomes
            // "a?x=1&k=v", and "a" becomes "a?k=v"; with no params the URL is returned unchanged.
            return url + (!url.endsWith("&") ? "&" + data : data);
        } else {
            return url + "?" + data;
        }
    }
}
