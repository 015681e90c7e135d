/*
 * Keeps a process-wide list of SuccessCallback listeners and turns each TaggedCode into a success
 * or failure call on every listener. The copy-on-write list lets listeners change during a
 * dispatch without affecting the pass in progress.
 */
package app.config2;

import app.device.model.TaggedCode;
import app.sdk.listener.account.SuccessCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public class ResultDispatcher {

    public static ResultDispatcher instance;

    /**
     * Lazily creates the instance, checking again inside the class lock so threads racing on the
     * first call create only one.
     */
    public static ResultDispatcher getInstance() {
        if (instance == null) {
            synchronized (ResultDispatcher.class) {
                if (instance == null) {
                    instance = new ResultDispatcher();
                }
            }
        }
        return instance;
    }

    public CopyOnWriteArrayList<SuccessCallback> listeners = new CopyOnWriteArrayList<>();

    public ResultDispatcher() {
    }

    public void onPrepare(TaggedCode taggedCode) {

    }

    public void dispatch(TaggedCode taggedCode) {
        // A null code is ignored and no listener is called.
        if (taggedCode == null) return;
        for (SuccessCallback listener : listeners) {
            if (listener != null) {
                // codes 0 and 2 count as success
                if (taggedCode.code == 0 || taggedCode.code == 2) {
                    listener.onSuccess();
                } else {
                    // Any other code, such as 1, reports failure with a fixed -1 and the code's
                    // key.
                    listener.onFailure(-1, taggedCode.key);
                }
            }
        }
    }
}
