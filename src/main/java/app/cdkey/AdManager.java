package app.cdkey;

import java.util.HashMap;

/**
 * The app's ad state that the start and the game share: the parameters the app was opened with (deep link
 * or launch extras; ad campaigns read them) and the game's flag that hides the ads (1: hidden).
 */
public class AdManager {
    private static AdManager instance;

    private final HashMap<String, String> deeplinkParams = new HashMap<>();
    private int hideAdFlag;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Keeps the parameters of the latest opening (a later opening adds to and overrides them). */
    public synchronized void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.putAll(params);
    }

    public synchronized HashMap<String, String> getDeeplinkParams() {
        return new HashMap<>(deeplinkParams);
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }
}
