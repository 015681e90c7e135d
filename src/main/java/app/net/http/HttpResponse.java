/*
 * Mutable holder for one request's outcome: status code, reason message, and either a text body or
 * raw bytes, filled through setters by HttpClientManager.
 */
package app.net.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpResponse {

    /**
     * A synchronous call that fails leaves this at 500, while an async failure overwrites it with
     * -1.
     */
    public int statusCode = 500;

    public long duration = 0;

    public String message = "";

    public String body = "";

    /**
     * Null unless postForBytes fills it.
     */
    public byte[] rawBytes;

    public void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * body and message are wrapped in single quotes, so an empty value still shows as a pair of
     * quotes.
     */
    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 57) + body + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 66) + statusCode
                + Base64DecryptUtils.decrypt(new byte[]{}, 210) + duration
                + HexDecryptUtils.decrypt(new byte[]{}, 251)
                + message + "'}";
    }

}
