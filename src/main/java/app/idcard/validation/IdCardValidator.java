/*
 * Checks a 15- or 18-character identity number and returns a result string chosen by the first
 * check that fails, or a final string when every check passes. validateIdNumber reduces the input
 * to a body without its check character, tests it with matchesIdNumberPattern, rebuilds a birth
 * date and tests it with matchesBirthDatePattern, bounds the year, month and day, looks up the
 * first two characters in getRegionCodeMap, and recomputes the check character. The methods share
 * no state: each call rebuilds its tables and compiles its patterns afresh. Any exception inside
 * the checks is caught and mapped to a result string.
 */
package app.idcard.validation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份证证件验证类
 */
public class IdCardValidator {

    /**
     * 校验身份证号
     *
     * @param idCardNo 身份证号
     * @return String 校验结果
     */
    public static String validateIdNumber(String idCardNo) {
        // 按加权和对 11 取余选取的校验码
        String[] regionCodes = {
                HexDecryptUtils.decrypt(new byte[]{}, 26),
                HexDecryptUtils.decrypt(new byte[]{}, 22),
                Base64DecryptUtils.decrypt(new byte[]{}, 50),
                Base64DecryptUtils.decrypt(new byte[]{}, 12),
                HexDecryptUtils.decrypt(new byte[]{}, 71),
                HexDecryptUtils.decrypt(new byte[]{}, 157),
                Base64DecryptUtils.decrypt(new byte[]{}, 6),
                Base64DecryptUtils.decrypt(new byte[]{}, 230),
                Base64DecryptUtils.decrypt(new byte[]{}, 123),
                HexDecryptUtils.decrypt(new byte[]{}, 253),
                Base64DecryptUtils.decrypt(new byte[]{}, 135)};
        // 前 17 位各自的加权因子
        String[] validateRules = {
                Base64DecryptUtils.decrypt(new byte[]{}, 183),
                HexDecryptUtils.decrypt(new byte[]{}, 68),
                HexDecryptUtils.decrypt(new byte[]{}, 109),
                HexDecryptUtils.decrypt(new byte[]{}, 135),
                Base64DecryptUtils.decrypt(new byte[]{}, 179),
                HexDecryptUtils.decrypt(new byte[]{}, 69),
                Base64DecryptUtils.decrypt(new byte[]{}, 95),
                HexDecryptUtils.decrypt(new byte[]{}, 147),
                Base64DecryptUtils.decrypt(new byte[]{}, 66),
                HexDecryptUtils.decrypt(new byte[]{}, 3),
                Base64DecryptUtils.decrypt(new byte[]{}, 217),
                Base64DecryptUtils.decrypt(new byte[]{}, 13),
                Base64DecryptUtils.decrypt(new byte[]{}, 135),
                Base64DecryptUtils.decrypt(new byte[]{}, 144),
                Base64DecryptUtils.decrypt(new byte[]{}, 32),
                Base64DecryptUtils.decrypt(new byte[]{}, 207),
                HexDecryptUtils.decrypt(new byte[]{}, 125)};
        // Despite its name, idCard18 holds only the body without the check character, while
        // idCardReprocess is that body with the recomputed check character appended.
        String idCard18 = "";
        String idCardReprocess = "";
        try {

            // A null idCardNo throws NullPointerException here, which the catch below turns into a
            // returned result string rather than letting it propagate.
            if (idCardNo.length() != 15 && idCardNo.length() != 18) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 65);
            }

            // The supplied check character at index 17 is dropped so it can be recomputed and
            // compared at the end.
            if (idCardNo.length() == 18) {
                idCard18 = idCardNo.substring(0, 17);

            } else if (idCardNo.length() == 15) {

                // A 15-character number carries no check character, so all 15 characters are kept,
                // with a decrypted piece spliced in after the first six.
                idCard18 = idCardNo.substring(0, 6) + HexDecryptUtils.decrypt(new byte[]{}, 5) + idCardNo.substring(6, 15);
            }

            // This runs before any substring or parseInt call on the body, so a body that fails
            // the pattern returns early instead of reaching them.
            if (!matchesIdNumberPattern(idCard18)) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 84);
            }

            // The birth date sits at body positions 6–9, 10–11 and 12–13; for a body beginning
            // "11010119900307" the year is "1990", the month "03" and the day "07".
            String year = idCard18.substring(6, 10);
            String month = idCard18.substring(10, 12);
            String day = idCard18.substring(12, 14);
            // The separators joined in here must fit the pattern in matchesBirthDatePattern, so
            // changing either side means changing both.
            String birthdayStr = year + Base64DecryptUtils.decrypt(new byte[]{}, 15) + month + HexDecryptUtils.decrypt(new byte[]{}, 83) + day;

            if (!matchesBirthDatePattern(birthdayStr)) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 81);
            }

            // The number is rejected when the birth year is more than 150 years before the current
            // calendar year, or when the parsed date is later than now, which makes the time
            // difference negative. A ParseException from format.parse falls into the catch.
            GregorianCalendar nowCalendar = new GregorianCalendar();
            SimpleDateFormat format = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 85));
            if ((nowCalendar.get(Calendar.YEAR) - Integer.parseInt(year)) > 150
                    || (nowCalendar.getTime().getTime() - format.parse(year + HexDecryptUtils.decrypt(new byte[]{}, 166)
                    + month + HexDecryptUtils.decrypt(new byte[]{}, 80) + day).getTime()) < 0) {
                return HexDecryptUtils.decrypt(new byte[]{}, 29);
            }

            // Month "00" or anything above 12 is rejected here, separately from the pattern and
            // date checks above.
            if (Integer.parseInt(month) > 12 || (Integer.parseInt(month) == 0)) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 199);
            }

            // The day is only bounded to 1–31 here; the length of the particular month is not
            // consulted in these lines.
            if (Integer.parseInt(day) > 31 || (Integer.parseInt(day) == 0)) {
                return HexDecryptUtils.decrypt(new byte[]{}, 64);
            }

            // Only the first two characters of the body serve as the key; the mapped value is
            // never used, only whether the lookup returns null.
            Hashtable<String, String> map = getRegionCodeMap();
            if (map.get(idCard18.substring(0, 2)) == null) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 84);
            }
            // Each of the 17 body characters is parsed as a single digit and multiplied by the
            // factor at the same index in validateRules; a non-digit character throws
            // NumberFormatException, which is caught below.
            int total = 0;
            for (int i = 0; i < 17; i++) {
                total = total + (Integer.parseInt(String.valueOf(idCard18.charAt(i)))) * Integer.parseInt(validateRules[i]);
            }

            // For a non-negative total the index falls in 0–10, matching the 11 entries of
            // regionCodes; for example a total of 25 gives 25 % 11 = 3, selecting regionCodes[3].
            int valCodeArrayIndex = total % 11;
            String valCode = regionCodes[valCodeArrayIndex];
            idCardReprocess = idCard18 + valCode;

            // Only 18-character input is compared; a 15-character number that reaches this point
            // passes without any check character being tested. String.equals is case-sensitive, so
            // the supplied check character must match exactly.
            if (idCardNo.length() == 18) {
                if (!idCardReprocess.equals(idCardNo)) return HexDecryptUtils.decrypt(new byte[]{}, 27);
            }
        } catch (Exception e) {
            // Every exception from the checks ends here and returns the same decrypt call used for
            // the pattern and region failures, so callers cannot tell these cases apart by the
            // result.
            e.printStackTrace();
            return Base64DecryptUtils.decrypt(new byte[]{}, 84);
        }
        // Reached only when every check above has passed.
        return Base64DecryptUtils.decrypt(new byte[]{}, 11);
    }

    /**
     * 获取区域编码对应Map
     *
     * @return Hashtable 区域编码Map
     */
    public static Hashtable getRegionCodeMap() {
        // A fresh table is built on each call from 35 put calls; an equal key in a later put
        // replaces the earlier entry, and Hashtable throws NullPointerException on a null key or
        // value.
        Hashtable<String, String> map = new Hashtable<String, String>();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 112),
                HexDecryptUtils.decrypt(new byte[]{}, 171));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 104),
                HexDecryptUtils.decrypt(new byte[]{}, 83));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 172),
                HexDecryptUtils.decrypt(new byte[]{}, 128));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 154),
                Base64DecryptUtils.decrypt(new byte[]{}, 149));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 164),
                Base64DecryptUtils.decrypt(new byte[]{}, 40));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 24),
                Base64DecryptUtils.decrypt(new byte[]{}, 13));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 235),
                Base64DecryptUtils.decrypt(new byte[]{}, 200));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 13),
                HexDecryptUtils.decrypt(new byte[]{}, 96));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 212),
                HexDecryptUtils.decrypt(new byte[]{}, 84));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 13),
                Base64DecryptUtils.decrypt(new byte[]{}, 112));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                Base64DecryptUtils.decrypt(new byte[]{}, 61));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 250),
                Base64DecryptUtils.decrypt(new byte[]{}, 174));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 197),
                Base64DecryptUtils.decrypt(new byte[]{}, 239));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 206),
                Base64DecryptUtils.decrypt(new byte[]{}, 34));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 161),
                Base64DecryptUtils.decrypt(new byte[]{}, 56));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 193),
                Base64DecryptUtils.decrypt(new byte[]{}, 147));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                HexDecryptUtils.decrypt(new byte[]{}, 2));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 0),
                Base64DecryptUtils.decrypt(new byte[]{}, 192));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 197),
                HexDecryptUtils.decrypt(new byte[]{}, 229));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 28),
                Base64DecryptUtils.decrypt(new byte[]{}, 50));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 178),
                Base64DecryptUtils.decrypt(new byte[]{}, 0));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 204),
                Base64DecryptUtils.decrypt(new byte[]{}, 226));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 148),
                HexDecryptUtils.decrypt(new byte[]{}, 4));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 55),
                Base64DecryptUtils.decrypt(new byte[]{}, 163));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 160),
                HexDecryptUtils.decrypt(new byte[]{}, 165));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 196),
                Base64DecryptUtils.decrypt(new byte[]{}, 74));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 227),
                Base64DecryptUtils.decrypt(new byte[]{}, 249));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 56),
                HexDecryptUtils.decrypt(new byte[]{}, 214));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 180),
                Base64DecryptUtils.decrypt(new byte[]{}, 10));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 176),
                Base64DecryptUtils.decrypt(new byte[]{}, 27));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 251),
                HexDecryptUtils.decrypt(new byte[]{}, 216));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 19),
                Base64DecryptUtils.decrypt(new byte[]{}, 112));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 110),
                Base64DecryptUtils.decrypt(new byte[]{}, 246));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 55),
                Base64DecryptUtils.decrypt(new byte[]{}, 169));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 4),
                Base64DecryptUtils.decrypt(new byte[]{}, 16));
        return map;
    }

    /**
     * The pattern is compiled on every call, and matches() requires the whole string to fit, not
     * just a prefix or substring.
     */
    public static boolean matchesBirthDatePattern(String str) {
        Matcher matcher = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 222)).matcher(str);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Called with the 17-character body rather than the full input, so the pattern applies before
     * the check character is added.
     */
    public static boolean matchesIdNumberPattern(String str) {
        Matcher matcher = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 92)).matcher(str);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }
}
