/*
 * Finds the current process name by trying three sources in turn: a reflective static call, a file
 * read, then ActivityManager's running processes matched by pid. Each later source is used only
 * when the earlier one returned an empty string. isMainProcess compares the result with the
 * package name. Each source catches its own errors and returns "" instead of throwing.
 */
package ad.feed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {

  /**
   * 获得当前进程名
   */
  public static String getCurrentProcessName( Context context) {
    String name = getProcessNameByReflection(context);
    if (name.isEmpty()) {
      name = getProcessNameFromProc();
      if (name.isEmpty()) {
        name = getRunningProcessName(context);
      }
    }
    return name;
  }

  public static boolean isMainProcess(Context context) {
    String pkgName = context.getPackageName();
    String processName = getCurrentProcessName(context);
    // The length check keeps an empty name from ever counting as the main process.
    return pkgName.equals(processName) && processName.length() > 0;
  }

  public static String getProcessNameByReflection(Context context) {
    String className = Base64DecryptUtils.decrypt(new byte[]{}, 51);
    Class<?> clazz = null;
    try {
      // Passing false loads the class without running its static initializers; any failure leads
      // to an empty result.
      clazz = Class.forName(className, false, Application.class.getClassLoader());
    } catch (Throwable tr) {
      tr.printStackTrace();
    }
    if (null == clazz) {
      return "";
    }
    String methodName = HexDecryptUtils.decrypt(new byte[]{}, 182);
    try {
      Method method = clazz.getDeclaredMethod(methodName);
      method.setAccessible(true);
      // The null receiver invokes the method as a static, no-argument call; a non-String result
      // becomes "".
      Object name = method.invoke(null);
      return name instanceof String ? (String) name : "";
    } catch (Throwable tr) {
      tr.printStackTrace();
    }
    return "";
  }

  public static String getProcessNameFromProc() {
    String filePath = Base64DecryptUtils.decrypt(new byte[]{}, 99);
    FileInputStream in = null;
    String procName = "";
    try {
      int n;
      in = new FileInputStream(filePath);
      byte[] buffer = new byte[256];
      int len = 0;
      // Reads one byte at a time and stops at end of stream, at a zero byte or after 256 bytes, so
      // a trailing NUL is never included in the name.
      while ((n = in.read()) > 0 && len < 256) {
        buffer[len] = (byte) n;
        len++;
      }
      if (len > 0) {
        procName = new String(buffer, 0, len, Base64DecryptUtils.decrypt(new byte[]{}, 178));
      }
    } catch (Throwable tr) {
      tr.printStackTrace();
    } finally {
      try {
        // If opening the file failed, in is still null, and the resulting exception is caught and
        // printed here.
        in.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return procName;
  }

  public static String getRunningProcessName(Context context) {
    int pid = android.os.Process.myPid();
    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(
        HexDecryptUtils.decrypt(new byte[]{}, 229));
    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList =
        mActivityManager.getRunningAppProcesses();
    // A null list, like a list without this pid, yields an empty name.
    if (runningAppProcessInfoList == null) {
      return "";
    }
    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
      if (appProcess.pid == pid) {
        return appProcess.processName;
      }
    }
    return "";
  }
}
