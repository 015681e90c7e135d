/*
 * Calls a method by class name and method name through reflection. On any failure it logs a
 * message naming the class and method and returns null.
 */
package app.cache.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public class ReflectInvoker {

    //反射调用
    public static Object invokeMethod(String clsPath, String methodName, Object... params) {
        try {
            Class<?> clazz = Class.forName(clsPath);
            // Parameter types come from each argument's runtime class. A method declared with a
            // primitive or supertype parameter is therefore not found, and a null argument throws
            // into the catch.
            Class<?>[] clazzs = new Class[params.length];
            for (int i = 0; i < params.length; i++) {
                clazzs[i] = params[i].getClass();
            }
            // getDeclaredMethod sees only methods declared on that class itself, not inherited
            // ones.
            Method method = clazz.getDeclaredMethod(methodName, clazzs);
            method.setAccessible(true);
            // The Class object is passed as the receiver, which invoke ignores for static methods.
            return method.invoke(clazz, params);
        } catch (Exception exception) {
            String message = HexDecryptUtils.decrypt(new byte[]{
            }, 141) + clsPath + HexDecryptUtils.decrypt(new byte[]{
            }, 134) + methodName + Base64DecryptUtils.decrypt(new byte[]{
            }, 255);
            LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{
            }, 136), message, exception);
            return null;
        }
    }
}
