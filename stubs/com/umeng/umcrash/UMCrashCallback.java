// Stand-in for Umeng's crash callback interface (outside code, not rebuilt).
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
