/*
 * Forwards an event name and its string parameters unchanged to AdReporter.reportX2Data.
 */
package ad.feed;

import android.content.Context;

import java.util.HashMap;

public class EventReporter {

    public static void report(Context context, String event, HashMap<String, String> params) {
        AdReporter.reportX2Data(context, event, params);
    }
}
