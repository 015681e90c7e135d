package app.cdkey;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ex.mtrld.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.IOException;

import app.cache.util.MainThreadUtils;
import app.net.http.HttpClientManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The game's CD-key redemption: shows the CD-key dialog, sends the code the player types to the game server, and
 * hands the server's answer (status: 0 redeemed; sku; result) back to the game as MessageEvent code 14.
 */
public class CdkeyRedeemer implements CdkeyDialog.CdkeyListener {
    /** The path of the redemption under the game server's address (R.string.game_server). */
    public static final String USE_PATH = "/cdkey/use";
    /** The status handed to the game when the server gave no answer. */
    public static final String STATUS_NO_ANSWER = "-1";
    public static final int EVENT_CODE = 14;

    private static final OkHttpClient client = HttpClientManager.getInstance().client;

    private final Context context;
    public final CdkeyDialog dialog;

    public CdkeyRedeemer(Activity activity) {
        context = activity.getApplicationContext();
        dialog = new CdkeyDialog(activity, R.style.screens_cdkey_dialog);
        dialog.setListener(this);
    }

    /** Whether the game can redeem CD-keys: there is a game server to ask. */
    public static boolean isSupported(Context context) {
        return !TextUtils.isEmpty(context.getString(R.string.game_server));
    }

    /** Shows the CD-key dialog over the activity, with the given code (if any) in its field. */
    public static CdkeyRedeemer show(Activity activity, String code) {
        CdkeyRedeemer redeemer = new CdkeyRedeemer(activity);
        redeemer.dialog.show();
        if (!TextUtils.isEmpty(code)) {
            redeemer.dialog.mCodeInput.setText(code);
        }
        return redeemer;
    }

    @Override
    public void startUseCDKey(String cdkey) {
        Request request = new Request.Builder()
                .url(context.getString(R.string.game_server) + USE_PATH)
                .post(new FormBody.Builder()
                        .add("code", cdkey)
                        .add("package", context.getPackageName())
                        .build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(STATUS_NO_ANSWER, "", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    answer(String.valueOf(json.getInt("status")), json.optString("sku"), json.optString("result"));
                } catch (Exception e) {
                    answer(STATUS_NO_ANSWER, "", response.code() + " " + e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private void answer(final String status, final String sku, final String result) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                EventBus.getDefault().post(new MessageEvent(EVENT_CODE, status, sku, result));
            }
        });
    }
}
