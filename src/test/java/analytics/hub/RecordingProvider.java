package analytics.hub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.provider.AnalyticsProvider;

/** A plugin of the talmetec and soltefen hubs that writes down what the hub hands it. */
public class RecordingProvider extends AnalyticsProvider {
    public final List<String> calls = new ArrayList<>();

    private void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
    }

    /** The calls in order; the session's seconds (the value of the hidden key "") read as {@code <seconds>}. */
    public List<String> calls() {
        List<String> out = new ArrayList<>();
        synchronized (calls) {
            for (String call : calls) {
                out.add(call.replaceAll("\\{=\\d+", "{=<seconds>"));
            }
        }
        return out;
    }

    @Override public void event(Context context, String event) { record("event(" + event + ")"); }
    @Override public void event(Context context, String event, String label) { record("event(" + event + ", " + label + ")"); }
    @Override public void event(Context context, String event, HashMap<String, String> params) { record("event(" + event + ", " + new TreeMap<>(params) + ")"); }
    @Override public void eventValue(Context context, String event, HashMap<String, String> params, int value) { record("eventValue(" + event + ", " + value + ")"); }
    @Override public void startLevel(String level) { record("startLevel(" + level + ")"); }
    @Override public void finishLevel(String level, String reason) { record("finishLevel(" + level + ", " + reason + ")"); }
    @Override public void failLevel(String level, String reason) { record("failLevel(" + level + ", " + reason + ")"); }
    @Override public void onPageStart(String page) { record("onPageStart(" + page + ")"); }
    @Override public void onPageEnd(String page) { record("onPageEnd(" + page + ")"); }
    @Override public boolean init(Context context) { record("init"); return true; }
    @Override public void applicationAttachBaseContext(Application application) { }
    @Override public void applicationOnCreate(Application application) { }
    @Override public void onCreate(Activity activity) { }
    @Override public void onResume(Activity activity) { }
    @Override public void onPause(Activity activity) { }
    @Override public void onDestroy(Activity activity) { }
    @Override public void setOpenGLContext(GL10 gl) { }
    @Override public void setDebugMode(boolean enabled) { }
    @Override public void profileSignIn(String userId) { }
    @Override public void profileSignIn(String provider, String userId) { }
    @Override public void profileSignOff() { }
    @Override public void setPlayerLevel(int level) { }
    @Override public void pay(double amount, double price, int currency) { }
    @Override public void pay(double amount, String reason, int type, double price, int extra) { }
    @Override public void buy(String item, int count, double price) { }
    @Override public void use(String item, int count, double price) { }
    @Override public void bonus(double amount, int reason) { }
    @Override public void bonus(String item, int count, double price, int reason) { }
    @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
}
