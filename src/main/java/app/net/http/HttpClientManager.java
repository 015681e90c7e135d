/*
 * Wraps one shared OkHttp client in a lazily created singleton and turns each GET or POST into an
 * HttpResponse holder. The synchronous methods build a Request, execute it on the calling thread,
 * and copy the status code, message and body (as text or as raw bytes) into a new holder. getAsync
 * enqueues the request instead and passes the filled holder to a ResponseCallback from OkHttp's
 * dispatcher thread. GET paths build their query string with buildUrl. Failures during execution
 * are caught and logged, so callers get a holder left at its defaults rather than an exception.
 */
package app.net.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.cache.util.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {

    public static HttpClientManager instance;

    public static String logTag = "HttpClientManager";

    /**
     * Status that getAsync reports on transport failure, so it differs from any real HTTP code and
     * from the holder's default of 500.
     */
    public static int errorCode = -1;

    public OkHttpClient client;

    public HttpConfig config;

    /**
     * Timeouts are copied in seconds from a fresh HttpConfig at build time, so later config
     * changes do nothing. NO_PROXY sends requests directly even when a system proxy is set. If
     * building throws, client stays null and each later request fails inside its try, returning a
     * default holder.
     */
    public HttpClientManager() {
        try {
            config = new HttpConfig();

            client = new OkHttpClient.Builder().
                    connectTimeout(config.connectTimeout, TimeUnit.SECONDS).
                    readTimeout(config.readTimeout, TimeUnit.SECONDS).
                    writeTimeout(config.writeTimeout, TimeUnit.SECONDS).
                    proxy(Proxy.NO_PROXY).
                    build();
        } catch (Exception e){
            //ignore
        }
    }

    /**
     * The second null check runs under the lock, so two threads that both pass the first check
     * still create only one instance.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public static String getTag(){
        return logTag;
    }

    /**
     * params become query parameters through buildUrl, not headers. If the call throws, the holder
     * keeps status 500 and an empty message and body. string() reads the whole body into memory.
     */
    public HttpResponse getWithParams(String url, Map<String, String> params) {
        Request request = new Request.Builder().
                url(buildUrl(url, params)).get().build();
        HttpResponse httpResponse = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            httpResponse.setStatusCode(response.code());
            httpResponse.setMessage(response.message());
            httpResponse.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * With null params the url is returned as is, and an empty map returns an unchanged copy.
     * Entries are appended in the map's iteration order with no encoding of keys or values. If url
     * lacks the marker checked below, the first entry gets its own separator and joiner and later
     * entries use another pair. For {a=1, b=2} the result is url+S1+a+J1+1+S2+b+J2+2. If url
     * already contains the marker, every entry, including the first, uses the later-entry pair.
     */
    public final String buildUrl(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        boolean isFirst = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // isFirst is cleared only inside this branch, so when the marker is present this
            // branch is never taken.
            if (isFirst && !url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                urlBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 25));
                urlBuilder.append(entry.getKey());
                urlBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 197));
                urlBuilder.append(entry.getValue());
                isFirst = false;
                continue;
            }
            urlBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 117));
            urlBuilder.append(entry.getKey());
            urlBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 15));
            urlBuilder.append(entry.getValue());
        }
        return urlBuilder.toString();
    }

    /**
     * body.toString() runs before the try, so body must not be null. The response is read as text.
     * If the call fails, the exception message is logged with its call site and the holder keeps
     * its defaults.
     */
    public HttpResponse postForString(String url, RequestBody body) {
        LogUtils.info(logTag, HexDecryptUtils.decrypt(new byte[]{}, 209) + url
                + HexDecryptUtils.decrypt(new byte[]{}, 19) + body.toString());

        Request request = new Request.Builder().
                url(url).post(body).build();
        HttpResponse httpResponse = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            httpResponse.setStatusCode(response.code());
            httpResponse.setMessage(response.message());
            httpResponse.setBody(response.body().string());
        } catch (Exception e) {
            LogUtils.logWithCallSite(logTag, e.getMessage());
        }
        return httpResponse;
    }


    /**
     * Returns at once, and the result arrives later through callback. tag is attached to the
     * request so the call can be identified through OkHttp. A single holder is captured per call.
     */
    public void getAsync(String url, Map<String, String> params, final HttpRequestHelper.ResponseCallback callback, String tag) {
        try {
            Request request = new Request.Builder().
                    url(buildUrl(url, params)).tag(tag).get().build();
            final HttpResponse httpResponse = new HttpResponse();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    LogUtils.info(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 118) + e.toString());

                    // With a null callback the failure is only logged. Otherwise status becomes
                    // errorCode and message the exception text, while body stays empty.
                    if (callback != null) {
                        httpResponse.setStatusCode(errorCode);
                        httpResponse.setMessage(e.getMessage());
                        callback.onResult(httpResponse);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    LogUtils.info(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 161) + response.toString());

                    if (callback != null) {
                        httpResponse.setStatusCode(response.code());
                        httpResponse.setMessage(response.message());
                        // If reading the body throws, the IOException goes back to OkHttp and
                        // callback is not invoked.
                        httpResponse.setBody(response.body().string());
                        callback.onResult(httpResponse);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes null params, so the url is sent unchanged.
     */
    public HttpResponse get2(String url) {
        return getWithParams(url, null);
    }

    public HttpResponse postText(String url, String xml) {
        return postForString(url, RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 71)), xml));
    }

    /**
     * Sends binary data and reads the reply as raw bytes, unlike postBytes, which reads the reply
     * as text.
     */
    public HttpResponse postBinary(String url, byte[] data) {
        return postForBytes(url, RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 62)), data));
    }

    /**
     * Same flow as postForString, but the reply goes into rawBytes and body stays empty.
     */
    public HttpResponse postForBytes(String url, RequestBody body) {
        LogUtils.info(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 147) + url
                + Base64DecryptUtils.decrypt(new byte[]{}, 200) + body.toString());

        Request request = new Request.Builder().
                url(url).post(body).build();
        HttpResponse httpResponse = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            httpResponse.setStatusCode(response.code());
            httpResponse.setMessage(response.message());
            httpResponse.setRawBytes(response.body().bytes());
        } catch (Exception e) {
            LogUtils.logWithCallSite(logTag, e.getMessage());
        }
        return httpResponse;
    }

    /**
     * Static initializers run when the class is initialized, before any static method call, so
     * lock is ready for getInstance even though it is declared after it.
     */
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * Sends bytes but returns the reply through postForString, so it ends up in body as text and
     * not in rawBytes.
     */
    public HttpResponse postBytes(String url, byte[] data) {
        return postForString(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 241)), data));
    }
}
