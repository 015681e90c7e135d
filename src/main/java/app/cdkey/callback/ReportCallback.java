/*
 * Callback taking an int type, result and status strings, and extras.
 */
package app.cdkey.callback;

import java.util.HashMap;

public interface ReportCallback {
    void onReport(int type,String result,String status,HashMap<String,Object> extras);
}
