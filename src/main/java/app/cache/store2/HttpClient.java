package app.cache.store2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ad.feed.LogUtils;

public class HttpClient {

    public OkHttpClient client;
    public static HttpClient instance;
    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public HttpClient() {
        try {
            client = new OkHttpClient().newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Response post2(String url, byte[] data) {
        Response response = null;
        try {
            // Media type and request body
            final MediaType mediaType = MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 175));
            RequestBody body = RequestBody.create(mediaType, data);

            // Build request
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            // Execute request
            response = client.newCall(request).execute();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logError(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 167) + e, null);
            response = null;
        }

        return response;
    }

}
