package ms.bz.bd.c.Pgl;

import android.content.Context;

import app.stats.report.SdkManager;

/**
 * Stand-in for the security SDK's context holder (its Java half is not in the tree): the application's context,
 * as the app's own holder (SdkManager) keeps it.
 */
public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return SdkManager.getSdkInstance().getApplication();
    }
}
