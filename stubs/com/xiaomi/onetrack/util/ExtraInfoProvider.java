// Stand-in for the OneTrack SDK's hook through which the app adds its own fields to each event (the vendor's
// util.ExtraInfoProvider, not served).
package com.xiaomi.onetrack.util;

import org.json.JSONObject;

public interface ExtraInfoProvider {
    JSONObject getExtraInfo();
}
