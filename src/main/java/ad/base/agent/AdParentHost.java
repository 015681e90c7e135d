/*
 * Extends the ad host contract with a parent ViewGroup that ad views can be placed under.
 */
package ad.base.agent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdParentHost extends AdHost {
    @Override
    Activity getActivity();

    ViewGroup getParent();

    @Override
    void addADView(View view, String str);
}
