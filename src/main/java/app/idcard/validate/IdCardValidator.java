/*
 * Checks an identity-number string and returns a decoded message string naming the first check
 * that fails, or a result string once every check passes. checkIdCard reduces 15- or 18-character
 * input to a 17-character body, then runs these checks in order: a format pattern, a date pattern,
 * age and date order, month and day ranges, the region prefix from getRegionCodes, and a weighted
 * checksum. isValidFormat and isValidBirthDate are whole-string regex matches called as steps in
 * that sequence. No state is shared between calls, and each lookup table is rebuilt on every call.
 */
package app.idcard.validate;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {
	/**
	 * Any exception inside the try block is printed, and the method then returns the same string
	 * as a format failure. A non-digit character passed to parseInt or a date that cannot be
	 * parsed are two such exceptions.
	 */
	public static String checkIdCard(String idCard) {
		// 最后一位可能值对应的校验码
		String verifyCodes[] = new String[] {Base64DecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 158) };
		// 每位加权因子
		String powers[] = new String[] {HexDecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 107),
				Base64DecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 233) };
		try {
			// 提取验证码
			String verifyCode = "";
			// 长度只能是15位或18位
			if (idCard.length() != 15 && idCard.length() != 18) {
				// The length is checked first so that the fixed-index substring calls below cannot
				// go out of range.
				return Base64DecryptUtils.decrypt(new byte[]{}, 163);
			}
			String temp;
			if (idCard.length() == 18) {
				// The final check character is dropped, so temp holds the 17 characters that the
				// checksum weights.
				temp = idCard.substring(0, 17);
			} else if (idCard.length() == 15) {
				// 将15位身份证升级到18位
				temp = idCard.substring(0, 6) + HexDecryptUtils.decrypt(new byte[]{}, 150) + idCard.substring(6, 15);
			} else {
				temp = "";
			}

			// The body must match the format pattern before its characters are parsed as numbers.
			if (!isValidFormat(temp)) {
				return HexDecryptUtils.decrypt(new byte[]{}, 109);
			}
			// The year, month and day sit at indices 6–9, 10–11 and 12–13 of temp. For a body of
			// "11010519900307123" they are "1990", "03" and "07".
			String birthDate = temp.substring(6, 10);
			String birthMonth = temp.substring(10, 12);
			String birthDay = temp.substring(12, 14);
			String newString;
			// The three parts are joined with decoded separators so the date-pattern check sees a
			// single string.
			newString = birthDate + Base64DecryptUtils.decrypt(new byte[]{}, 104) + birthMonth + HexDecryptUtils.decrypt(new byte[]{}, 124) + birthDay;
			if (!isValidBirthDate(newString)) {
				return HexDecryptUtils.decrypt(new byte[]{}, 168);
			}

			GregorianCalendar currentDate = new GregorianCalendar();
			SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 210));
			// The input is rejected when the current year minus the birth year exceeds 150, or
			// when the parsed birth date is later than now, which makes the difference negative.
			// With a birth year 151 below the current year, the first test is true.
			if (currentDate.get(Calendar.YEAR) - Integer.parseInt(birthDate) > 150 || currentDate.getTime().getTime() - sdf.parse(birthDate + Base64DecryptUtils.decrypt(new byte[]{}, 127) + birthMonth + Base64DecryptUtils.decrypt(new byte[]{}, 2) + birthDay).getTime() < 0) {
				return HexDecryptUtils.decrypt(new byte[]{}, 63);
			}
			// The month must lie in 1..12.
			if (Integer.parseInt(birthMonth) > 12 || Integer.parseInt(birthMonth) == 0) {
				return Base64DecryptUtils.decrypt(new byte[]{}, 12);
			}
			// The day must lie in 1..31, and this check does not depend on the month.
			if (Integer.parseInt(birthDay) > 31 || Integer.parseInt(birthDay) == 0) {
				return Base64DecryptUtils.decrypt(new byte[]{}, 145);
			}
			/*
			 * 区域编码校验：将传进来的idCard的前两位与区域码表中的数字对应，如果对应不上，说明该idCard的区域码是错误的
			 */
			// 地区码表
			Hashtable regionCodes = getRegionCodes();
			// Only the presence of a key matching the first two characters counts here. The mapped
			// value is never read.
			if (regionCodes.get(temp.substring(0, 2)) == null) {
				return HexDecryptUtils.decrypt(new byte[]{}, 251);
			} else {
				int sum = 0;
				// Each of the 17 digits is multiplied by the parsed weight at the same index in
				// powers, and the products are summed. For this, powers needs 17 entries that
				// parse as integers.
				for (int i = 0; i < 17; i++) {
					sum = sum + Integer.parseInt(String.valueOf(temp.charAt(i))) * Integer.parseInt(powers[i]);
				}
				// sum % 11 always falls in 0..10, so it indexes one of the 11 verifyCodes entries.
				// For example, a sum of 100 gives 100 % 11 = 1 and selects verifyCodes[1].
				verifyCode = verifyCodes[sum % 11];
				if (idCard.length() == 18) {
					String idcard_tem = temp + verifyCode;
					// The rebuilt string is compared to the whole input, so the last character
					// must equal verifyCode exactly, including its case.
					if (!idcard_tem.equals(idCard)) {
						return HexDecryptUtils.decrypt(new byte[]{}, 254);
					} else {
						return Base64DecryptUtils.decrypt(new byte[]{}, 3);
					}
				}
				// Fifteen-character input reaches this return without any comparison, because it
				// carries no check character to compare.
				return Base64DecryptUtils.decrypt(new byte[]{}, 3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This return is reached only after an exception was caught above.
		return HexDecryptUtils.decrypt(new byte[]{}, 109);
	}

	/**
	 * matches() requires the entire string to fit the decoded pattern, not just a prefix of it.
	 */
	public static boolean isValidFormat(String idCard) {
		String p1 = Base64DecryptUtils.decrypt(new byte[]{}, 201);
		Pattern p = Pattern.compile(p1);
		Matcher matcher = p.matcher(idCard);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The input here is the joined date string built in checkIdCard. As in isValidFormat, the
	 * whole string must match the pattern.
	 */
	public static boolean isValidBirthDate(String idCard) {
		String p = Base64DecryptUtils.decrypt(new byte[]{}, 29);
		Pattern pattern = Pattern.compile(p);
		Matcher matcher = pattern.matcher(idCard);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A new raw Hashtable is filled with 35 put calls on every call. If two calls decode to the
	 * same key, the later put replaces the earlier value.
	 */
	public static Hashtable getRegionCodes() {
		Hashtable regionCodes = new Hashtable();
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 65));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 65));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 100));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 45));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 254));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 110));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 171));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 13));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 184));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 198));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 110));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 251));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 198));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 247));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 119));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 207));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 239));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 205));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 32));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 52));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 51));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 53));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 101));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 56));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 113));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 155));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 62));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 125));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 221));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 48));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 60));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 96));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 207));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 46));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 60));
		return regionCodes;
	}
}
