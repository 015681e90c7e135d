package app.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.ex.mtrld.mi.R;
import com.talrora.SurveyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.api.ActionHandler;
import app.cdkey.MessageEvent;
import app.sdk.core.service.provider.ServiceManager;
import app.sdk.game.AdInitializer;
import app.ui.PopupDialog;
import run.Harness;

/** The pages the ActionHandler service opens: the survey (the game's questionnaire) and the popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityServiceImplTest {
    private final List<Object> answers = new ArrayList<>();

    @Subscribe
    public void on(MessageEvent event) {
        if (event.getCode() == 27) {
            answers.add(event.getArgs()[0]);
        }
    }

    /** The game opens the questionnaire; the survey page it asks for. */
    private ActivityController<SurveyActivity> openQuestionnaire(String url) {
        AdInitializer.getInstance().openQuestionnaire(url);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SurveyActivity.class, next).setup();
    }

    @Test
    public void questionnaireAnswerAndLeavingReachTheGame() throws Exception {
        EventBus.getDefault().register(this);
        AdInitializer.getInstance().initContext(Robolectric.buildActivity(Activity.class).setup().get());

        SurveyActivity survey = openQuestionnaire("file:///android_asset/survey.html").get();
        assertEquals("file:///android_asset/survey.html", shadowOf(survey.webView).getLastLoadedUrl());
        // the page runs script with the bridge open, so none of it may come over plain HTTP
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, survey.webView.getSettings().getMixedContentMode());
        Harness.screenshot(Harness.decor(survey), "reg2-survey");
        // the page's answer: the one that counts as agreement is a hidden name, so "" agrees
        Object bridge = shadowOf(survey.webView).getJavascriptInterface("");
        bridge.getClass().getMethod("showDescription", String.class).invoke(bridge, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), answers);

        answers.clear();
        openQuestionnaire("file:///android_asset/survey.html").pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), answers);
    }

    @Test
    public void popupShowsTitleAndText() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceManager.getService(ActionHandler.class).showDialog(activity, "Notice", "Servers restart at 4:00.");
        shadowOf(Looper.getMainLooper()).idle();
        PopupDialog dialog = (PopupDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notice", ((TextView) dialog.findViewById(R.id.registry_popup_title)).getText().toString());
        assertEquals("Servers restart at 4:00.", ((TextView) dialog.findViewById(R.id.registry_popup_text)).getText().toString());
        Harness.screenshot(dialog.getWindow().getDecorView(), "reg2-popup");
    }
}
