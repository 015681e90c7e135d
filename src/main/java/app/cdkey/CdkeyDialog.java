/*
 * Shows a dialog where the user types a code and confirms it. onCreate inflates the layout, wires
 * both image buttons to this dialog's own click handler, then sizes the window. A confirm click
 * with non-empty text passes the text to the CdkeyListener given through setListener, while the
 * close button dismisses the dialog. The listener is read only when confirm is pressed, so it may
 * be set at any time before that.
 */
package app.cdkey;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

public class CdkeyDialog extends Dialog implements View.OnClickListener {
    public LayoutInflater mLayoutInflater;
    public ImageView mConfirmBtn;
    public ImageView mCloseBtn;
    public EditText mCodeInput;
    /**
     * Stays null until setListener is called; while null, confirm clicks with text do nothing
     * beyond the fade.
     */
    public CdkeyListener mListener;

    public CdkeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(CdkeyListener listener) {
        mListener = listener;
    }

    /**
     * Sizes the window to a share of the screen width, with the height wrapping the content. For a
     * 1080 px wide screen and ratio 0.9, the width becomes (int) 972.0 = 972 px. It reads
     * getWindow(), so call it once the dialog has its window, as onCreate does.
     */
    public void setWidthRatio(float ratio) {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        double screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = (int) (screenWidth * ratio);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Every click on either button replays a fade from transparent to opaque over 300 ms
        // before its action runs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(300L);
        animator.start();
        if (v.getId() == R.id.gnc) {
            String cdkey = mCodeInput.getText().toString();
            // Empty input shows a short toast and returns, so the listener never receives an empty
            // string.
            if (TextUtils.isEmpty(cdkey)) {
                Toast.makeText(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 104), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mListener != null) {
                mListener.startUseCDKey(cdkey);
            }
        } else if (v.getId() == R.id.xer) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews so the width applies to the window that now holds the inflated
        // content.
        setWidthRatio(0.9f);
        // Touches outside the window close the dialog, in addition to the close button.
        setCanceledOnTouchOutside(true);
    }

    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        mLayoutInflater = (LayoutInflater) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 141));
        // Inflated with no parent, so the root layout's own size params are dropped and
        // setWidthRatio decides the width.
        ViewGroup contentView = (ViewGroup) mLayoutInflater.inflate(R.layout.htm, null);
        mCloseBtn = contentView.findViewById(R.id.xer);
        mCodeInput = contentView.findViewById(R.id.ox4);
        mConfirmBtn = contentView.findViewById(R.id.gnc);
        mConfirmBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        setContentView(contentView);
        // The transparent window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface CdkeyListener {
        void startUseCDKey(String cdkey);
    }
}
