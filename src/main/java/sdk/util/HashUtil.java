/*
 * Hashing and signing helpers. md5 digests bytes and renders them through toHex as uppercase hex,
 * and md5String first encodes text as UTF-8. nativeSign passes parameters to a native call and
 * turns its result into a String.
 */
package sdk.util;

import app.stats.helper.DeviceInfo;

import com.pdragon.common.UserAppEnv;

import java.security.MessageDigest;

/**
 * 提供常用的哈希算法实现
 */
public class HashUtil {

	public static String CHARSET = "UTF-8";

	public static String md5String(String data) throws Exception {
		return md5(data.getBytes(CHARSET));
	}

	/**
	 * Each byte is masked to 0..255 and padded to two digits. For example, byte 10 gives "a",
	 * which becomes "0a" and then "0A" after upper-casing.
	 */
	public static String toHex(byte[] input) {
		StringBuffer strBuffer = new StringBuffer();
		for (int i = 0; i < input.length; i++) {
			String hex = Integer.toHexString(input[i] & 0xFF);
			if (hex.length() == 1) {
				strBuffer.append("0" + hex);
			}else {
				strBuffer.append(hex);
			}
		}
		return strBuffer.toString().toUpperCase();
	}

	public static String md5(byte[] input) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(input);
			byte[] md5Bytes = digest.digest();
			return toHex(md5Bytes);
		} catch (Exception e) {
			// Wraps the checked digest exception so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	public static String nativeSign(String params) {
		String sign = null;
		try {
			// Any exception is printed and swallowed, so the result is null on failure.
			sign = DeviceInfo.toStringSafe(UserAppEnv.getAppEnv().jniCall("5", params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}
}
