/*
 * Forwards load and completion events to the static delegate in ListenerRegistry through a lazily
 * created shared instance; when no delegate is registered, notifyComplete does nothing and load
 * only logs.
 */
package app.ads.cdkey;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.core.event.listener.ListenerRegistry;
import app.ads.core.event.listener.delegate.ListenerDelegate;
import app.ads.core.event.listener.handler.ProviderCallback;
import ad.feed.LogUtils;

public class CacheCleaner {

	public interface CleanHandler{
	}

	public static CacheCleaner instance;
	public int limit = 100;
	public String tag        = null;

	public static CacheCleaner getInstance(){
		if(instance == null){
			instance = new CacheCleaner();
		}
		return instance;
	}

	public CacheCleaner(){
		HexDecryptUtils.decrypt(new byte[]{}, 138);
	}

	public void notifyComplete(boolean success,  String message){
		// Read into a local so the null check and the call use the same delegate.
		ListenerDelegate delegate = ListenerRegistry.delegate;
		if (delegate != null) {
			delegate.onComplete(success, message);
		}
	}

	public String getTag() {
		return tag;
	}

	public void load(Context context, String id) {
		ListenerDelegate delegate = ListenerRegistry.delegate;
		if (delegate != null) {
			delegate.onLoaded(context, id);
			// Runs after onLoaded, passing limit (100 unless changed) and an empty callback.
			ListenerRegistry.delegate.setProvider(limit, new ProviderCallback(){
			});
		} else {
			LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 200)
				, HexDecryptUtils.decrypt(new byte[]{}, 252));
		}
	}

	/**
	 * The handler is ignored and not stored.
	 */
	public void setHandler(CleanHandler handler){
	}
}
