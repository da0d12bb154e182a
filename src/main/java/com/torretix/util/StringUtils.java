/*
 * Static helpers for strings: checking an 11-digit mobile number by its prefix, turning
 * epoch-millisecond timestamps into date text, a null-safe string fallback, one-line Base64,
 * relative-time labels in Chinese, a zero-based weekday index, and mapping a grade code to a
 * resource string. The methods share no state apart from the fixed millisecond constants used by
 * the relative-time label, and each date formatter builds its own SimpleDateFormat on every call.
 */
package com.torretix.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.torretix.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        // Matches exactly 11 digits: a leading 1, a second and third digit from the listed pairs,
        // then eight more digits. The ^ and $ anchors reject longer or padded input.
        Pattern p = Pattern
                .compile("^((13[0-9])|(14[579])|(15[^4])|(18[0-9])|(17[0135678]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static String checkNotEmpty(String s) {
        // Maps both null and empty to "", so callers never get null back.
        return TextUtils.isEmpty(s) ? "" : s;
    }

    public static String transForDate(Long date) {
        long t = (date != null ? date.longValue() : 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            // A null date yields "" rather than the epoch, so t is only formatted when a value is
            // present. The text uses the device's default time zone and locale.
            return date != null ? sdf.format(t) : "";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Like transForDate(Long), in the given SimpleDateFormat pattern.
     */
    public static String transForDate(Long date, String pattern) {
        long t = (date != null ? date.longValue() : 0);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            return date != null ? sdf.format(t) : "";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Base64 of the bytes, on one line.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String transForDate1(Long date) {
        long t = (date != null ? date.longValue() : 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            return date != null ? sdf.format(t) : "";
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * These are calendar-free approximations: a month is taken as 31 days and a year as 12 such
     * months (372 days), so labels can drift from real calendar boundaries.
     */
    private static final long year = 12 * 31 * 24 * 60 * 60 * 1000L;
    private static final long month = 31 * 24 * 60 * 60 * 1000L;
    private static final long day = 24 * 60 * 60 * 1000L;
    private static final long hour = 60 * 60 * 1000L;
    private static final long minute = 60 * 1000L;

    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        // Positive when date is in the past. A future date gives a negative diff and falls through
        // to "刚刚".
        long diff = new Date().getTime() - date.getTime();

        // Each branch uses a strict > and integer division. A diff of 90 minutes skips year, month
        // and day, passes hour, and gives 5400000 / 3600000 = 1, so "1个小时前". A diff of exactly
        // 60000 ms is not > minute, so it gives "刚刚".
        if (diff > year) {
            return (diff / year + "年前");
        }
        if (diff > month) {
            return (diff / month + "个月前");
        }
        if (diff > day) {
            return (diff / day + "天前");
        }

        if (diff > hour) {
            return (diff / hour + "个小时前");
        }

        if (diff > minute) {
            return (diff / minute + "分钟前");
        }
        return "刚刚";
    }

    public static int getWeekOfDate(Date date) {
        int[] weekDays = {0, 1, 2, 3, 4, 5, 6};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 for Sunday
        // through 6 for Saturday. The array maps each index to itself.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    public static String conversionGradeStr(Context context, String grade) {
        String[] grageArr = context.getResources().getStringArray(R.array.grade_list);
        String gradeStr;

        try {
            // Codes 0–8 map to array entries 3–11, and codes 9 and up count from index 0 (9→0,
            // 10→1, 11→2). For example, grade "2" picks index 5.
            int gradeInt = Integer.valueOf(grade);
            if (gradeInt < 9) {
                gradeStr = grageArr[gradeInt + 3];
            } else {
                gradeStr = grageArr[gradeInt - 9];
            }
        } catch (Exception e) {
            // Null or non-numeric input lands here, and so does an index outside the array (for
            // example -5 gives -2). All of these fall back to the first entry.
            gradeStr = grageArr[0];
        }
        return gradeStr;
    }
}
