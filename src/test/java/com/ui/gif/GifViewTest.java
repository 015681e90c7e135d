package com.ui.gif;

import static org.junit.Assert.assertEquals;

import android.graphics.Movie;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A GIF measured in the room the layout gives it (Robolectric decodes no GIF: the movie is a 400 x 200 one). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GifViewTest.WideMovie.class)
public class GifViewTest {

    @Implements(Movie.class)
    public static class WideMovie {
        @Implementation
        public int width() {
            return 400;
        }

        @Implementation
        public int height() {
            return 200;
        }
    }

    @Test
    public void aGifLargerThanItsRoomIsShrunkToFit() {
        GifView view = new GifView(RuntimeEnvironment.getApplication());
        view.movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());
    }
}
