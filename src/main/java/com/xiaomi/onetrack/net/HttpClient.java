/*
 * Sends HTTP requests through HttpURLConnection with fixed connect and read timeouts, and returns
 * the response body as a String, or null when the request fails. Every post and get overload
 * funnels into doRequest. doRequest turns a parameter map into an encoded query with buildQuery,
 * which can append a signature that signParams derives from the sorted parameters. Depending on
 * the method string, the query goes either onto the URL or into the request body. postBytes sends
 * a raw byte body with extra headers taken from KeyProvider, AppContext and NetworkUtils, while
 * isUrlReachable probes a URL by following a bounded chain of redirects by hand. Every method is
 * static, and no state is shared between calls beyond constant strings.
 */
package com.xiaomi.onetrack.net;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A simple HTTP client that sends requests with fixed timeouts, optionally
 * signed query parameters and common request headers.
 */
public class HttpClient {

    private static String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 248);

    /**
     * Both timeouts are in milliseconds (10000 ms to connect, 15000 ms per read) and are applied
     * to every connection opened in this class.
     */
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    public static final int READ_TIMEOUT = 15 * 1000;

    /**
     * With a limit of 3, isUrlReachable requests the original URL and up to three redirect
     * targets. If the third target still answers 3xx, the next pass hits the limit and returns
     * true.
     */
    private static final int MAX_REDIRECTS = 3;

    private static final String BASE64_TEXT_109 = Base64DecryptUtils.decrypt(new byte[]{}, 109);
    private static final String HEX_TEXT_213 = HexDecryptUtils.decrypt(new byte[]{}, 213);
    private static final String BASE64_TEXT_86 = Base64DecryptUtils.decrypt(new byte[]{}, 86);
    private static final String BASE64_TEXT_106 = Base64DecryptUtils.decrypt(new byte[]{}, 106);
    private static final String HEX_TEXT_45 = HexDecryptUtils.decrypt(new byte[]{}, 45);
    private static final String BASE64_TEXT_2 = Base64DecryptUtils.decrypt(new byte[]{}, 2);
    public static final String BASE64_TEXT_124 = Base64DecryptUtils.decrypt(new byte[]{}, 124);
    public static final String HEX_TEXT_193 = HexDecryptUtils.decrypt(new byte[]{}, 193);
    public static final String BASE64_TEXT_133 = Base64DecryptUtils.decrypt(new byte[]{}, 133);
    public static final String HEX_TEXT_205 = HexDecryptUtils.decrypt(new byte[]{}, 205);

    public static final String BASE64_TEXT_206 = Base64DecryptUtils.decrypt(new byte[]{}, 206);

    private HttpClient() {
        // Private constructor to prevent instantiation
    }

    public static String postBytes(String urlString, byte[] data) throws IOException {
        // data.length is read before the try block, so a null array throws NullPointerException to
        // the caller instead of being logged and turned into null.
        Logger.d(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 237) + urlString + Base64DecryptUtils.decrypt(new byte[]{}, 9) + data.length);
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        String text = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 106));
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 50));

            // The second element of the KeyProvider key array is sent as a header and also written
            // to the debug log below.
            String SN = KeyProvider.getInstance().getKeys()[1];
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 49), SN);
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 87), Long.toString(System.currentTimeMillis()));// get a timestamp.
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 226), NetworkUtils.getNetworkType(AppContext.getContext()).toString());// get the network type.
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 220), AppContext.getAppVersion());
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 86));
            Logger.d(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 152) + SN);

            // Write bytes to connection
            out = conn.getOutputStream();
            // The body must be written and flushed before getResponseCode, because reading the
            // response sends the request, and HttpURLConnection rejects output after that.
            out.write(data, 0, data.length);
            out.flush();
            // Read response
            int code = conn.getResponseCode();
            in = conn.getInputStream();
            // HttpURLConnection.getInputStream throws for status codes of 400 and above, so such
            // responses fall into the catch block and the method returns null.
            byte[] textBytes = IoUtils.readBytes(in);
            Logger.d(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 77), urlString, code));
            text = new String(textBytes, HexDecryptUtils.decrypt(new byte[]{}, 222));
        } catch (IOException e) {
            // Every IOException, including a malformed URL, is logged and swallowed here, so
            // callers see null rather than an exception from this block.
            Logger.e(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 126), urlString, e.getMessage()));
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
            IoUtils.close(conn);
        }
        return text;
    }

    /**
     * Parameters are signed by default.
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        return post(url, params, true);
    }

    /**
     * doRequest catches every exception itself, so this overload returns null on failure rather
     * than throwing.
     */
    public static String post(String url, Map<String, String> params, boolean isSigned) throws IOException {
        return doRequest(HexDecryptUtils.decrypt(new byte[]{}, 168), url, params, isSigned);
    }

    /**
     * Checks if the URL is reachable, following a limited number of redirects.
     *
     * @param url The URL to check.
     * @return false on a server error response or a failed request, true otherwise.
     */
    public static boolean isUrlReachable(String url) {
        // A null or empty URL counts as reachable without touching the network.
        if (TextUtils.isEmpty(url)) {
            Logger.d(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 192));
            return true;
        }

        HttpURLConnection conn = null;
        URL urlObj;

        try {
            int responseCode = 0;
            String actualUrl = url;
            int redirects = 0;

            do {
                if (redirects >= MAX_REDIRECTS) {
                    Logger.d(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 251));
                    return true;
                }

                // On the first pass responseCode is still 0, so this is skipped. Later passes read
                // the Location-style header from the previous connection before conn is replaced.
                // A missing header gives null, new URL(null) then throws, and the generic catch
                // returns false.
                if (responseCode / 100 == 3) {
                    redirects++;
                    // Read the redirect target from the previous response
                    String location = conn.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 154));
                    actualUrl = location;
                    Logger.d(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 19) + actualUrl);
                }

                urlObj = new URL(actualUrl);

                conn = (HttpURLConnection) urlObj.openConnection();
                // Automatic redirects are turned off so that each 3xx status reaches this loop and
                // counts toward MAX_REDIRECTS.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 136));
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                responseCode = conn.getResponseCode();
                Logger.d(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 233) + actualUrl + HexDecryptUtils.decrypt(new byte[]{}, 125) + responseCode);

                // Only a 5xx status reports unreachable. A 2xx or 4xx status ends the loop and the
                // method returns true.
                if (responseCode / 100 == 5) {
                    return false;
                }
            } while (responseCode / 100 == 3);

            return true;
        } catch (ProtocolException e) {
            // A ProtocolException whose message contains one fixed substring is treated as
            // reachable. Any other protocol failure reports false.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(HexDecryptUtils.decrypt(new byte[]{}, 129))) {
                Logger.d(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 210));
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.e(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 153) + e.getMessage());
            return false;
        } finally {
            try {
                IoUtils.close(conn);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static String get(String url) throws IOException {
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean isSigned) throws IOException {
        return doRequest(Base64DecryptUtils.decrypt(new byte[]{}, 138), url, params, isSigned);
    }

    /**
     * Builds the query, opens the connection, optionally writes a body, and decodes the whole
     * response with a fixed charset name. Any failure yields null.
     */
    private static String doRequest(String method, String url, Map<String, String> params, boolean isSigned) {
        String text = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        String actualURL = url;
        try {
            // With null params the query is null, so nothing is appended to the URL and no body is
            // written. An empty map still yields a non-null empty string, so the branches below
            // that require a non-null query are still taken.
            String query = params == null ? null : buildQuery(params, isSigned);

            // For one method string the query is appended to the URL after a fixed separator.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 0).equals(method) && query != null) {
                actualURL = url + HexDecryptUtils.decrypt(new byte[]{}, 227) + query;
            }

            URL u = new URL(actualURL);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (Base64DecryptUtils.decrypt(new byte[]{}, 2).equals(method)) {
                conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 15));
            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 225).equals(method) && query != null) {
                conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 31));
                conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 91));
                conn.setDoOutput(true);
                byte[] bytes = query.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 197));
                out = conn.getOutputStream();
                out.write(bytes, 0, bytes.length);
                out.flush();
            }

            int code = conn.getResponseCode();
            in = conn.getInputStream();
            byte[] textBytes = IoUtils.readBytes(in);
            // The log shows the URL as passed in, without the appended query.
            Logger.d(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 158), url, code));
            text = new String(textBytes, HexDecryptUtils.decrypt(new byte[]{}, 143));
        } catch (Exception e) {
            Logger.e(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 100), e);
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
            IoUtils.close(conn);
        }

        return text;
    }

    private static String buildQuery(Map<String, String> params, boolean isSigned) {
        StringBuilder query = new StringBuilder();
        try {
            // Pairs follow the map's own iteration order, while signParams sorts the keys itself,
            // so the signature does not depend on this order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append(Base64DecryptUtils.decrypt(new byte[]{}, 146));
                }
                query.append(URLEncoder.encode(entry.getKey(), HexDecryptUtils.decrypt(new byte[]{}, 27)))
                        .append(HexDecryptUtils.decrypt(new byte[]{}, 54))
                        .append(URLEncoder.encode(entry.getValue() == null ? Base64DecryptUtils.decrypt(new byte[]{}, 25) : entry.getValue(), Base64DecryptUtils.decrypt(new byte[]{}, 136)));
            }

            if (isSigned) {
                // The signature is computed from the raw map values, not the URL-encoded ones, and
                // is appended as one more key/value pair after all the others.
                String signature = signParams(params);
                if (query.length() > 0) {
                    query.append(HexDecryptUtils.decrypt(new byte[]{}, 22));
                }
                query.append(URLEncoder.encode(Base64DecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 130)))
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 207))
                        .append(URLEncoder.encode(signature, Base64DecryptUtils.decrypt(new byte[]{}, 219)));
            }
        } catch (UnsupportedEncodingException e) {
            // If an encoding is unsupported, the failure is only logged and whatever part of the
            // query was already built is returned.
            Logger.e(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 122));
        }
        return query.toString();
    }

    /**
     * Sorts the keys in natural String order, concatenates each key with its value, appends a
     * fixed suffix and hex-hashes the result. For example, {b=2, a=1} produces "a1b2" followed by
     * the suffix before hashing. A null map hashes the suffix alone.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);

            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // A null value is appended by StringBuilder as the text "null", unlike buildQuery,
                // which substitutes its fixed string.
                builder.append(key).append(params.get(key));
            }
        }
        // The suffix is always appended last, even when the map is null or every key is empty.
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 1));
        return HashUtils.hashStringToHex(builder.toString());
    }
}
