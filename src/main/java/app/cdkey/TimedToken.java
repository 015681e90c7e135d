/*
 * Plain holder pairing a token string with a timestamp, with no checks on either value.
 */
package app.cdkey;

public class TimedToken {
    public String token;


    public long timestamp;


    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String t) {
        token = t;
    }

    public String getToken() {
        return token;
    }


}
