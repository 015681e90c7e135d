// Stand-in for the hot-patch framework's patch hook (the framework is outside code, not served). No patch is ever
// installed: the static ChangeQuickRedirect fields stay null and PatchProxy reports "no patch".
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
