/*
 * Builds a dialog from a layout and theme, then centres its window, converting the dp width to
 * pixels and either converting the height or passing it through.
 */
package ui.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import ui.helper.ExitController;

public class ResizableDialog extends Dialog {

    public ResizableDialog(Context context,
                           float widthDp,
                           float heightDp,
                           int layoutResId,
                           int themeResId) {
        super(context, themeResId);
        setContentView(layoutResId);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ExitController.dp2px(context, widthDp);
        // negative heights are layout constants such as MATCH_PARENT / WRAP_CONTENT
        if (heightDp < 0) {
            // Scaling would corrupt the constant: -2 at density 2 gives -3.5, truncated to -3.
            attributes.height = (int) heightDp;
        } else {
            attributes.height = ExitController.dp2px(context, heightDp);
        }
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }
}
