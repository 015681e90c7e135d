package app.stats.core.client.util;

import org.json.JSONException;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

/**
 * Sends one report of a stats client and checks the server's answer; throws when the report was not accepted.
 */
public interface ResponseHandler {
    String handleResponse(String url, String data, boolean gzip, SSLSocketFactory sslSocketFactory)
            throws IOException, JSONException, RequestException;

    class RequestException extends Exception {
        public RequestException(String message) {
            super(message);
        }
    }
}
