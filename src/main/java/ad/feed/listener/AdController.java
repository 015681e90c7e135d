/*
 * Thin front over the dispatcher returned by AdRequest, which loads, queues and cancels requests,
 * while start and show states are marked on the request itself. refreshView ignores a null
 * request; otherwise it marks the request shown, then opens the download page for its slot id.
 */
package ad.feed.listener;

import app.ads.core.AdListener;
import ad.core.model.request.AdRequest;
import app.ads.core.AppConfig;

public class AdController {

    /**
     * Returns true for any arguments, including none.
     */
    public boolean validate(String... params) {
        return true;
    }

    public void loadAd(AdRequest request, AdListener listener) {
        AdRequest.getDispatcher().dispatch(request, listener);
    }

    public void refreshView(AdRequest request) {
        if (request != null) {
            request.markShown();
            AppConfig.getInstance().openDownloadPage(request.getSlotId());
        }
    }

    public void cancelTask(AdRequest request) {
        AdRequest.getDispatcher().cancel(request);
    }

    public void startTask(AdRequest request) {
        request.markStarted();
    }

    public void requestAd(AdRequest request) {
        AdRequest.getDispatcher().enqueue(request);
    }
}
