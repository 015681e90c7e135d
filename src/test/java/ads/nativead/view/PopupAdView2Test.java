package ads.nativead.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.TextView;

import com.ex.mtrld.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import ad.base.agent.AdInfo;
import ad.view.AdData;

/** The popup native ad view: its layouts on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class PopupAdView2Test {

    @Test
    public void theDefaultLayoutsButtonTextFitsInTheButtonOnAHighDensityScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the view asks for the window service by its hidden name, which the string stand-in leaves empty
        Context context = new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(name.isEmpty() ? WINDOW_SERVICE : name);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("", "300");
        params.put(AdInfo.KEY_LAYOUT, "0");
        PopupAdView2 view = new PopupAdView2(context, new AdData(context, new AdInfo(params)));
        TextView button = view.rootView.findViewById(R.id.oul);
        assertTrue(button.getTextSize() < button.getLayoutParams().height);
    }
}
