// Stand-in for the publisher's common library (com.pdragon.common), which is not served.
// jniCall stands in for the native library behind it: it hands its input back unchanged.
package com.pdragon.common;

public class UserAppEnv {
    private static final UserAppEnv INSTANCE = new UserAppEnv();

    public static UserAppEnv getAppEnv() {
        return INSTANCE;
    }

    public String jniCall(String method, String input) {
        return input;
    }
}
