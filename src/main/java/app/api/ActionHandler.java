package app.api;

import android.app.Activity;
import android.content.Context;

/**
 * Opens the SDK's pages: a web page, a survey link, a plain page, a popup.
 */
public interface ActionHandler {
    void openPage(Context context, String url, String title, String mode);

    void openLink(Activity activity, String url);

    void launch(Activity activity, String url);

    void showDialog(Activity activity, String title, String content);
}
