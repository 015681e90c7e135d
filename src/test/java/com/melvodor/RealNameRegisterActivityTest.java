package com.melvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.ads.core.sdk.signed.AgreementManager;
import app.idcard.validate.ApiClient;
import app.idcard.validate.ToastActivity;
import run.Harness;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class RealNameRegisterActivityTest {
    private RealNameRegisterActivity page;

    @BeforeClass
    public static void server() throws Exception {
        Harness.startServer();
    }

    @Before
    public void open() {
        GameServer.reset();
        page = Robolectric.setupActivity(RealNameRegisterActivity.class);
        page.agreeCheckBox.setChecked(true);
        page.phoneInput.setText("13800138000");
        page.passwordInput.setText("secret1");
        page.confirmPasswordInput.setText("secret1");
        page.realNameInput.setText("Li Lei");
        page.idNumberInput.setText("11010519491231002X");
    }

    @Test
    public void aFormWithAnEmptyFieldIsNotSent() {
        page.realNameInput.setText("");
        page.submitButton.performClick();

        Harness.runLooper(1500);
        assertTrue(GameServer.received(ApiClient.REGISTER_PATH).isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theFormReachesTheServerWhoseRefusalIsShown() {
        page.submitButton.performClick();

        assertTrue(Harness.waitFor(() -> "no real-name verification here".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Map<String, String> form = GameServer.received(ApiClient.REGISTER_PATH).get(0).form();
        assertEquals("13800138000", form.get("phone"));
        assertEquals("secret1", form.get("password"));
        assertEquals("Li Lei", form.get("name"));
        assertEquals("11010519491231002X", form.get("idNumber"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void agreeingInTheSubmitDialogSendsTheFormAndKeepsThePageForItsAnswer() {
        page.agreeCheckBox.setChecked(false);
        page.submitButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(Harness.waitFor(() -> "no real-name verification here".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(page.agreeCheckBox.isChecked());
        assertFalse(page.isFinishing());
    }

    @Test
    public void anAcceptedRegistrationHandsThePhoneBack() {
        GameServer.answer(ApiClient.REGISTER_PATH, "{\"code\":0,\"msg\":\"\",\"sessionId\":7}");
        page.submitButton.performClick();

        assertTrue(Harness.waitFor(page::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("13800138000", shadowOf(page).getResultIntent().getStringExtra(ToastActivity.EXTRA_ACCOUNT));
    }

    /** The agreement text's two links open the user agreement and the privacy policy pages over the form. */
    @Test
    public void theAgreementLinksOpenTheirPages() {
        ClickableSpan[] links = ((Spanned) page.agreementText.getText()).getSpans(0, page.agreementText.length(), ClickableSpan.class);
        links[0].onClick(page.agreementText);
        assertEquals(AgreementManager.PAGES + "user_0.html", shownPage());
        links[1].onClick(page.agreementText);
        assertEquals(AgreementManager.PAGES + "privacy_0.html", shownPage());
    }

    private static String shownPage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return shadowOf((WebView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getLastLoadedUrl();
    }
}
