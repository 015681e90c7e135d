/*
 * Gives callers a thin layer over the HttpClientManager singleton. GETs go to getWithParams, and
 * each typed POST builds a RequestBody with its own media type and goes through postLogged, which
 * logs and then calls postForString. postTextAsync runs postText on a TaskExecutor worker and
 * delivers the result on the main thread. ResponseCallback is also the callback type that
 * HttpClientManager.getAsync uses.
 */
package app.net.http;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import app.cache.util.MainThreadUtils;
import app.task.TaskExecutor;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpRequestHelper {


    /**
     * ensureClient makes sure the shared client exists before the first request.
     */
    public HttpRequestHelper() {
        new HttpConfig();
        ensureClient();
    }

    public final void ensureClient()  {
        HttpClientManager.getInstance();
    }


    /**
     * Despite the parameter name, the map is appended to the URL as query parameters by buildUrl
     * and not sent as HTTP headers. Any exception gives a fresh holder with status 500.
     */
    public HttpResponse fetch(String url, Map<String, String> headers) {
        try {
            return HttpClientManager.getInstance().getWithParams(url, headers);
        } catch (Exception e) {
            return new HttpResponse();
        }
    }

    /**
     * The request is logged here through android.util.Log and again inside postForString.
     */
    public final HttpResponse postLogged(String url, RequestBody body) {
        String logLine = HexDecryptUtils.decrypt(new byte[]{}, 129) + url
                + HexDecryptUtils.decrypt(new byte[]{}, 144) + body.toString();
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 50), logLine);

        return HttpClientManager.getInstance().postForString(url, body);
    }

    /**
     * The request runs off the calling thread, and callback is invoked on the main thread. A null
     * callback still sends the request but drops the result.
     */
    public void postTextAsync(final String url, final String body, final ResponseCallback callback) {

        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final HttpResponse response = postText(url, body);
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(response);
                        }
                    }
                });
            }
        });
    }


    public HttpResponse postText(String url, String text) {
        RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 80)), text);
        return postLogged(url, body);
    }

    public HttpResponse postString(String url, String content) {
        RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 171)), content);
        return postLogged(url, body);
    }

    public HttpResponse postJson(String url, String json) {
        // The JSON media type states its charset explicitly, so the string is encoded as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return postLogged(url, body);
    }

    public HttpResponse get(String url) {
        return fetch(url, null);
    }


    /**
     * Receives the filled holder. The calling thread depends on the caller: main thread from
     * postTextAsync, OkHttp's thread from getAsync.
     */
    public interface ResponseCallback {
        void onResult(HttpResponse response);
    }
}
