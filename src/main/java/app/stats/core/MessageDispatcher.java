/*
 * Relays android.os.Message objects that reach a main-looper Handler to every registered
 * MessageListener, or logs when none are registered. getInstance returns one shared dispatcher,
 * which the nested holder class creates on first use. Listeners live in the public listeners
 * Vector, and handleMessage checks their count before passing the message to notifyListeners.
 */
package app.stats.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Vector;

public class MessageDispatcher extends Handler {
   public static final String TAG = MessageDispatcher.class.getSimpleName();
   public Vector<MessageDispatcher.MessageListener> listeners = new Vector<>();

   public static MessageDispatcher getInstance() {
      return MessageDispatcher.InstanceHolder.get();
   }

   public MessageDispatcher() {
      // Binding to the main looper makes handleMessage, and so every listener callback, run on the
      // UI thread.
      super(Looper.getMainLooper());
      Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 17));
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (this.getListenerCount() > 0) {
         this.notifyListeners(msg);
      } else {
         Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 244));
      }

   }

   public final void notifyListeners(Message message) {
      // Copying the Vector to an array first means listeners added or removed during a callback
      // don't disturb this loop; the loop runs from the end, so the most recently appended
      // listener gets the message first.
      Object[] listenerObjects = this.listeners.toArray();

      for(int i = listenerObjects.length - 1; i >= 0; --i) {
         MessageDispatcher.MessageListener listener = (MessageDispatcher.MessageListener) listenerObjects[i];
         listener.onMessage(message);
      }

   }

   public synchronized int getListenerCount() {
      return this.listeners.size();
   }

   public interface MessageListener {
      void onMessage(Message message);
   }

   public static class InstanceHolder {
      public static final MessageDispatcher INSTANCE = new MessageDispatcher();

      public static MessageDispatcher get() {
         return INSTANCE;
      }
   }
}
