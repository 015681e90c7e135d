package com.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ex.mtrld.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
    @Test
    public void backLeavesThePageOpenAndEitherButtonClosesIt() {
        DialogActivity page = Robolectric.setupActivity(DialogActivity.class);
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.qct).performClick();
        assertTrue(page.isFinishing());

        DialogActivity again = Robolectric.setupActivity(DialogActivity.class);
        again.findViewById(R.id.b_a).performClick();
        assertTrue(again.isFinishing());
    }
}
