package app.ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A text laid out into a layout: every marker word is hidden (""), which every text contains, so the text is always
 * split, on its hidden separator: the decoder stand-in hands its one stored byte back as it is ("F").
 */
@RunWith(RobolectricTestRunner.class)
public class TextLayoutUtilsTest {

    @Test
    public void aTextIsSplitOnTheHiddenSeparatorIntoAutoSizedLines() {
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());

        TextLayoutUtils.appendFormattedText("one Fine day", layout);

        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof AutoSizeTextView);
        assertEquals("one ", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("ine day", ((TextView) layout.getChildAt(1)).getText().toString());
    }
}
