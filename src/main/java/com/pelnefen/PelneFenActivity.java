/*
 * Shows an agreement screen as a centred window. Its text carries clickable links to the user
 * agreement, the privacy policy and, when remote support text is set, a child policy, each opened
 * through AgreementManager with companyIndex. onCreate builds the view and tags the three buttons,
 * and onClick routes by tag. The positive button marks ExitController as shown, calls
 * marketType.onExit and finishes. The close and negative buttons use the flag from
 * getAgreementFlag to either leave at once through closeDialog or open a confirmation dialog while
 * the main view is hidden. The back key is swallowed, so the screen ends only through these
 * buttons.
 */
package com.pelnefen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import ad.feed.AndroidUtils;
import ad.feed.LogUtils;
import app.stats.report.StatsReporter;
import app.config.remote.AppConfig;
import app.ads.core.sdk.signed.AgreementManager;
import ui.helper.ExitController;
import ui.helper.dialog.ResizableDialog;

public class PelneFenActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Main content view. It is made INVISIBLE while the confirmation dialog is up, which keeps its
     * layout space, and VISIBLE again when the dialog is dismissed without leaving.
     */
    private View rootView = null;
    /**
     * Assigned in showCancelDialog and read by that dialog's own button listeners, which can only
     * fire after the assignment and show().
     */
    private Dialog cancelDialog;
    private Button negativeBtn;
    private Button positiveBtn;
    private Button closeBtn;
    private ImageView ageAppropriateTips;
    /**
     * Page mode from AppConfig, set in onCreate. It picks the badge image and is passed to
     * getButtonLabel when the badge is tapped. Local variables named flag in onClick and onCreate
     * shadow it.
     */
    public int flag = 0;
    /**
     * Read from the launching intent with default 0 and passed to every AgreementManager page
     * opener. The links read it when tapped, so its value at click time is what counts.
     */
    public int companyIndex = 0;

    private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 130);

    /**
     * Leaves without accepting: clears ExitController's shown state, calls marketType.onDismiss
     * when present, then finishes. The accept paths instead call setShown and onExit.
     */
    private void closeDialog() {
        ExitController.getInstance(this).clearShown();
        if (ExitController.getInstance(this).marketType != null) {
            ExitController.getInstance(this).marketType.onDismiss();
        }
        finish();
    }

    /**
     * Builds the confirmation dialog. activityId labels the positive button, otherId the negative
     * one, and click3 goes on the dialog's badge image. Each listener is attached only when
     * non-null. The title reuses the agreement text in its dialog variant
     * (createSpannableString(1)).
     */
    private Dialog createMyDialog(Context context, String activityName, String activityId, String otherId,
                                  View.OnClickListener click1, View.OnClickListener click2, View.OnClickListener click3) {
        Dialog dialog = new ResizableDialog(context, 330.0F, -2.0F, R.layout.dcp, R.style.v_7);
        dialog.setContentView(R.layout.dcp);
        TextView txtTitle = dialog.findViewById(R.id.cej);
        Button button1 = dialog.findViewById(R.id.btn_positive);
        Button button2 = dialog.findViewById(R.id.btn_negative);
        ImageView ageAppropriateTips = (AppCompatImageView) dialog.findViewById(R.id.pwj);
        // LinkMovementMethod is what lets the ClickableSpans in the title receive taps; without it
        // the links render but do nothing.
        txtTitle.setMovementMethod(LinkMovementMethod.getInstance());
        txtTitle.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        button1.setText(activityId);
        button2.setText(otherId);
        if (click1 != null) {
            button1.setOnClickListener(click1);
        }
        if (click2 != null) {
            button2.setOnClickListener(click2);
        }
        if (click3 != null) {
            ageAppropriateTips.setOnClickListener(click3);
        }
        return dialog;
    }

    /**
     * Builds the agreement text with coloured, clickable links.
     */
    private SpannableStringBuilder createSpannableString(int flag) {
        // Offsets pick the character ranges to colour and link. For flag 1 the ranges are [2,6),
        // [7,11) and [12,18); for any other flag they are [7,13), [14,20) and [21,29). index4 is
        // the shared length of the first two ranges and index5 the length of the third. The chosen
        // string must be at least as long as the last range used, or setSpan throws
        // IndexOutOfBoundsException.
        int index1 = 0;
        int index2 = 0;
        int index3 = 0;
        int index4 = 0;
        int index5 = 0;
        // Whether this remote text is empty decides both which string resource is used and whether
        // a third coloured range and link are added.
        String string = AppConfig.getInstance().getSupportText();
        String txtString;
        if (flag == 1) {
            index1 = 2;
            index2 = 7;
            index3 = 12;
            index4 = 4;
            index5 = 6;
            if (TextUtils.isEmpty(string)) {
                txtString = getResources().getString(R.string.f00);
            } else {
                txtString = getResources().getString(R.string.bnk);
            }
        } else {
            index1 = 7;
            index2 = 14;
            index3 = 21;
            index4 = 6;
            index5 = 8;
            if (TextUtils.isEmpty(string)) {
                txtString = getResources().getString(R.string.bk8);
            } else {
                txtString = getResources().getString(R.string.kns);
            }
        }
        // Create a SpannableStringBuilder containing the original string
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(txtString);
        // Two colour ranges when the support text is empty, three otherwise.
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at a range's end take the colour.
        if (TextUtils.isEmpty(string)) {
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 177))), index1, index1 + index4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 215))), index2, index2 + index4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 101))), index1, index1 + index4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 193))), index2, index2 + index4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 67))), index3, index3 + index5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 4));
                AgreementManager.getInstance().openUserAgreement(PelneFenActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link colour and underline, so the two lines after it
                // must follow it to override both.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 100)));  // Set link color
                ds.setUnderlineText(false); // Disable underline
            }
        }, index1, index1 + index4, 0);

        // Privacy link over the second range. Unlike the first link, it opens the page before
        // reporting the event.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementManager.getInstance().openPrivacyPolicy(PelneFenActivity.this, companyIndex);
                StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 7));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 246))); // Set link color
                ds.setUnderlineText(false); // Disable underline
            }
        }, index2, index2 + index4, 0);

        // The third link exists only when support text is present, matching the third colour range
        // above.
        if (!TextUtils.isEmpty(string)) {
            stringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    AgreementManager.getInstance().openChildPolicy(PelneFenActivity.this, companyIndex);
                    StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 29)));  // Set link color
                    ds.setUnderlineText(false); // Disable underline
                }
            }, index3, index3 + index5, 0);
        }
        return stringBuilder;
    }

    /**
     * A result of -1 from AgreementManager is treated as 6. With 6, the negative button is shown,
     * both close and negative open the confirmation dialog, and that dialog's cancel button leaves
     * the screen.
     */
    private int getAgreementFlag() {
        int flag = AgreementManager.getInstance().getFlag();
        if (flag == -1) {
            return 6;
        } else {
            return flag;
        }
    }

    private void showCancelDialog(int flag) {
        // Shows the confirmation dialog and hides rootView behind it. The dialog ignores back and
        // outside touches, so only its three controls dismiss it.
        StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 20));
        cancelDialog = createMyDialog(this, "", getString(R.string.kip), getString(R.string.xw6), new View.OnClickListener(){
            //Here is OK
            @Override
            public void onClick(View view) {
                // Confirming here repeats the main positive button's path: setShown, onExit if
                // set, then finish.
                StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 35));
                cancelDialog.cancel();
                ExitController.getInstance(PelneFenActivity.this).setShown();
                if (ExitController.getInstance(PelneFenActivity.this).marketType != null) {
                    ExitController.getInstance(PelneFenActivity.this).marketType.onExit();
                }
                PelneFenActivity.this.finish();
            }
        }, new View.OnClickListener(){
            //Here is Cancel
            @Override
            public void onClick(View view) {
                StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 228));
                // For flags 3 and 6, cancelling leaves through closeDialog; for 2 and 5 it returns
                // to the main screen. Example: negative button with flag 5 opens this dialog, and
                // cancel here restores rootView.
                if(flag == 3 || flag == 6) {
                    closeDialog();
                }else{
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            //Here is close
            @Override
            public void onClick(View view) {
                // The badge image only dismisses the dialog and restores the main view.
                StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 249));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    //Here is the Button listening
    @Override
    public void onClick(View view) {
        // Tagged buttons are switched by tag. Untagged views fall to the id check, which matches
        // only the badge.
        if(view.getTag() != null){
            int position = (int) view.getTag();
            switch (position){
                case 3:
                    // Negative button (tag 3): the dialog opens only for flags 5 and 6. The button
                    // is visible for 4, 5 and 6, so with 4 it leaves directly.
                    StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                    // This local is scoped to the whole switch block, so case 1 assigns it again
                    // below. It shadows the field flag only inside the switch.
                    int flag = getAgreementFlag();
                    if(flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    }else{
                        closeDialog();
                    }
                    break;
                case 1:
                    // Close button (tag 1): flags 2, 3, 5 and 6 open the confirmation dialog; any
                    // other flag leaves through closeDialog.
                    StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 227));
                    flag = getAgreementFlag();
                    if(flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    }else{
                        closeDialog();
                    }
                    break;
                case 2:
                    // Positive button (tag 2) accepts whatever the agreement flag is.
                    StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 223));
                    ExitController.getInstance(PelneFenActivity.this).setShown();
                    if (ExitController.getInstance(PelneFenActivity.this).marketType != null) {
                        ExitController.getInstance(PelneFenActivity.this).marketType.onExit();
                    }
                    finish();
                    break;
            }
        }else{
            if(view.getId() == R.id.b91){
                // Here flag is the page-mode field, since the switch's local is out of scope. An
                // empty label shows nothing.
                String content = AppConfig.getInstance().getButtonLabel(this, flag);
                if(!TextUtils.isEmpty(content)){
                    AppConfig.getInstance().showDialog(this, content);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 and 27 with a target SDK of 28 or higher, no orientation is requested and a
        // debug line is logged instead.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28
                && getApplicationInfo().targetSdkVersion >= 28) {
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 76));
        } else {
            setRequestedOrientation(AppConfig.getInstance().getIconMode());
        }
        // Runs before super.onCreate and setContentView.
        AppConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_t);
        rootView = findViewById(R.id.n9r);
        // The window spans the full width, is only as tall as its content, and is centred.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView txt_info1 = findViewById(R.id.ha6);
        TextView txt_info2 = findViewById(R.id.rbm);
        TextView txt_info3 = findViewById(R.id.har);
        // All three info lines start hidden. Each is shown when any configured line contains its
        // marker, so several can appear. A null or empty list shows only txt_info2.
        txt_info1.setVisibility(View.GONE);
        txt_info2.setVisibility(View.GONE);
        txt_info3.setVisibility(View.GONE);
        String[] lines = AppConfig.getInstance().getLines();
        if (lines != null && lines.length > 0) {
            for (int i = 0; i < AppConfig.getInstance().getLines().length; i++) {
                String tag = AppConfig.getInstance().getLines()[i];
                if (tag.contains(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
                    txt_info2.setVisibility(View.VISIBLE);
                    txt_info2.setText(getResources().getString(R.string.e17) + getResources().getString(R.string.dpm));
                }
                if (tag.contains(HexDecryptUtils.decrypt(new byte[]{}, 89))) {
                    txt_info1.setVisibility(View.VISIBLE);
                    txt_info1.setText(getResources().getString(R.string.rsh) + getResources().getString(R.string.j1q));
                }
                if (tag.contains(Base64DecryptUtils.decrypt(new byte[]{}, 29))) {
                    txt_info3.setVisibility(View.VISIBLE);
                    txt_info3.setText(getResources().getString(R.string.tpq) + getResources().getString(R.string.rfd));
                }
            }
        } else {
            txt_info2.setVisibility(View.VISIBLE);
            txt_info2.setText(getResources().getString(R.string.e17) + getResources().getString(R.string.dpm));
        }
        // Links read companyIndex on each tap, so this value is what every AgreementManager call
        // receives.
        companyIndex = getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 253), 0);

        TextView txtTitle = findViewById(R.id.a_0);
        txtTitle.setMovementMethod(LinkMovementMethod.getInstance());
        txtTitle.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.lj0);
        // Tags drive the switch in onClick. The badge gets no tag, so its clicks take the id
        // branch.
        closeBtn.setTag(1);
        negativeBtn = findViewById(R.id.qkv);
        negativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.u86);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.b91);

        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 95) + AppConfig.getInstance().getPageMode());
        // Page modes 1 to 3 choose the badge drawable; any other value hides the badge.
        flag = AppConfig.getInstance().getPageMode();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.l1d));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.q6z));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.gg));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // This local shadows the page-mode field. The negative button is shown only for agreement
        // flags 4, 5 and 6.
        int flag = getAgreementFlag();
        if(flag == 4 || flag == 5 || flag == 6){
            negativeBtn.setVisibility(View.VISIBLE);
        }else{
            negativeBtn.setVisibility(View.GONE);
        }
        // Hides the system UI after the content and listeners are set up.
        AndroidUtils.hideSystemUi(this);
        StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 218));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the screen from being dismissed that way; only the buttons
        // finish it.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity itself never consumes a touch that no view handled.
        return false;
    }
}
