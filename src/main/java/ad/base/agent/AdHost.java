/*
 * Declares what an ad host must supply: an Activity and a way to add ad views.
 */
package ad.base.agent;

import android.app.Activity;
import android.view.View;

public interface AdHost {
    Activity getActivity();

    void addADView(View view, String str);
}
