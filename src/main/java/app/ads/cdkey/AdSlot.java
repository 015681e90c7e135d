/*
 * Keeps one lazily created shared instance that forwards a boolean response to the listener most
 * recently set.
 */
package app.ads.cdkey;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class AdSlot {

	public static AdSlot instance;
	public BaseAdView listener = null;

	public AdSlot() {
		Base64DecryptUtils.decrypt(new byte[]{}, 237);
	}

	public static AdSlot getInstance() {
		if (instance == null) {
			instance = new AdSlot();
		}
		return instance;
	}

	public void setListener(BaseAdView listener) {
		this.listener = listener;
	}

	public void dispatchResponse(boolean success) {
		// With no listener set, listener is still null and this call throws NullPointerException.
		listener.onResponse(success);
	}

	public interface BaseAdView {
		void onResponse(boolean response);
	}

}
