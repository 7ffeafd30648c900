/*
 * Stateless static helpers. strToShortDate normalizes the leading date of a string, and
 * getDateInterval parses both of its ends through it, so both accept full timestamps. The rest
 * round amounts, format today's date, check phone numbers and count substrings.
 */
package com.ixmerex.yibaotong.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers for dates, amounts, phone numbers and strings.
 */
public class BaseMethodUtil {

    /**
     * Anchored at the start but not at the end, so a trailing time or other text is ignored. Month
     * and day may have one or two digits.
     */
    private static final Pattern DATE = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})");

    /**
     * "2016-05-01 00:00:00" or "2016-5-1" → "2016-05-01"; null → ""; other text is returned as it
     * is.
     */
    public static String strToShortDate(String str) {
        if (str == null) {
            return "";
        }
        Matcher m = DATE.matcher(str.trim());
        if (!m.find()) {
            return str;
        }
        // Example: "2016-5-1 08:00" gives the groups 2016, 5 and 1, and yields "2016-05-01".
        return m.group(1) + "-" + pad(m.group(2)) + "-" + pad(m.group(3));
    }

    private static String pad(String s) {
        return s.length() == 1 ? "0" + s : s;
    }

    /** 保留两位小数（四舍五入），无千位分隔符 */
    public static String getAccuracy(double d) {
        // BigDecimal.valueOf works from the double's shortest decimal string, so 2.675 rounds up
        // to 2.68. toPlainString avoids exponent form, so 1e7 gives "10000000.00".
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 今天，yyyy-MM-dd */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Whole days from startDate to endDate (positive when endDate is later); 0 when either is not a
     * date.
     */
    public static long getDateInterval(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // UTC has no daylight-saving shifts, so each day is exactly 24 hours and the division is
        // exact. Example: 2016-05-01 to 2016-05-03 gives 2. A null or non-date input parses as ""
        // or as the raw text, throws, and gives 0.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long start = format.parse(strToShortDate(startDate)).getTime();
            long end = format.parse(strToShortDate(endDate)).getTime();
            return (end - start) / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 11 位大陆手机号 */
    public static boolean isAllMobile(String mobile) {
        // String.matches needs the whole string to match, so spaces or a +86 prefix fail. The
        // number is 1, then 3–9, then nine digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** sub 在 text 中出现的次数 */
    public static int getCountStr(String text, String sub) {
        int count = 0;
        if (text == null) {
            return count;
        }
        // The search resumes after each match, so overlapping matches are not counted: "aaaa" with
        // "aa" gives 2.
        for (int i = text.indexOf(sub); i >= 0; i = text.indexOf(sub, i + sub.length())) {
            count++;
        }
        return count;
    }
}
