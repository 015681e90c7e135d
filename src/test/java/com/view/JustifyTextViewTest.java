package com.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JustifyTextViewTest {

    @Test
    public void multiLineTextIsDrawnInsideTheHorizontalPadding() {
        JustifyTextView view = new JustifyTextView(RuntimeEnvironment.getApplication());
        view.setPadding(40, 0, 40, 0);
        view.setTextColor(Color.BLACK);
        view.setText("abcdefghij klmnopqrst uvwxyzabcd efghijklmn opqrstuvwx yzabcdefgh");
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 300, view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(300, view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int inked = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < 40; x++) {
                inked += Color.alpha(bitmap.getPixel(x, y)) + Color.alpha(bitmap.getPixel(299 - x, y));
            }
        }
        assertEquals(0, inked);
    }
}
