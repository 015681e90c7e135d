package app.sdk.core.util.ad;

import app.sdk.core.util.ad.view.AdConfigParser;
import app.sdk.core.util.ad.view.AdReporter;

/**
 * Where the ad shown in the game activity registers itself, so that the activity can tell it of a
 * configuration change (rotation, screen size): null while no such ad is laid out.
 */
public class AdContainerView {
    public static AdConfigParser configParser;
    public static AdReporter reporter;
}
