/*
 * Guards a one-time screen launch with a boolean flag kept in SharedPreferences. One shared
 * instance holds a weak reference to the application context; launch checks the flag through
 * isShown and, if it is unset, stores the callback in marketType and starts PelneFenActivity with
 * an int extra, otherwise it calls onAlreadyShown at once. The three flag methods do nothing once
 * the context has been collected.
 */
package ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.pelnefen.PelneFenActivity;

import java.lang.ref.WeakReference;

public class ExitController {

    public static ExitController payInstances;
    public SizedDialog marketType;
    /**
     * Weak so the static instance does not keep the application context reachable.
     */
    public WeakReference<Context> payTypeMap;

    public ExitController(Context context) {
        this.payTypeMap = new WeakReference<>(context.getApplicationContext());
    }

    /**
     * Built lazily from the first caller's context; later contexts are ignored.
     */
    public static ExitController getInstance(Context context) {
        if (payInstances == null)
            payInstances = new ExitController(context);
        return payInstances;
    }

    /**
     * Rounds to the nearest pixel: density 1.5 and 15 dp give 22.5 + 0.5 = 23 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (0.5f + context.getResources()
                .getDisplayMetrics().density * dp);
    }

    public static void launch(@NonNull Activity activity,
                              int extraValue,
                              @NonNull SizedDialog callback) {
        if (!getInstance(activity).isShown()) {
            // Stored on the shared instance before the activity starts, replacing any callback
            // from an earlier launch.
            getInstance(activity).marketType = callback;
            Intent intent = new Intent(activity, PelneFenActivity.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 95), extraValue);
            activity.startActivity(intent);
        } else {
            callback.onAlreadyShown();
        }
    }

    public void setShown() {
        if (payTypeMap.get() != null) {
            SharedPreferences.Editor editor = payTypeMap.get().getSharedPreferences(
                    HexDecryptUtils.decrypt(new byte[]{}, 11),
                    Context.MODE_PRIVATE
            ).edit();
            editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 146),
                    true);
            // commit writes synchronously and returns whether it succeeded; that result is ignored
            // here.
            editor.commit();
        }
    }

    public boolean isShown() {
        boolean shown = false;
        if (payTypeMap.get() != null) {
            SharedPreferences preferences = payTypeMap.get().getSharedPreferences(
                    Base64DecryptUtils.decrypt(new byte[]{}, 200),
                    Context.MODE_PRIVATE
            );
            shown = preferences.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 52),
                    false);
        }
        return shown;
    }

    public void clearShown() {
        if (payTypeMap.get() != null) {
            SharedPreferences.Editor editor =
                    payTypeMap.get().getSharedPreferences(
                            HexDecryptUtils.decrypt(new byte[]{}, 11),
                            Context.MODE_PRIVATE
                    ).edit();
            editor.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 239),
                    false);
            editor.commit();
        }
    }
}
