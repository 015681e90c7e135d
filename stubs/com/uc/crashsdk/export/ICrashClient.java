// Stand-in for the crash SDK's client interface (outside code; Umeng's crash reporting is not rebuilt):
// the callbacks the app's crash client implements.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String processName, int key, int count);

    void onCrashRestarting(boolean isJava);

    String onGetCallbackInfo(String category, boolean isJava);

    File onBeforeUploadLog(File file);

    void onClientProcessLogGenerated(String processName, File file, String logType);

    void onLogGenerated(File file, String logType);
}
