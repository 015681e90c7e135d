package app.sdk.pay.ui.drawable;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/** The image of the app's asset of that name (empty when there is no such asset). */
public class ImageDrawable extends BitmapDrawable {

    public ImageDrawable(Activity activity, String assetName) {
        super(activity.getResources(), load(activity, assetName));
    }

    static Bitmap load(Activity activity, String assetName) {
        try (InputStream in = activity.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
