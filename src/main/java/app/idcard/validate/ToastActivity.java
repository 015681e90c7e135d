package app.idcard.validate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.ex.mtrld.mi.R;

/**
 * The base of the registration page: its toasts, its handler and progress dialog, the hints it shows a moment after
 * a field is typed wrong, and what it hands back when the registration has gone through.
 */
public class ToastActivity extends Activity {
    /** The key of the registered phone number in the page's result. */
    public static final String EXTRA_ACCOUNT = "account";

    public Handler handler;
    public ProgressDialog progressDialog;
    /** The ID-number check's verdict on the number as typed. */
    public String pendingMessage = "";

    public final Runnable firstMessageTask = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.realname_phone_hint));
        }
    };

    public final Runnable secondMessageTask = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.realname_password_hint));
        }
    };

    public final Runnable pendingMessageTask = new Runnable() {
        @Override
        public void run() {
            showToast(pendingMessage);
        }
    };

    /** Hands the registered phone number back to the activity that opened the page. */
    public final MessageCallback messageCallback = new MessageCallback() {
        @Override
        public void onSuccess(String account) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, account));
        }
    };

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public interface MessageCallback {
        void onSuccess(String account);
    }
}
