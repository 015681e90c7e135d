package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ex.mtrld.mi.R;

/**
 * The SDK's popup: a title, a text and a button that closes it; tells its callback when it is closed.
 */
public class PopupDialog extends Dialog {
    public interface DialogCallback {
        void onAction(String action, String payload);

        void onDismiss(PopupDialog dlg);
    }

    private final String title;
    private final String content;
    private DialogCallback callback;

    public PopupDialog(Activity activity, String title, String content) {
        super(activity);
        this.title = title;
        this.content = content;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.registry_popup);
        ((TextView) findViewById(R.id.registry_popup_title)).setText(title);
        ((TextView) findViewById(R.id.registry_popup_text)).setText(content);
        findViewById(R.id.registry_popup_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onDismiss(PopupDialog.this);
            }
        });
    }
}
