/*
 * Builds a debug screen that loads stored values from Utils into text fields and two-choice
 * spinners, saves them back on one button, and shows read-only values from Utils, SdkManager and
 * SdkEntry.fetchSetting. While DebugState.unlocked is false, onCreate first hides a section and
 * shows a dialog that cannot be cancelled; a matching code unhides the section and sets the static
 * flag, so later instances skip the dialog. The dialog is built before the fields are bound, but
 * its listeners run only on button clicks, after onCreate has finished. Spinner fields and the
 * text field next to them are linked by selection listeners.
 */
package com.app.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ex.mtrld.mi.R;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import onlineconfig.SdkEntry;

import java.lang.reflect.Field;

import app.debug.state.DebugState;
import app.stats.report.ReportConfig;
import app.stats.report.SdkManager;
import app.stats.core.base.log.LogFacade;
import app.cache.util.LogUtils;

/**
 * 调试页
 */
public class DebugActivity extends Activity {

    /**
     * Each field is bound once in onCreate with findViewById; the save click handler and selection
     * listeners read them later, so they must be assigned before those callbacks fire.
     */
    public EditText ztfInput;
    public EditText pfuInput;
    public Spinner svySpinner;
    public Spinner gkxSpinner;
    public EditText wptInput;
    public Spinner w5kSpinner;
    public Spinner tkhSpinner;
    public Spinner s7iSpinner;
    public EditText hksInput;
    public Spinner x3iSpinner;
    public EditText eakInput;
    public Spinner jx6Spinner;
    public Spinner xsqSpinner;
    public EditText c47Input;
    public TextView djdText;
    /**
     * Assigned only when the code dialog is shown; when DebugState.unlocked is already true it
     * stays null and the view keeps its layout visibility.
     */
    public View hiddenView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The password layout is inflated with no parent because it becomes the dialog's content
        // view rather than part of this screen.
        setContentView(R.layout.activity_dbdebug);
        View passwordLayout = getLayoutInflater().inflate(R.layout.dfi, null);

        // Declared final so the anonymous positive-button listener can read the typed code.
        final EditText codeInput = (EditText) passwordLayout.findViewById(R.id.aqp);

        if(!DebugState.unlocked){
            hiddenView = findViewById(R.id.p18);
            hiddenView.setVisibility(View.INVISIBLE);
            //口令包含当天日期
            final String dateText = new java.text.SimpleDateFormat(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 134), java.util.Locale.getDefault()).format(new java.util.Date());
            // The logged message is a decoded prefix followed by the same dateText used in the
            // code check at 87.
            String logger = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 57) + dateText;
            LogUtils.info(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 63), logger);
            // The negative button dismisses the dialog and also finishes the activity, so the
            // locked screen cannot stay open without a valid code.
            AlertDialog.Builder creator = new AlertDialog.Builder(this).setTitle(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 235))
                    .setView(passwordLayout)
                    .setNegativeButton(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 13), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }

                    })
                    .setPositiveButton(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 129), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //通过反射修改对话框父类中的字段
                            try {
                                // A superclass field whose name is a decoded string is set to
                                // false before the code is compared; any reflection failure is
                                // printed and ignored, so the comparison below still runs.
                                Field field = dialog.getClass().getSuperclass().getDeclaredField(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 4));
                                field.setAccessible(true);
                                field.set(dialog, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The match is exact and case-sensitive against a decoded prefix plus
                            // dateText, which was formatted once when onCreate ran. If the
                            // formatted date changes while the dialog stays open, the code built
                            // from the earlier date is still the one accepted.
                            if (codeInput.getText().toString().equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 189) + dateText)) {
                                // Static state, so the unlock outlives this activity instance and
                                // later onCreate calls skip the whole dialog branch.
                                DebugState.unlocked = true;
                                hiddenView.setVisibility(View.VISIBLE);
                                try {
                                    // On success the same kind of superclass field lookup sets a
                                    // field to true before dismissing; failures are again only
                                    // printed.
                                    Field field = dialog.getClass().getSuperclass().getDeclaredField(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 107));
                                    field.setAccessible(true);
                                    field.set(dialog, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            } else {
                                // On mismatch only a toast is shown; the field set to false at 81
                                // is not restored and the dialog is not dismissed here.
                                Toast.makeText(DebugActivity.this, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 28), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            AlertDialog dialog = creator.create();
            // With cancelling turned off, back presses and outside touches do not close the
            // dialog, so only its two buttons end it.
            dialog.setCancelable(false);

            dialog.show();
        }

        ztfInput = findViewById(R.id.ztf);
        ztfInput.setText(Utils.getZtfValue());

        pfuInput = findViewById(R.id.pfu);
        pfuInput.setText(Utils.getPfuValue());

        svySpinner = findViewById(R.id.svy);
        // Position 0 is chosen only when the stored value equals the decoded string; any other
        // stored value selects position 1. The spinners at 124, 134, 141 and 148 follow the same
        // rule.
        if(Utils.getSvyValue().equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 86))){
            svySpinner.setSelection(0);
        }else{
            svySpinner.setSelection(1);
        }

        gkxSpinner = findViewById(R.id.gkx);
        if(Utils.getGkxValue().equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 40))) {
            gkxSpinner.setSelection(0);
        }else{
            gkxSpinner.setSelection(1);
        }

        wptInput = findViewById(R.id.wpt);
        wptInput.setText(Utils.getWptValue());

        w5kSpinner = findViewById(R.id.w5k);
        if(Utils.getW5kValue().equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 42))) {
            w5kSpinner.setSelection(0);
        }else{
            w5kSpinner.setSelection(1);
        }

        tkhSpinner = findViewById(R.id.tkh);
        if(Utils.getTkhValue().equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 141))) {
            tkhSpinner.setSelection(0);
        }else{
            tkhSpinner.setSelection(1);
        }

        s7iSpinner = findViewById(R.id.s7i);
        if(Utils.getS7iValue().equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
            s7iSpinner.setSelection(0);
        }else{
            s7iSpinner.setSelection(1);
        }

        hksInput = findViewById(R.id.hks);
        hksInput.setText(Utils.getHksValue());

        x3iSpinner = findViewById(R.id.x3i);
        // Selecting an item overwrites hksInput with that item's text via String.valueOf, so a
        // null item would show as "null". A Spinner can report its initial selection once laid
        // out, which may replace the value loaded at 155.
        x3iSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hksInput.setText(String.valueOf(x3iSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eakInput = findViewById(R.id.eak);
        eakInput.setText(Utils.getEakValue());

        jx6Spinner = findViewById(R.id.jx6);
        // Mirrors the x3i listener for eakInput: the chosen item's text replaces whatever
        // Utils.getEakValue() put there at 171.
        jx6Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                eakInput.setText(String.valueOf(jx6Spinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        xsqSpinner = findViewById(R.id.xsq);

        // Index 1 selects position 1 and applies the report configuration; any other value, for
        // example 0 or 2, selects position 0 and leaves logging unchanged.
        int type = Utils.getXsqIndex();
        if (type == 1) {
            xsqSpinner.setSelection(1);

            // The builder turns off the second and fifth flags and turns the first flag on, and
            // isFirstFlag() is then passed to both LogFacade and SdkManager as their logging
            // switch.
            ReportConfig.Builder configBuilder = new ReportConfig.Builder();
            configBuilder.disableSecondFlag();
            configBuilder.setFirstFlag(true);
            configBuilder.disableFifthFlag();
            ReportConfig reportConfig = configBuilder.build();
            if (reportConfig != null) {
                LogFacade.getInstance().setEnabled(reportConfig.isFirstFlag());
            }
            SdkManager.getSdkInstance().setLoggingEnabled(reportConfig.isFirstFlag());
        } else {
            xsqSpinner.setSelection(0);
        }

        findViewById(R.id.pzo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text fields and the first five spinners are saved as text, matching the string
                // comparisons used when loading them. xsq is saved as a position at 218, matching
                // the index check at 189, and x3i and jx6 are not saved because their effect is
                // already copied into hksInput and eakInput.
                Utils.setZtfValue(ztfInput.getText().toString());
                Utils.setPfuValue(pfuInput.getText().toString());
                Utils.setSvyValue(svySpinner.getSelectedItem().toString());
                Utils.setGkxValue(gkxSpinner.getSelectedItem().toString());
                Utils.setWptValue(wptInput.getText().toString());
                Utils.setW5kValue(w5kSpinner.getSelectedItem().toString());
                Utils.setTkhValue(tkhSpinner.getSelectedItem().toString());
                Utils.setS7iValue(s7iSpinner.getSelectedItem().toString());
                Utils.setHksValue(hksInput.getText().toString());
                Utils.setEakValue(eakInput.getText().toString());
                Utils.setXsqIndex(xsqSpinner.getSelectedItemPosition());
                // The toast appears after every setter has been called; nothing here checks
                // whether the writes succeeded.
                Toast.makeText(DebugActivity.this, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 88), Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.tez).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the activity without saving, so edits made since the last save click are
                // dropped.
                finish();
            }
        });

        c47Input = findViewById(R.id.c47);

        djdText = findViewById(R.id.djd);

        findViewById(R.id.lez).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches a setting for whatever key is typed into c47Input. Concatenating ""
                // makes a null result show as "null" instead of throwing.
                djdText.setText(SdkEntry.fetchSetting(c47Input.getText().toString())+ "");
            }
        });

        ((TextView)findViewById(R.id.xvu)).setText(Utils.getXvuText());
        ((TextView)findViewById(R.id.eh4)).setText(Utils.getEh4Text());
        ((TextView)findViewById(R.id.aq0)).setText(Utils.getAq0Text());
        ((TextView)findViewById(R.id.cnn)).setText(Utils.getCnnText());
        ((TextView)findViewById(R.id.zkm)).setText(Utils.getZkmText());
        ((TextView)findViewById(R.id.l41)).setText(Utils.getL41Text());
        ((TextView)findViewById(R.id.srq)).setText(Utils.getSrqText());
        ((TextView)findViewById(R.id.yu)).setText(Utils.getYuText());
        ((TextView)findViewById(R.id.edd)).setText(Utils.getEddPrefix() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 182) + Utils.getEddSuffix());
        ((TextView)findViewById(R.id.z_e)).setText(Utils.getZeText(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 112), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 86)));

        ((TextView)findViewById(R.id.ifq)).setText(SdkManager.getSdkInstance().getSessionData() + "");
        ((TextView)findViewById(R.id.tzb)).setText(SdkManager.getSdkInstance().getAccountInfo() + "");

        ((TextView)findViewById(R.id.iul)).setText(SdkEntry.fetchSetting(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 249)) + "");

        ((TextView)findViewById(R.id.xsa)).setText(SdkEntry.fetchSetting(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 112)) + "");
        ((TextView)findViewById(R.id.y72)).setText(SdkEntry.fetchSetting(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 197)) + "");

        ((TextView)findViewById(R.id.y4d)).setText(SdkEntry.fetchSetting(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 254)) + "");
        ((TextView)findViewById(R.id.wlm)).setText(SdkEntry.fetchSetting(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 91)) + "");

        ((TextView)findViewById(R.id.n3c)).setText(SdkEntry.fetchSetting(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 89)) + "");
        ((TextView)findViewById(R.id.pi8)).setText(SdkEntry.fetchSetting(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 206)) + "");

        ((TextView)findViewById(R.id.ne4)).setText(SdkEntry.fetchSetting(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 188)) + "");
        ((TextView)findViewById(R.id.ut6)).setText(SdkEntry.fetchSetting(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 241)) + "");

        ((TextView)findViewById(R.id.sh1)).setText(SdkEntry.fetchSetting(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 144)) + "");
        ((TextView)findViewById(R.id.d13)).setText(SdkEntry.fetchSetting(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 85)) + "");

        ((TextView)findViewById(R.id.lg)).setText(SdkEntry.fetchSetting(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 184)) + "");
    }

}
