package com.nortefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.cdkey.MessageEvent;
import app.loader.config.NoticeManager;
import run.Harness;
import standin.GameServer;

/** The game activity as the Unity game uses it: calls in, answers out through UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class KbfhfrTest {
    @BeforeClass
    public static void server() throws IOException {
        Harness.startServer();
    }

    private final List<ActivityController<kbfhfr>> started = new ArrayList<>();

    /** The game activity, as the start opens it; each is closed after its test (EventBus holds it statically). */
    private ActivityController<kbfhfr> open() {
        ActivityController<kbfhfr> controller = Robolectric.buildActivity(kbfhfr.class).setup();
        started.add(controller);
        return controller;
    }

    @After
    public void close() {
        for (ActivityController<kbfhfr> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        GameServer.reset();
    }

    @Test
    public void aServerFeatureAnswersTheGame() {
        kbfhfr game = open().get();
        game.netCashGetUserInfo("a", "b");
        // event 7: status + result + ext (the separators are hidden strings)
        assertTrue(Harness.waitFor(() -> Harness.sentTexts().contains("0[\"a\",\"b\"]"), 5000));
        assertEquals("netCashGetUserInfo", GameServer.received("/netcash").get(0).form().get("method"));
    }

    @Test
    public void everyServerFeatureAnswerHasTheShapeItsCallbackTakes() {
        kbfhfr game = open().get();
        Harness.runLooper(1500);
        synchronized (UnityPlayer.sentMessages) {
            UnityPlayer.sentMessages.clear();
        }
        // events 28, 23, 4, 5, 6, 7, 8, 12, 13, 14, 15, 16, 17: a shape the callback can't cast would send nothing
        game.getAccountLevel();
        game.getReportUserData();
        game.initGameConfig(7);
        game.getCashConfig();
        game.getIntegralData();
        game.netCashGetCoins();
        game.getInviteInfo();
        game.getChatList();
        game.getQuestionWinConfig();
        game.getDhmInfo("pkg");
        game.pvpWithDrawList(1, 20);
        game.getSurveyWinConfig();
        game.getVerForNet();
        assertTrue(Harness.waitFor(() -> Harness.sentTexts().size() >= 13, 8000));
        Harness.runLooper(500);
        assertEquals(13, Harness.sentTexts().size());
    }

    @Test
    public void eventCodesGoToTheirUnityCallbacks() {
        ActivityController<kbfhfr> controller = open();
        synchronized (UnityPlayer.sentMessages) {
            UnityPlayer.sentMessages.clear();
        }
        EventBus bus = EventBus.getDefault();
        bus.post(new MessageEvent(4, "param", 7));
        bus.post(new MessageEvent(5, 1, 20, "cash"));
        bus.post(new MessageEvent(7, 0, "r", "e"));
        bus.post(new MessageEvent(17, "apk 2.0"));
        bus.post(new MessageEvent(19, "no such code"));
        assertEquals(List.of("7", "cash120", "0re", "apk 2.0"), Harness.sentTexts());

        controller.pause().stop().destroy();
        bus.post(new MessageEvent(17, "after"));
        assertEquals(4, Harness.sentTexts().size());
    }

    @Test
    public void permissionAnswers() {
        kbfhfr game = open().get();
        game.requestPermissions(Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        synchronized (UnityPlayer.sentMessages) {
            UnityPlayer.sentMessages.clear();
        }
        // each permission's entry is JSON written from hidden fragments: the answer stops there, the game hears nothing
        game.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        game.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, Harness.sentTexts().size());
        // a request the player cancelled (no permissions) reaches the game, for code 1 (result 0) and others (3);
        // the result's keys are hidden strings, so the last value put (the empty list) is all that is left
        game.onRequestPermissionsResult(1, new String[0], new int[0]);
        game.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals(List.of("{\"\":[]}", "{\"\":[]}"), Harness.sentTexts());
    }

    @Test
    public void lifeCycleGoesThroughTheBridge() throws Exception {
        ActivityController<kbfhfr> controller = open();
        kbfhfr game = controller.get();
        assertEquals(Lifecycle.State.RESUMED, game.getLifecycle().getCurrentState());

        controller.newIntent(new Intent(game, kbfhfr.class).putExtra("campaign", "spring"));
        assertEquals("spring", new JSONObject(game.getLaunchOption()).getString("campaign"));

        // the hidden debug entry: five taps on the top-right strip look up a hidden class name and stop there
        ViewGroup content = game.findViewById(android.R.id.content);
        View strip = content.getChildAt(content.getChildCount() - 1);
        while (shadowOf(game).getNextStartedActivity() != null) {
            // what the start opened
        }
        for (int i = 0; i < 5; i++) {
            strip.performClick();
        }
        assertNull(shadowOf(game).getNextStartedActivity());

        // BACK asks the channel's exit question
        int dialogs = ShadowDialog.getShownDialogs().size();
        game.onBackPressed();
        Harness.runLooper(800);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        controller.pause().stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, game.getLifecycle().getCurrentState());
    }

    @Test
    public void aLinkWithoutExtrasGivesItsQueryParameters() throws Exception {
        ActivityController<kbfhfr> controller = open();
        controller.newIntent(new Intent(controller.get(), kbfhfr.class).setData(Uri.parse("://game?campaign=autumn")));
        assertEquals("autumn", new JSONObject(controller.get().getLaunchOption()).getString("campaign"));
    }

    @Test
    public void noticesReachTheNoticeDialogsAndStopOnTheirHiddenMarker() {
        GameServer.answer("/notice", "{\"status\":0,\"result\":\"{\\\"data\\\":{\\\"list\\\":[{\\\"id\\\":\\\"1\\\"}]}}\"}");
        kbfhfr game = open().get();
        int dialogs = ShadowDialog.getShownDialogs().size();
        game.getLoginNoticeConfig();
        assertTrue(Harness.waitFor(() -> NoticeManager.getInstance().parsed, 5000));
        // a notice list is known by a marker the code hides: none is taken, none shows
        assertTrue(NoticeManager.getInstance().items.isEmpty());
        Harness.runLooper(1500);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
