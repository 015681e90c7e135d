package app.sdk.base.track.report;

import android.content.Context;
import android.content.Intent;

import app.config.remote.AppConfig;
import app.stats.report.SdkManager;

/**
 * The launcher was opened again while the game runs (its task brought to the front): the launch's data and
 * extras go on to the running game activity, which takes them as a new intent.
 */
public class LaunchIntentHandler {
    public static void handle(Context context, Intent launch) {
        Context from = context != null ? context : SdkManager.getSdkInstance().getApplication();
        Intent intent = new Intent().setClassName(from, AppConfig.getInstance().getTitle())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (launch.getData() != null) {
            intent.setData(launch.getData());
        }
        if (launch.getExtras() != null) {
            intent.putExtras(launch.getExtras());
        }
        from.startActivity(intent);
    }
}
