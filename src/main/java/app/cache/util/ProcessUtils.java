/*
 * Finds the current process name from three sources tried in order. The first is a reflective
 * static call on a class loaded by a decoded name, the second a file at a decoded path, and the
 * third a match of myPid against ActivityManager's running processes. The first two catch every
 * Throwable and return "", and getCurrentProcessName tries the next source only while the result
 * is empty. isMainProcess compares the name it gets with the package name.
 */
package app.cache.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 处理当前进程的判断和获取
 */
public final class ProcessUtils {

    /**
     * 尝试多种方法获取当前进程
     * @param context 上下文
     * @return 当前进程
     */
    public static String getCurrentProcessName(Context context) {
        String processName = getProcessNameByReflection(context);
        // An empty string is how the first two sources report failure, so isEmpty is the signal to
        // fall through.
        if (processName.isEmpty()) {
            processName = readProcessNameFromFile();
            if (processName.isEmpty()) {
                processName = getProcessNameByPid(context);
            }
        }
        return processName;
    }

    /**
     * 判断当前是否是主进程
     * 获取当前进程的名称，并与应用包名比较
     * @param context 上下文
     * @return 是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String mainProcessName = getCurrentProcessName(context);
        // equals is called on the package name, so a null name from getProcessNameByPid gives
        // false rather than an exception.
        return packageName.equals(mainProcessName) && mainProcessName.length() > 0;
    }

    /**
     * 通过反射调用一个静态方法获取当前进程名
     * @param context 上下文
     * @return 当前进程
     */
    public static String getProcessNameByReflection(Context context) {
        String className = HexDecryptUtils.decrypt(new byte[]{}, 174);
        Class<?> targetClass;
        try {
            // Passing false loads the class without running its static initializers. Any failure,
            // including a missing class, returns "".
            targetClass = Class.forName(className, false, Application.class.getClassLoader());
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }

        String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 227);
        try {
            // With no parameter types, getDeclaredMethod finds only a no-argument method declared
            // on that class, and invoke(null) needs it to be static. A non-String result,
            // including null, falls through to "".
            Method method = targetClass.getDeclaredMethod(methodName);
            method.setAccessible(true);
            Object ret = method.invoke(null);
            if(ret instanceof String){
                return (String)ret;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 尝试从文件读取当前进程名
     * @return 当前进程
     */
    public static String readProcessNameFromFile() {
        String path = HexDecryptUtils.decrypt(new byte[]{}, 252);
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // Reads byte by byte until end of stream, a zero byte, or 256 bytes. A NUL-terminated
            // name is cut at its terminator, and longer content is truncated.
            while ((b = is.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte)b;
            }
            if (len > 0) {
                // The charset is named by a decoded string; an unsupported name throws and ends in
                // the catch.
                return new String(buffer, 0, len, HexDecryptUtils.decrypt(new byte[]{}, 91));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 尝试通过pid获取当前进程
     * @param context 上下文
     * @return 当前进程
     */
    public static String getProcessNameByPid(Context context) {
        int currentPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(
                HexDecryptUtils.decrypt(new byte[]{}, 184));
        List<ActivityManager.RunningAppProcessInfo> allRunningApps =
                manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which counts as no match; a list with no entry
        // for this pid also returns "".
        if (allRunningApps == null) {
            return "";
        } else {
            for (ActivityManager.RunningAppProcessInfo item : allRunningApps) {
                if (item.pid == currentPid) {
                    return item.processName;
                }
            }
        }
        return "";
    }

}
