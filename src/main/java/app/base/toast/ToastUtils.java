/*
 * Shows the given text as a short-duration Android toast in the given context.
 */
package app.base.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String toastStr) {
        Toast toast = Toast.makeText(context, toastStr, Toast.LENGTH_SHORT);
        toast.show();
    }
}
