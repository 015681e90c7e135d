/*
 * Keeps one lazily created ConsentManager whose single ResponseListener receives the boolean
 * answer passed to notifyResponse.
 */
package app.cdkey;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ConsentManager {
    public static ConsentManager instance;
    public ResponseListener listener;

    public interface ResponseListener {
        void onResponse(boolean agreed);
    }

    public ConsentManager() {
        Base64DecryptUtils.decrypt(new byte[]{},174);
        // A new instance has no listener until setListener is called.
        listener = null;
    }

    public static ConsentManager getInstance() {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void notifyResponse(boolean value) {
        // If setListener was never called, listener is null and this throws NullPointerException.
        listener.onResponse(value);
    }
}
