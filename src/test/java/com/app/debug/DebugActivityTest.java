package com.app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;
import com.nortefen.kbfhfr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.debug.state.DebugState;
import run.Harness;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    @Before
    public void locked() {
        DebugState.unlocked = false;
    }

    /** The passcode as the page asks for it: its prefix and today's date, both in the page's hidden forms. */
    private static String todaysPasscode() {
        String date = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 134), Locale.getDefault()).format(new Date());
        return Base64DecryptUtils.decrypt(new byte[]{}, 189) + date;
    }

    private static void enter(String passcode) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.aqp)).setText(passcode);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.runLooper(100);
    }

    /** The game's two entries to the page: openDB (the facade) and showYXDebugDialog (the held game activity). */
    @Test
    public void theGamesDebugEntriesOpenThePage() {
        kbfhfr game = Robolectric.setupActivity(kbfhfr.class);
        game.openDB();
        assertEquals(DebugActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        game.showYXDebugDialog();
        assertEquals(DebugActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasscodeKeepsThePageLocked() {
        DebugActivity page = Robolectric.setupActivity(DebugActivity.class);
        enter(todaysPasscode() + "0");

        assertFalse(DebugState.unlocked);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.p18).getVisibility());
    }

    @Test
    public void todaysPasscodeUnlocksThePageAndASavedValueIsThereNextTime() {
        DebugActivity page = Robolectric.setupActivity(DebugActivity.class);
        enter(todaysPasscode());
        assertTrue(DebugState.unlocked);
        assertEquals(View.VISIBLE, page.findViewById(R.id.p18).getVisibility());

        page.ztfInput.setText("test-server");
        page.findViewById(R.id.pzo).performClick();
        page.finish();

        ShadowDialog.reset();
        DebugActivity again = Robolectric.setupActivity(DebugActivity.class);
        assertNull("no passcode asked once unlocked", ShadowDialog.getLatestDialog());
        assertEquals("test-server", again.ztfInput.getText().toString());
    }
}
