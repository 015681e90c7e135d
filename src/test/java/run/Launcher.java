package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;

import com.unity3d.player.UnityPlayer;

import app.cdkey.AdManager;
import standin.GameCenterService;
import standin.GameServer;
import ui.helper.ExitController;

/**
 * Starts the app as Android would (README: the start command): Robolectric creates the Application from the
 * manifest; then the launcher activity, and in turn each activity the app asks for, each screen printed and
 * saved under target/screens/. -Dactivity=class starts that activity instead; -Dunity=method,arg,...[;method,...] then
 * calls those public methods of the last activity in turn, as the Unity game would; -Dsteps=... then acts on the screen as a
 * user would (see {@link #runSteps}); -Ddeeplink=uri, -Dfront, -Dagreed shape the launch and -Ddeny denies the
 * permissions the app asks for (see {@link #launchOptions}); -Dserver=off leaves the game server down;
 * -DsocialAgent=class loads that social platform agent as AgentManager loads the ones its descriptors name;
 * -DanalyticsPlugin=class loads that analytics plugin into the game's hub as the hub loads the ones its descriptors name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @BeforeClass
    public static void startServer() throws IOException {
        if ("off".equals(System.getProperty("server"))) {
            System.out.println("== the game server stand-in is not started (-Dserver=off)");
        } else {
            Harness.startServer();
            for (String pair : System.getProperty("config", "").split(",")) {
                if (pair.contains("=")) {
                    GameServer.config.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application " + app.getClass().getName() + " created");
        for (java.lang.reflect.Field module : app.ads.core.event.listener.ModuleRegistry.class.getFields()) {
            Object value = module.get(null);
            System.out.println("== module " + module.getName() + ": " + (value == null ? "none" : value.getClass().getName()));
        }
        String socialAgent = System.getProperty("socialAgent", "");
        if (!socialAgent.isEmpty()) {
            Harness.loadSocialAgent(socialAgent);
        }
        String analyticsPlugin = System.getProperty("analyticsPlugin", "");
        if (!analyticsPlugin.isEmpty()) {
            Harness.loadAnalyticsPlugin(app, analyticsPlugin);
        }
        GameCenterService gameCenter = null;
        if (!"off".equals(System.getProperty("gamecenter"))) {
            gameCenter = GameCenterHost.install(app);
            System.out.println("== the game-center app stand-in is installed (-Dgamecenter=off leaves it out)");
        }
        Harness.runLooper(Long.getLong("startMillis", 3000));

        String activity = System.getProperty("activity", "");
        Intent intent = activity.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activity);
        if (intent == null) {
            System.out.println("== no launcher activity is declared in the build yet");
        } else {
            launchOptions(app, intent);
        }
        Activity current = null;
        for (int screen = 1; intent != null && screen <= 12; screen++) {
            Class<? extends Activity> type;
            if (intent.getComponent() == null) {
                System.out.println("== the app asks for " + intent + " extras=" + intent.getExtras() + ": no activity of the app (another app's)");
                break;
            }
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException notBuilt) {
                System.out.println("== the app starts " + intent + " extras=" + intent.getExtras() + ": not in the build yet");
                break;
            }
            current = openScreen(app, type, intent, String.format("%02d-%s", screen, type.getSimpleName()));
            intent = shadowOf(app).getNextStartedActivity();
        }

        String unity = System.getProperty("unity", "");
        if (!unity.isEmpty()) {
            Activity game = current;
            for (String call : unity.split(";")) {
                Activity page = callAsUnity(game, call.split(","));
                printDialog("unity-" + call.split(",")[0]);
                if (page != null) {
                    current = page; // the screen the game's call opened: the steps below act on it
                }
            }
        }
        String steps = System.getProperty("steps", "");
        if (!steps.isEmpty()) {
            runSteps(current, steps.split(";"));
        }
        if (gameCenter != null && "timeout".equals(System.getProperty("gamecenter"))) {
            gameCenter.reportTimeout();
            Harness.runLooper(1500);
            System.out.println("== screen after the time-out: " + Harness.texts(Harness.decor(current)));
            System.out.println("   screenshot " + Harness.screenshot(Harness.decor(current), "timeout"));
            printDialog("timeout");
        }
        if (!System.getProperty("deeplink", "").isEmpty()) {
            System.out.println("== the launch parameters AdManager holds: " + AdManager.getInstance().getDeeplinkParams());
        }
        System.out.println("== the game server received:");
        for (GameServer.Received r : GameServer.received()) {
            System.out.println("   " + r);
        }
    }

    /** Starts the screen as Android would, prints its texts, saves its screenshot and answers its permission request. */
    /** The last screen opened (the step leave takes it through pause, stop and destroy). */
    private static ActivityController<? extends Activity> lastOpened;

    private static Activity openScreen(Application app, Class<? extends Activity> type, Intent intent, String name) throws IOException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        lastOpened = controller;
        Activity current = controller.get();
        try {
            controller.setup();
        } catch (RuntimeException stopped) {
            System.out.println("== screen " + name + " stopped in its start: " + stopped + " at " + appFrame(stopped));
        }
        Harness.runLooper(1500);
        System.out.println("== screen " + name + ": " + Harness.texts(Harness.decor(current)));
        System.out.println("   screenshot " + Harness.screenshot(Harness.decor(current), name));
        printDialog(name);
        answerPermissions(app, current);
        return current;
    }

    /**
     * The launch as the player makes it: -Ddeeplink=uri opens the app with that VIEW link, -Dfront marks the launch
     * as the task brought to the front, -Dagreed records that the privacy page was agreed to at an earlier start.
     */
    private static void launchOptions(Application app, Intent intent) {
        String deeplink = System.getProperty("deeplink", "");
        if (!deeplink.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(deeplink));
        }
        if (System.getProperty("front") != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }
        if (System.getProperty("agreed") != null) {
            ExitController.getInstance(app).setShown();
        }
        Harness.dangerousPermissions(app);
        System.out.println("== launch " + intent + (System.getProperty("agreed") != null ? " (privacy page agreed before)" : ""));
    }

    /** Answers the screen's permission request through Robolectric's shadows: granted, or denied with -Ddeny. */
    private static ShadowActivity.PermissionsRequest answered;

    private static void answerPermissions(Application app, Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        boolean deny = System.getProperty("deny") != null;
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
        if (!deny) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        System.out.println("== permission request " + request.requestCode + " " + java.util.Arrays.toString(request.requestedPermissions)
                + (deny ? ": denied (-Ddeny)" : ": granted"));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        Harness.runLooper(1500);
    }

    /** The first frame of the app's own code in the exception's trace. */
    private static String appFrame(Throwable t) {
        for (StackTraceElement frame : t.getStackTrace()) {
            if (!frame.getClassName().startsWith("android.") && !frame.getClassName().startsWith("java.")
                    && !frame.getClassName().startsWith("org.robolectric") && !frame.getClassName().startsWith("androidx.")) {
                return frame.toString();
            }
        }
        return String.valueOf(t.getStackTrace().length > 0 ? t.getStackTrace()[0] : "");
    }

    /**
     * Calls the public method of the activity that has this name and as many parameters, with the given text args;
     * returns the app's screen the call opened, if any.
     */
    private static Activity callAsUnity(Activity activity, String[] call) throws Exception {
        if (activity == null) {
            System.out.println("== -Dunity: no activity is running");
            return null;
        }
        int sentBefore = UnityPlayer.sentMessages.size();
        for (Method method : activity.getClass().getMethods()) {
            if (method.getName().equals(call[0]) && method.getParameterCount() == call.length - 1
                    && java.util.Arrays.stream(method.getParameterTypes()).allMatch(t -> t.isPrimitive() || t == String.class
                    || t == Boolean.class || Number.class.isAssignableFrom(t))) {
                Object[] args = new Object[call.length - 1];
                Class<?>[] types = method.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    args[i] = convert(call[i + 1], types[i]);
                }
                Object result;
                try {
                    result = method.invoke(activity, args);
                } catch (java.lang.reflect.InvocationTargetException stopped) {
                    result = "nothing: it stopped on " + stopped.getCause() + " at " + appFrame(stopped.getCause());
                }
                long vibrated = shadowOf(activity.getSystemService(android.os.Vibrator.class)).getMilliseconds();
                Harness.runLooper(1000);
                answerPermissions(activity.getApplication(), activity);
                System.out.println("   screenshot " + Harness.screenshot(Harness.decor(activity), "unity-" + call[0]));
                Harness.runLooper(Long.getLong("unityMillis", 3000));
                System.out.println("== " + call[0] + " returned " + result);
                for (String[] m : UnityPlayer.sentMessages.subList(sentBefore, UnityPlayer.sentMessages.size())) {
                    System.out.println("   to Unity: " + String.join(" | ", m));
                }
                Activity page = null;
                Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
                // a page the call opened may itself start the next one (a go-between page): up to 12 screens, as at the start
                for (int hop = 1; started != null && hop <= 12; hop++) {
                    System.out.println("   started " + started + " data=" + started.getData());
                    if (started.getComponent() == null || !started.getComponent().getPackageName().equals(activity.getPackageName())) {
                        break;
                    }
                    page = openScreen(activity.getApplication(), Class.forName(started.getComponent().getClassName())
                            .asSubclass(Activity.class), started, "unity-" + call[0] + "-page" + (hop == 1 ? "" : hop));
                    started = shadowOf(activity.getApplication()).getNextStartedActivity();
                }
                if (vibrated > 0) {
                    System.out.println("   vibrated " + vibrated + " ms");
                }
                return page;
            }
        }
        System.out.println("== " + activity.getClass().getName() + " has no public " + call[0] + " with " + (call.length - 1) + " parameters");
        return null;
    }

    private static Object convert(String text, Class<?> type) {
        if (type == int.class || type == Integer.class) return Integer.parseInt(text);
        if (type == long.class || type == Long.class) return Long.parseLong(text);
        if (type == float.class || type == Float.class) return Float.parseFloat(text);
        if (type == double.class || type == Double.class) return Double.parseDouble(text);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(text);
        return text;
    }

    /**
     * Acts on the showing dialog, else on the activity, step by step: {@code type:id=text} puts the text into the
     * view with that id (a name of the app's R.id, or android:id/name), {@code click:id} clicks it, {@code back}
     * presses BACK, {@code reopen} finishes the activity and starts it anew, {@code result:uri} answers the activity's last request for a result with RESULT_OK and that
     * data, {@code js:name.method=arg} calls the page's JavaScript interface (see {@link #callJavascript}),
     * {@code leave} takes the last screen opened through pause, stop and destroy. After each step it prints what
     * the game got through UnitySendMessage, the texts, the latest toast, whether the activity is finishing and the
     * result it set, with a screenshot.
     */
    private static void runSteps(Activity activity, String[] steps) throws Exception {
        if (activity == null) {
            System.out.println("== -Dsteps: no activity is running");
            return;
        }
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i].trim();
            int sentBefore = UnityPlayer.sentMessages.size();
            if (step.equals("reopen")) {
                activity.finish();
                activity = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup().get();
            } else if (step.equals("back")) {
                Dialog dialog = showingDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
            } else if (step.startsWith("type:")) {
                String[] idAndText = step.substring(5).split("=", 2);
                ((TextView) find(activity, idAndText[0])).setText(idAndText.length > 1 ? idAndText[1] : "");
            } else if (step.startsWith("click:")) {
                find(activity, step.substring(6)).performClick();
            } else if (step.startsWith("unity:")) {
                // the game calls through the Unity activity, whatever screen is in front
                callAsUnity(UnityPlayer.currentActivity != null ? UnityPlayer.currentActivity : activity, step.substring(6).split(","));
            } else if (step.startsWith("link:")) {
                String[] idAndIndex = step.substring(5).split("=", 2);
                TextView text = (TextView) find(activity, idAndIndex[0]);
                ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[Integer.parseInt(idAndIndex[1])].onClick(text);
            } else if (step.startsWith("js:")) {
                callJavascript(activity, step.substring(3));
            } else if (step.equals("leave")) {
                lastOpened.pause().stop().destroy();
            } else if (step.startsWith("result:")) {
                ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(step.substring(7))));
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            Harness.runLooper(Long.getLong("stepMillis", 1500));
            // a unity: step has printed its messages
            for (String[] m : UnityPlayer.sentMessages.subList(step.startsWith("unity:") ? UnityPlayer.sentMessages.size() : sentBefore,
                    UnityPlayer.sentMessages.size())) {
                System.out.println("   to Unity: " + String.join(" | ", m));
            }
            String name = String.format("step%02d", i + 1);
            System.out.println("== " + name + " " + step + ": " + Harness.texts(Harness.decor(activity))
                    + " toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + activity.isFinishing()
                    + " result=" + shadowOf(activity).getResultCode() + " " + (shadowOf(activity).getResultIntent() == null
                    ? "" : shadowOf(activity).getResultIntent().getExtras()));
            System.out.println("   screenshot " + Harness.screenshot(Harness.decor(activity), name));
            printDialog(name);
        }
    }

    /**
     * {@code name.method=arg}: calls the page's JavaScript interface (added to the screen's WebView under that name)
     * as the page's script would, with the one string argument, or none when there is no "=".
     */
    private static void callJavascript(Activity activity, String call) throws Exception {
        String[] target = call.split("=", 2)[0].split("\\.", 2);
        WebView webView = findWebView(Harness.decor(activity));
        Object bridge = shadowOf(webView).getJavascriptInterface(target[0]);
        if (call.contains("=")) {
            bridge.getClass().getMethod(target[1], String.class).invoke(bridge, call.split("=", 2)[1]);
        } else {
            bridge.getClass().getMethod(target[1]).invoke(bridge);
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(Activity activity, String idName) {
        boolean system = idName.startsWith("android:id/");
        String name = system ? idName.substring("android:id/".length()) : idName;
        int id = activity.getResources().getIdentifier(name, "id", system ? "android" : activity.getPackageName());
        Dialog dialog = showingDialog();
        View view = dialog != null && dialog.getWindow() != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (view == null) {
            view = activity.findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on the screen");
        }
        return view;
    }

    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Prints the texts of the showing dialog, with a screenshot of it. */
    private static void printDialog(String name) throws IOException {
        Dialog dialog = showingDialog();
        if (dialog != null && dialog.getWindow() != null) {
            View decor = dialog.getWindow().getDecorView();
            System.out.println("== dialog " + dialog.getClass().getName() + ": " + Harness.texts(decor));
            System.out.println("   screenshot " + Harness.screenshot(decor, name + "-dialog"));
        }
    }
}
