package app.idcard.validate;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ex.mtrld.mi.R;

import org.json.JSONObject;

import java.io.IOException;

import app.cache.util.MainThreadUtils;
import app.net.http.HttpClientManager;
import app.stats.report.SdkManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The game server's account service: registers an account with the player's real name and ID number.
 */
public class ApiClient {
    /** The path of the registration under the game server's address (R.string.game_server). */
    public static final String REGISTER_PATH = "/account/realname/register";
    /** The code handed to the callback when no answer came. */
    public static final int CODE_NO_ANSWER = -1;

    private static final ApiClient instance = new ApiClient();
    private final OkHttpClient client = HttpClientManager.getInstance().client;

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Sends the form to the server; the callback gets, on the main thread, the answer's code (0: registered), its
     * message and the session id it gives.
     */
    public void loginWithCredentials(String phone, String password, String realName, String idNumber,
                                     final RequestCallback callback) {
        Context context = SdkManager.getSdkInstance().getApplication();
        Request request = new Request.Builder()
                .url(context.getString(R.string.game_server) + REGISTER_PATH)
                .post(new FormBody.Builder()
                        .add("phone", phone)
                        .add("password", password)
                        .add("name", realName)
                        .add("idNumber", idNumber)
                        .build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, CODE_NO_ANSWER, String.valueOf(e.getMessage()), 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    answer(callback, json.getInt("code"), json.optString("msg"), json.optInt("sessionId"));
                } catch (Exception e) {
                    answer(callback, CODE_NO_ANSWER, response.code() + " " + e.getMessage(), 0);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void answer(final RequestCallback callback, final int code, final String message, final int sessionId) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(code, message, sessionId);
            }
        });
    }

    /** Shows the soft keyboard for the field, or hides it. */
    public static void setKeyboardVisible(EditText editText, boolean visible) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public interface RequestCallback {
        void onResponse(int code, String message, int sessionId);
    }
}
