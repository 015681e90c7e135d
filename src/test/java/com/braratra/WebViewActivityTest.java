package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ex.mtrld.mi.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import app.ui.launcher.LauncherManager;
import run.Harness;

/** openPage opens the web page screen on a local page; the page's JS calls end the screen as the code says. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebViewActivityTest {
    @Test
    public void pageOpensAndItsCallsSetTheResult() throws Exception {
        File html = File.createTempFile("page", ".html");
        html.deleteOnExit();
        Files.write(html.toPath(), "<html><body><h1>Event page</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        String page = "file://" + html.getAbsolutePath();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherManager.getDefault().openPage(host, "file:///not-this-one.html", "Events", page);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        ShadowWebView shadow = shadowOf(web.webView);
        // the url, title and mode extras share one (hidden) key, so the screen reads the last one put for all three
        assertEquals(page, shadow.getLastLoadedUrl());
        assertEquals(page, ((TextView) web.findViewById(R.id.vgi)).getText().toString());
        Harness.screenshot(Harness.decor(web), "registry-webview");

        Object bridge = shadow.getJavascriptInterface("");
        bridge.getClass().getMethod("jumpTo", String.class).invoke(bridge, "level-3");
        assertEquals(3, shadowOf(web).getResultCode());
        assertEquals("level-3", shadowOf(web).getResultIntent().getStringExtra(""));
        bridge.getClass().getMethod("giveReward", String.class).invoke(bridge, "gold");
        assertEquals(2, shadowOf(web).getResultCode());
        assertEquals("gold", shadowOf(web).getResultIntent().getStringExtra(""));
        bridge.getClass().getMethod("goback").invoke(bridge);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPageOpenedWithoutItsExtraEndsTheScreenInsteadOfCrashing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherManager.getDefault().openPage(host, "file:///page.html", "Events", null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(WebViewActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void aDownloadAsksAgainAfterTheLastAskWasClosedWithBack() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("", "file:///page.html")).setup().get();
        WebViewActivity.DownloadHandler downloads = web.new DownloadHandler();
        downloads.showConfirmDialog("file:///a.apk");
        downloads.confirmDialog.cancel();
        downloads.showConfirmDialog("file:///b.apk");
        assertTrue(downloads.confirmDialog.isShowing());
    }
}
