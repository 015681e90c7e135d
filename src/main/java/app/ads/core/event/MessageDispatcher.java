/*
 * Delivers Android messages on the main thread to registered listeners through one process-wide
 * instance. Messages posted to it reach handleMessage, which passes each one to every listener via
 * dispatch, or logs an error when none are registered.
 */
package app.ads.core.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Vector;

public class MessageDispatcher extends Handler {
    public static final String TAG = MessageDispatcher.class.getSimpleName();

    public MessageDispatcher() {
        super(Looper.getMainLooper());

        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 252));
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which getInstance triggers, so the
         * handler is built on first use.
         */
        public final static MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static MessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public Vector<Listener> listeners = new Vector<>();

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listenerCount() > 0) {
            dispatch(msg);
        } else {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 135));
        }
    }


    public synchronized int listenerCount() {
        return listeners.size();
    }

    public final void dispatch(Message message) {
        // Iterates over a snapshot, newest listener first, so listeners added or removed during a
        // callback do not change the current pass.
        final Object[] array = listeners.toArray();
        for (int i = array.length - 1; i >= 0; i--) {
            final Listener instance = (Listener) array[i];
            instance.onMessage(message);
        }
    }

    public interface Listener {
        void onMessage(Message message);
    }
}
