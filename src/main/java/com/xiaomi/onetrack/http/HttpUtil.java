/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a String, or null
 * on failure. postForm, postFormSigned, getUrl, getUrlWithParams and getUrlWithParamsSigned all
 * funnel into doRequest, which may call buildQuery to URL-encode the parameters and append a
 * signature from signParams. postBytes writes a raw byte body with extra headers taken from
 * ConfigManager, NetworkUtils and AppContext. checkRedirects follows redirects by hand to decide
 * whether a URL is reachable. Each request opens its own connection and closes it in a finally
 * block, so the class keeps no shared mutable state.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.security.ConfigManager;
import com.xiaomi.onetrack.security.HashUtils;
import com.xiaomi.ad.common.io.StreamUtils;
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
import java.util.Set;

/**
 * HTTP 请求工具类，发送请求并解析返回值
 */
public class HttpUtil {
    /**
     * Tag passed to every Logger call in this class.
     */
    private static String TAG = HexDecryptUtils.decrypt(new byte[]{}, 38);
    /**
     * Upper bound on redirect hops followed by checkRedirects before it gives up and returns true.
     */
    private static final int MAX_REDIRECTS = 3;

    // 加密存储的字符串常量
    private static final String TEXT_160 = HexDecryptUtils.decrypt(new byte[]{}, 160);
    private static final String TEXT_46 = Base64DecryptUtils.decrypt(new byte[]{}, 46);
    private static final String TEXT_96 = Base64DecryptUtils.decrypt(new byte[]{}, 96);
    private static final String TEXT_162 = Base64DecryptUtils.decrypt(new byte[]{}, 162);
    private static final String TEXT_35 = Base64DecryptUtils.decrypt(new byte[]{}, 35);
    private static final String TEXT_198 = HexDecryptUtils.decrypt(new byte[]{}, 198);
    // 连接超时时间
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    // 读取超时时间
    public static final int READ_TIMEOUT = 15 * 1000;

    public static final String TEXT_44 = HexDecryptUtils.decrypt(new byte[]{}, 44);
    public static final String TEXT_180 = Base64DecryptUtils.decrypt(new byte[]{}, 180);
    public static final String TEXT_104 = Base64DecryptUtils.decrypt(new byte[]{}, 104);
    public static final String TEXT_76 = HexDecryptUtils.decrypt(new byte[]{}, 76);
    public static final String TEXT_221 = HexDecryptUtils.decrypt(new byte[]{}, 221);

    /**
     * All members are static, so the private constructor keeps the class from being instantiated.
     */
    private HttpUtil() {
        super();
    }

    /**
     * 发送byte[]数据，成功返回 String，否则返回null
     *
     * @param url  发送请求的 URL 地址
     * @param data 要发送的数据
     * @return 服务器响应的内容字符串
     */
    public static String postBytes(String url, byte[] data) throws IOException {
        // data must be non-null: data.length is read here, before the try block, so a null array
        // throws NullPointerException straight to the caller.
        Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 35) + url
                + HexDecryptUtils.decrypt(new byte[]{}, 117) + data.length);
        HttpURLConnection connection = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 8));
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 211),
                    HexDecryptUtils.decrypt(new byte[]{}, 236));
            // Uses the second element of the token array from ConfigManager; the same value is
            // sent as a header and logged below.
            String curtoken = ConfigManager.getInstance().getTokens()[1];
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 69), curtoken);
            // The header value is the current wall-clock time in milliseconds, taken when the
            // request is built.
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 82),
                    Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 5),
                    NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 146), AppContext.getClientId());
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 111),
                    HexDecryptUtils.decrypt(new byte[]{}, 165));
            Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 11) + curtoken);
            // getOutputStream opens the connection, so every header must be set before this call.
            out = connection.getOutputStream();
            out.write(data, 0, data.length);
            out.flush();

            // The status code is only logged; for error statuses HttpURLConnection.getInputStream
            // throws IOException, which lands in the catch block and makes the method return null.
            int resCode = connection.getResponseCode();
            in = connection.getInputStream();
            byte[] result = StreamUtils.readStream(in);
            Logger.debug(TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 146), url, resCode));
            return new String(result, Base64DecryptUtils.decrypt(new byte[]{}, 249));
        } catch (IOException e) {
            // Any IOException from connecting, writing or reading is logged and swallowed here, so
            // callers see null rather than an exception; other runtime exceptions still propagate.
            Logger.error(TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 85), url, e.getMessage()));
        } finally {
            // Streams and the connection are released in the finally block on both the success and
            // the failure path.
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
            StreamUtils.disconnectQuietly(connection);
        }
        return null;
    }

    /**
     * 发送带签名参数的请求，并返回响应的字符串结果。
     *
     * @param url    请求的URL地址
     * @param params 请求参数
     * @return 服务器响应的字符串结果
     */
    public static String postForm(String url, Map<String, String> params) throws IOException {
        // Same as postFormSigned with signing enabled, so the signature parameter is always
        // appended.
        return postFormSigned(url, params, true);
    }

    /**
     * 发送带参数的请求，并返回响应的字符串结果。
     *
     * @param url    请求的URL地址
     * @param params 请求参数
     * @param sign   是否签名
     * @return 服务器响应的字符串结果
     */
    public static String postFormSigned(String url, Map<String, String> params, boolean sign) throws IOException {
        // The decoded method constant selects the branch in doRequest that sends the query as a
        // request body.
        return doRequest(Base64DecryptUtils.decrypt(new byte[]{}, 81), url, params, sign);
    }

    /**
     * 校验网络重定向
     *
     * @param url 待校验的地址
     * @return 校验结果
     */
    public static boolean checkRedirects(String url) {
        // Holds the most recent connection, so a redirect's Location-style header can be read from
        // it on the next loop pass.
        HttpURLConnection connection = null;
        String getUrlStr = url;
        int redirectTimes = 0;
        int responseCode = 0;
        // An empty or null URL counts as passing the check, and no request is made.
        if (TextUtils.isEmpty(url)) {
            Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 243));
            return true;
        }
        try {
            while (true) {
                // With three 3xx responses in a row, the loop makes four requests and then returns
                // true on the fifth pass, when redirectTimes reaches 3.
                if (redirectTimes >= MAX_REDIRECTS) {
                    Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 177));
                    return true;
                }
                // 上一次响应为重定向时，从上一个连接读取新的地址
                if (responseCode / 100 == 3) {
                    redirectTimes++;
                    // The next URL comes from a header of the previous connection, which is still
                    // the object referenced here.
                    String redirectUrlStr = connection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 216));
                    Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 92) + redirectUrlStr);
                    getUrlStr = redirectUrlStr;
                }
                URL getUrl = new URL(getUrlStr);
                connection = (HttpURLConnection) getUrl.openConnection();
                // Automatic following is turned off so each hop can be counted against
                // MAX_REDIRECTS.
                connection.setInstanceFollowRedirects(false); // 禁止java默认重定向
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 236));
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                responseCode = connection.getResponseCode();
                Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 119) + getUrlStr
                        + Base64DecryptUtils.decrypt(new byte[]{}, 95) + responseCode);
                // Any class other than 5xx or 3xx passes; for example 200 or 404 returns true, and
                // -1 (no valid HTTP status) also returns true because -1 / 100 is 0.
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                // Reached only for 3xx or 5xx, so this returns false for 5xx, while 3xx loops
                // again.
                if (responseCode / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e) {
            // A ProtocolException whose message contains the decoded marker is treated as a pass;
            // any other ProtocolException falls through to return false.
            if (!TextUtils.isEmpty(e.getMessage())
                    && e.getMessage().contains(HexDecryptUtils.decrypt(new byte[]{}, 131))) {
                Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 95));
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 177) + e.getMessage());
        } finally {
            try {
                // Only the last connection assigned is disconnected here.
                StreamUtils.disconnectQuietly(connection);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 请求指定URL的内容
     *
     * @param url URL链接
     * @return 请求返回的内容
     */
    public static String getUrl(String url) throws IOException {
        // Passes null params, so doRequest builds no query and sends the URL unchanged.
        return getUrlWithParamsSigned(url, null, false);
    }

    /**
     * 本方法主要用于获取某个URL地址的HTTP请求结果。其中，url参数为请求的URL地址，params参数为请求参数
     *
     * @param url    请求的URL地址
     * @param params 请求参数
     * @return 请求的结果，如果请求失败，返回null
     */
    public static String getUrlWithParams(String url, Map<String, String> params) throws IOException {
        // Same as getUrlWithParamsSigned with signing enabled.
        return getUrlWithParamsSigned(url, params, true);
    }

    /**
     * 请求带参数的URL内容
     *
     * @param url    URL链接
     * @param params 请求参数
     * @param sign   是否签名
     * @return 请求返回的内容（若请求失败，返回null）
     */
    public static String getUrlWithParamsSigned(String url, Map<String, String> params, boolean sign) throws IOException {
        // With this method constant, doRequest appends the query to the URL instead of writing a
        // body.
        return doRequest(Base64DecryptUtils.decrypt(new byte[]{}, 29), url, params, sign);
    }

    /**
     * 发送HTTP请求
     *
     * @param method 请求方法
     * @param url    URL
     * @param params 请求参数
     * @param sign   是否对参数进行签名
     * @return 请求结果
     */
    private static String doRequest(String method, String url, Map<String, String> params, boolean sign) {
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection connection = null;
        // The URL as given is kept for logging, so the log line never includes the appended query
        // string.
        String originUrl = url;
        try {
            String query = null;
            // With null params, query stays null and both the URL-append and body-write branches
            // are skipped.
            if (params != null) {
                query = buildQuery(params, sign);
            }
            // For the query-string method, the encoded parameters are joined to the URL with the
            // decoded separator.
            if (HexDecryptUtils.decrypt(new byte[]{}, 159).equals(method) && query != null) {
                url = url + HexDecryptUtils.decrypt(new byte[]{}, 240) + query;
            }
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // The body-carrying branch runs only when query is non-null; without params no body is
            // written.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 57).equals(method)) {
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 210));
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 66).equals(method) && query != null) {
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 58));
                connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 99),
                        HexDecryptUtils.decrypt(new byte[]{}, 161));
                // 开启输出流
                connection.setDoOutput(true);
                // 将请求数据转换为字节数组
                byte[] content = query.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 5));
                // 开启输出流并写入数据
                out = connection.getOutputStream();
                out.write(content, 0, content.length);
                out.flush();
            }

            // Reading the status code sends the request if it has not been sent yet.
            int resCode = connection.getResponseCode();
            in = connection.getInputStream();
            byte[] result = StreamUtils.readStream(in);
            Logger.debug(TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 89), originUrl, resCode));
            // Any failure, including an error status that makes getInputStream throw, is logged
            // with the exception and results in null.
            return new String(result, HexDecryptUtils.decrypt(new byte[]{}, 187));
        } catch (Exception e) {
            Logger.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 41), e);
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
            StreamUtils.disconnectQuietly(connection);
        }
        return null;
    }

    /**
     * 构建请求参数
     *
     * @param params 请求参数
     * @param sign   是否对参数进行签名
     * @return 构建好的请求参数
     */
    private static String buildQuery(Map<String, String> params, boolean sign) {
        // Parameters are emitted in the map's own iteration order; only the signature computation
        // sorts keys.
        StringBuilder query = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        try {
            for (Map.Entry<String, String> entry : entries) {
                // Entries with empty or null keys are dropped, and signParams skips the same keys,
                // so both sides see the same key set.
                if (TextUtils.isEmpty(entry.getKey())) {
                    // 如果key为空，忽略该参数
                    continue;
                }

                // 参数之间添加分隔符
                if (query.length() > 0) {
                    query.append(Base64DecryptUtils.decrypt(new byte[]{}, 161));
                }
                // 编码key
                query.append(URLEncoder.encode(entry.getKey(), HexDecryptUtils.decrypt(new byte[]{}, 219)));
                query.append(HexDecryptUtils.decrypt(new byte[]{}, 165));
                // A null value is replaced by a decoded default before encoding, because
                // URLEncoder.encode cannot take null.
                query.append(URLEncoder.encode(entry.getValue() == null
                        ? HexDecryptUtils.decrypt(new byte[]{}, 26) : entry.getValue(),
                        HexDecryptUtils.decrypt(new byte[]{}, 181)));
            }

            if (sign) {
                // The signature is computed from the raw, unencoded map, and its name/value pair
                // is always the last one in the query.
                String sig = signParams(params);
                if (query.length() > 0) {
                    // 参数之间添加分隔符
                    query.append(Base64DecryptUtils.decrypt(new byte[]{}, 66));
                }
                query.append(URLEncoder.encode(Base64DecryptUtils.decrypt(new byte[]{}, 245),
                        Base64DecryptUtils.decrypt(new byte[]{}, 238)));
                query.append(HexDecryptUtils.decrypt(new byte[]{}, 145));
                query.append(URLEncoder.encode(sig, Base64DecryptUtils.decrypt(new byte[]{}, 103)));
            }
        } catch (UnsupportedEncodingException e) {
            // If a charset name is rejected, the error is logged and whatever was built up to that
            // point is returned.
            Logger.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 110));
        }
        return query.toString();
    }

    /**
     * 对参数进行签名，并返回签名值
     *
     * @param params 待签名的参数
     * @return 签名值
     */
    public static String signParams(Map<String, String> params) {
        // Builds the string to hash from sorted key and value pairs with no separators: for {b=2,
        // a=1} it becomes a1b2, followed by the fixed suffix.
        StringBuilder sb = new StringBuilder();
        // A null map still yields a signature: the hash of the suffix alone.
        if (params != null) {
            // 将参数键进行排序
            List<String> paramKeys = new ArrayList<>(params.keySet());
            // Keys are sorted by natural String order, so the signature does not depend on the
            // map's iteration order.
            Collections.sort(paramKeys);
            for (String key : paramKeys) {
                if (TextUtils.isEmpty(key)) {
                    // 如果key为空，忽略该参数
                    continue;
                }
                // 将键和值拼接成字符串
                sb.append(key).append(params.get(key));
            }
        }
        // 拼接固定后缀
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        // 对拼接结果进行哈希运算并返回签名值
        return HashUtils.digestStringHex(sb.toString());
    }
}
