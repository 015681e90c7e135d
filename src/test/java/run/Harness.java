package run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.unity3d.player.UnityPlayer;

import standin.GameServer;

/** What the launcher and the tests share: the stand-in server, the main looper, screens. */
public final class Harness {
    private Harness() {
    }

    /**
     * The app's setting R.string.game_server, read from its resource file before the app exists; a build made with
     * the environment variable GAME_SERVER set carries that address instead (so that checkouts side by side can
     * test at once).
     */
    public static String serverUrl() throws IOException {
        String local = System.getenv("GAME_SERVER");
        if (local != null && !local.isEmpty()) {
            return local;
        }
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"game_server\"[^>]*>([^<]+)<").matcher(xml);
        if (!m.find()) {
            throw new IllegalStateException("no game_server setting");
        }
        return m.group(1).trim();
    }

    public static void startServer() throws IOException {
        GameServer.start(serverUrl());
    }

    /** Runs the main looper for the given real time, so that background work and its callbacks go on. */
    public static void runLooper(long millis) {
        waitFor(() -> false, millis);
    }

    /** Runs the main looper until the condition holds or the time is up; says whether it holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        while (true) {
            // the looper's clock goes on with real time, so that delayed tasks come due
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The texts of the visible TextViews (buttons included) under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into target/screens/name.png. */
    public static File screenshot(View view, String name) throws IOException {
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The platform's part: which of the permissions the app declares are dangerous (asked of the player). */
    public static void dangerousPermissions(Application app) {
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}) {
            PermissionInfo info = new PermissionInfo();
            info.name = permission;
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(app.getPackageManager()).addPermissionInfo(info);
        }
    }

    /** The texts (third argument) of the messages the app has sent to Unity so far. */
    public static List<String> sentTexts() {
        List<String> texts = new ArrayList<>();
        synchronized (UnityPlayer.sentMessages) {
            for (String[] message : UnityPlayer.sentMessages) {
                texts.add(message[2]);
            }
        }
        return texts;
    }

    public static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Loads a social platform agent by class name as AgentManager loads the ones its asset descriptors name. */
    public static void loadSocialAgent(String className) throws ReflectiveOperationException {
        java.lang.reflect.Method load = com.torletor.login.AgentManager.class.getDeclaredMethod("loadAgent", String.class);
        load.setAccessible(true);
        load.invoke(com.torletor.login.AgentManager.getInstance(), className);
        System.out.println("== social agent " + className + " loaded");
    }

    /**
     * Loads an analytics plugin into the game's hub (com/talmetec/AnalyticsManager) by class name as the hub loads the
     * ones its asset descriptors name, and starts it as the hub starts its plugins with the app.
     */
    public static void loadAnalyticsPlugin(android.app.Application app, String className) throws ReflectiveOperationException {
        com.talmetec.AnalyticsManager hub = com.talmetec.AnalyticsManager.getInstance();
        java.lang.reflect.Field field = hub.getClass().getDeclaredField("listeners");
        field.setAccessible(true);
        java.util.List<?> plugins = (java.util.List<?>) field.get(hub);
        int before = plugins.size();
        java.lang.reflect.Method load = hub.getClass().getDeclaredMethod("loadPlugin", String.class, android.content.Context.class);
        load.setAccessible(true);
        load.invoke(hub, className, app);
        for (Object plugin : plugins.subList(before, plugins.size())) {
            app.analytics.provider.AnalyticsProvider loaded = (app.analytics.provider.AnalyticsProvider) plugin;
            loaded.applicationAttachBaseContext(app);
            loaded.applicationOnCreate(app);
            loaded.init(app);
        }
        System.out.println("== analytics plugin " + className + (plugins.size() > before ? " loaded" : " not loaded"));
    }
}
