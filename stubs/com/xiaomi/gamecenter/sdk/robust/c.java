// Stand-in for the hot-patch framework's patch-source interface (where patches are fetched from and how their
// state is kept); PreferenceStore implements it. Nothing loads patches here.
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

public interface c {
    String a();

    String b();

    HashMap<String, String> c();

    String d();

    void a(String key, String value);

    void a(String key);

    String b(String key);
}
