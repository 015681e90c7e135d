/*
 * A registration screen collects a phone number, a password and its confirmation, a real name and
 * an ID number, then sends them through ApiClient.loginWithCredentials. onCreate binds the views
 * and creates the handler before bindListeners attaches text watchers, click handlers and the
 * agreement links. The watchers debounce delayed hint tasks on the inherited handler. The ID
 * watcher also stores IdCardValidator's verdict in the inherited pendingMessage field, which
 * submitRegistration checks. Both buttons require the agreement box to be ticked. On success, the
 * inherited messageCallback receives the phone number and the screen closes.
 */
package com.melvodor;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import app.stats.report.SdkManager;
import app.idcard.validate.ApiClient;
import app.idcard.validate.IdCardValidator;
import app.idcard.validate.ToastActivity;

public class RealNameRegisterActivity extends ToastActivity {

    /**
     * Decoded once per instance, when the activity object is constructed, and used as the log tag
     * by the phone watcher.
     */
    public String logTag = Base64DecryptUtils.decrypt(new byte[] {}, 58);

    public EditText phoneInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText realNameInput;
    public EditText idNumberInput;
    public ImageView submitButton;
    public ImageView backButton;
    public TextView agreementText;
    public CheckBox agreeCheckBox;

    /**
     * Turns the agreement label into two tappable links over fixed character ranges. The label
     * text must therefore be at least 15 characters long, or setSpan throws
     * IndexOutOfBoundsException.
     */
    public final void setupAgreementLinks() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                agreementText.getText().toString());

        ClickableSpan userAgreementSpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                SdkManager.getSdkInstance().showUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // -65536 is 0xFFFF0000, opaque red in ARGB. Because super.updateDrawState is not
                // called, the default link colour and underline are never applied to either link.
                textPaint.setColor(-65536);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                SdkManager.getSdkInstance().showPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(-65536);
            }
        };

        // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE. End offsets are exclusive, so the spans
        // cover characters 6 to 9 and 11 to 14, and character 10 between them stays unlinked.
        spannableStringBuilder.setSpan(userAgreementSpan, 6, 10, 34);
        spannableStringBuilder.setSpan(privacySpan, 11, 15, 34);

        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableStringBuilder);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a single toast, so
     * the user sees one problem at a time. The progress dialog and the API call happen only when
     * every check passes.
     */
    public final void submitRegistration() {
        // Every field is trimmed first, so input made only of spaces counts as empty.
        String phone = phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[] {}, 221));
            return;
        }
        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[] {}, 179));
            return;
        }
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[] {}, 0));
            return;
        }
        String realName = realNameInput.getText().toString().trim();
        if (realName.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[] {}, 193));
            return;
        }
        String idNumber = idNumberInput.getText().toString().trim();
        if (idNumber.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[] {}, 63));
            return;
        }
        // The phone passes this step if it contains a fixed substring anywhere in it.
        if (!phone.contains(Base64DecryptUtils.decrypt(new byte[] {}, 121))) {
            showToast(HexDecryptUtils.decrypt(new byte[] {}, 108));
            return;
        }
        // Compares the trimmed values, so two passwords that differ only in leading or trailing
        // spaces still match.
        if (!password.equals(confirmPassword)) {
            showToast(HexDecryptUtils.decrypt(new byte[] {}, 218));
            return;
        }
        // pendingMessage is set by the ID watcher to IdCardValidator's verdict. Unless it equals
        // the expected constant, that verdict itself is shown as the reason and submission stops.
        if (!pendingMessage.equals(Base64DecryptUtils.decrypt(new byte[] {}, 173))) {
            showToast(pendingMessage);
            return;
        }

        // Stored in the inherited progressDialog field so that the response callback can dismiss
        // it.
        progressDialog = ProgressDialog.show(this, "",
                Base64DecryptUtils.decrypt(new byte[] {}, 41));

        ApiClient.getInstance().loginWithCredentials(phone, password, realName, idNumber,
                new ApiClient.RequestCallback() {

                    @Override
                    public void onResponse(final int code, final String message, int sessionId) {
                        // The progress dialog closes at once, while the outcome toast waits one
                        // second on the handler.
                        progressDialog.dismiss();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // Code 0 is treated as success: a toast appears, then a further
                                // one-second delay runs, so onSuccess and finish happen about two
                                // seconds after the response. Any other code shows a prefixed
                                // toast with the server message and leaves the form open for
                                // another attempt.
                                if (code == 0) {
                                    showToast(Base64DecryptUtils.decrypt(new byte[] {}, 98));
                                    handler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            // Passes the trimmed phone number captured at submit
                                            // time, not the field's current text.
                                            messageCallback.onSuccess(phone);
                                            finish();
                                        }
                                    }, 1000);
                                } else {
                                    showToast(HexDecryptUtils.decrypt(new byte[] {}, 14) + message);
                                }
                            }
                        }, 1000);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up and the handler created before bindListeners runs.
        // bindListeners attaches listeners to the views immediately, and the watchers use the
        // handler on their first event.
        setContentView(R.layout.activity_realname_register);
        backButton = (ImageView) findViewById(R.id.hix);
        phoneInput = (EditText) findViewById(R.id.gs7);
        passwordInput = (EditText) findViewById(R.id.t_q);
        confirmPasswordInput = (EditText) findViewById(R.id.la5);
        realNameInput = (EditText) findViewById(R.id.z6b);
        idNumberInput = (EditText) findViewById(R.id.ryr);
        submitButton = (ImageView) findViewById(R.id.tv_realname_register);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        agreeCheckBox = (CheckBox) findViewById(R.id.r7o);
        // Created inside onCreate, so it is bound to the main looper and posted tasks run on the
        // UI thread.
        handler = new Handler();
        bindListeners();
    }

    /**
     * Attaches the watchers and click handlers, then builds the agreement links. It assumes
     * onCreate has already filled every view field.
     */
    public final void bindListeners() {
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                    int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(logTag, HexDecryptUtils.decrypt(new byte[] {}, 146)
                        + editable.toString().trim());
                // Each edit cancels any pending firstMessageTask. A fresh one is scheduled three
                // seconds out only while the text lacks the fixed substring, so the task fires
                // only after three quiet seconds. For example, five quick keystrokes leave a
                // single task, which runs three seconds after the fifth.
                handler.removeCallbacks(firstMessageTask);
                if (!editable.toString().trim()
                        .contains(Base64DecryptUtils.decrypt(new byte[] {}, 4))) {
                    handler.postDelayed(firstMessageTask, 3000L);
                }
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                    int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the same debounce as the phone watcher. secondMessageTask is cancelled on
                // every edit and rescheduled three seconds out only while the two password fields
                // differ.
                handler.removeCallbacks(secondMessageTask);
                if (!passwordInput.getText().toString().equals(editable.toString())) {
                    handler.postDelayed(secondMessageTask, 3000L);
                }
            }
        });

        idNumberInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                    int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An ID of exactly 18 characters after trimming triggers
                // ApiClient.setKeyboardVisible on this field with true.
                if (editable != null && editable.toString().trim().length() == 18) {
                    ApiClient.setKeyboardVisible(idNumberInput, true);
                }
                handler.removeCallbacks(pendingMessageTask);
                // The verdict is refreshed on every edit, so submitRegistration always checks the
                // result for the latest text.
                pendingMessage = IdCardValidator.checkIdCard(editable.toString().trim());
                // pendingMessageTask is rescheduled three seconds out whenever the verdict differs
                // from the expected constant; earlier tasks were cancelled just above.
                if (!pendingMessage.equals(HexDecryptUtils.decrypt(new byte[] {}, 75))) {
                    handler.postDelayed(pendingMessageTask, 3000L);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // Fades the tapped view from fully transparent to opaque over 300 ms as press
                // feedback.
                ObjectAnimator.ofFloat(view, View.ALPHA, new float[] { 0.0f, 1.0f })
                        .setDuration(300L).start();

                // The dialog cannot be closed with back or an outside touch. Its neutral button
                // only closes the dialog, while the positive button ticks the checkbox, closes the
                // dialog and finishes the activity. With the box already ticked, the screen
                // finishes directly.
                if (!agreeCheckBox.isChecked()) {
                    new AlertDialog.Builder(RealNameRegisterActivity.this)
                            .setTitle(HexDecryptUtils.decrypt(new byte[] {}, 239))
                            .setMessage(HexDecryptUtils.decrypt(new byte[] {}, 248))
                            .setCancelable(false)
                            .setNeutralButton(HexDecryptUtils.decrypt(new byte[] {}, 192),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                            .setPositiveButton(Base64DecryptUtils.decrypt(new byte[] {}, 201),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialogInterface, int i) {
                                            agreeCheckBox.setChecked(true);
                                            dialogInterface.dismiss();
                                            finish();
                                        }
                                    })
                            .create().show();
                } else {
                    finish();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA, new float[] { 0.0f, 1.0f })
                        .setDuration(300L).start();

                // Uses the same gate as the back button, except that the positive button ticks the
                // box and goes on to submitRegistration, so confirming in the dialog counts as
                // agreeing.
                if (!agreeCheckBox.isChecked()) {
                    new AlertDialog.Builder(RealNameRegisterActivity.this)
                            .setTitle(Base64DecryptUtils.decrypt(new byte[] {}, 175))
                            .setMessage(Base64DecryptUtils.decrypt(new byte[] {}, 53))
                            .setCancelable(false)
                            .setNeutralButton(HexDecryptUtils.decrypt(new byte[] {}, 98),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                            .setPositiveButton(HexDecryptUtils.decrypt(new byte[] {}, 34),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialogInterface, int i) {
                                            agreeCheckBox.setChecked(true);
                                            dialogInterface.dismiss();
                                            submitRegistration();
                                        }
                                    })
                            .create().show();
                } else {
                    submitRegistration();
                }
            }
        });

        // Runs last, once the label view is bound, and replaces the label text with the spanned
        // copy.
        setupAgreementLinks();
    }
}
