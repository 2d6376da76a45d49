/*
 * Turns raw values into display strings: byte sizes, durations in seconds or milliseconds, ISO
 * 8601 video durations, ratios as percentages, grouped numbers and relative publish times. It also
 * builds RFC 3339 timestamps that mark the start of time windows. Unit labels and relative-time
 * phrases come from string resources. For that reason getStringRes and formatSize need WallManager
 * to hold the application, and the Context-taking methods need a Context that carries those
 * resources. getStoreUrl picks the store link according to the store type in the config service.
 * The class keeps no state of its own.
 */
package com.cyledex.itube.util;

import android.content.Context;

import com.zenvatix.poptube.R;
import com.google.api.client.util.DateTime;
import com.cyledex.core.WallManager;
import com.cyledex.itube.service.ITubeConfigService;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FormatUtils {

    /**
     * Units step by 1024, and each branch rounds to two decimals by multiplying by 100, rounding,
     * then dividing. For example, 1536 bytes gives 1.5 plus the KB label, while 1023 stays in
     * bytes. A null argument fails when it is unboxed.
     */
    public static String formatSize(Long bytes) {
        if (bytes < 1024)
            return bytes + getStringRes(R.string.str_byte);
        if (bytes < 1048576) {
            float fsize = bytes / 1024f;
            fsize = Math.round(fsize * 100) / 100f;
            return fsize + getStringRes(R.string.str_kb);
        }
        // The product 1024*1024*1024 is 1073741824, which still fits in an int, so the comparison
        // with the long holds.
        if (bytes < 1024 * 1024 * 1024) {
            float fsize = bytes / 1024f / 1024f;
            fsize = Math.round(fsize * 100) / 100f;
            return fsize + getStringRes(R.string.str_mb);
        }
        float fsize = bytes / 1024f / 1024f / 1024f;
        fsize = Math.round(fsize * 100) / 100f;
        return fsize + getStringRes(R.string.str_gb);

    }

    /**
     * t is in seconds: under a minute gives "00:ss", under an hour "mm:ss", and anything longer
     * "hh:mm:ss". For example, 3725 gives h 1, m 2, s 5, so "01:02:05"; past 99 hours the hour
     * field simply grows wider.
     */
    public static String formatDuration(Long t) {

        String ts = "";
        if (t < 60) {

            ts = t < 10 ? "00:0" + t.intValue() : "00:" + t.intValue();

        } else if (t < 60 * 60) {
            int m = (int) (t / 60);
            int s = (int) (t % 60);
            String ms = m < 10 ? "0" + m : "" + m;
            String ss = s < 10 ? "0" + s : "" + s;

            ts = ms + ":" + ss;
        } else {
            int h = (int) (t / (60 * 60));
            int m = (int) ((t % (60 * 60)) / 60);
            int s = (int) (t % 60);
            String hs = h < 10 ? "0" + h : h + "";
            String ms = m < 10 ? "0" + m : m + "";
            String ss = s < 10 ? "0" + s : s + "";

            ts = hs + ":" + ms + ":" + ss;

        }
        return ts;
    }

    public static String getStringRes(int id) {
        return WallManager.getInstance().getApplication().getString(id);
    }

    /**
     * Store type 1 builds a Play Store link from this app's package name and type 2 uses the
     * configured URL; any other type returns null, so callers must handle null.
     */
    public static String getStoreUrl(Context context) {
        String url = null;
        ITubeConfigService configService = ((ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE"));
        int storeType = configService.getConfig().getStoreType();
        if (storeType == 1) {
            url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        } else if (storeType == 2) {
            url = configService.getConfig().getStoreUrl();
        }
        return url;
    }


    /**
     * Format ISO8601 duration.
     *
     * @return Format as HH:mm:ss or MM:ss
     */
    public static String formatIsoDuration(String durationIso) {

        if (null == durationIso || durationIso.equals("")) {
            return "";
        }

        // The branches cover each mix of H, M and S after the T, and each number is read between
        // the previous designator and its own. For example, "PT1H2M3S" gives sh "1", sm "2" and ss
        // "3", padded to "1:02:03"; hours are never padded.
        if ((durationIso.contains("H")) && (durationIso.contains("M")) && (durationIso.contains("S"))) {

            int iT = durationIso.indexOf("T");
            int iH = durationIso.indexOf("H");
            int iM = durationIso.indexOf("M");
            int iS = durationIso.indexOf("S");


            String ss = durationIso.substring(iM + 1, iS);
            String sm = durationIso.substring(iH + 1, iM);
            String sh = durationIso.substring(iT + 1, iH);

            if (ss.length() < 2) {
                ss = "0" + ss;
            }
            if (sm.length() < 2) {
                sm = "0" + sm;
            }

            return sh + ":" + sm + ":" + ss;
        }
        // With no minutes, minutes are fixed at "00", so "PT1H5S" gives "1:00:05".
        if ((durationIso.contains("H")) && (!durationIso.contains("M")) && (durationIso.contains("S"))) {

            int iT = durationIso.indexOf("T");
            int iS = durationIso.indexOf("S");
            int iH = durationIso.indexOf("H");

            String sm = "00";

            String ss = durationIso.substring(iH + 1, iS);
            String sh = durationIso.substring(iT + 1, iH);

            if (ss.length() < 2) {
                ss = "0" + ss;
            }

            return sh + ":" + sm + ":" + ss;
        }
        // With no seconds, seconds are fixed at "00", so "PT2H30M" gives "2:30:00".
        if ((durationIso.contains("H")) && (durationIso.contains("M")) && (!durationIso.contains("S"))) {

            int iT = durationIso.indexOf("T");
            int iH = durationIso.indexOf("H");
            int iM = durationIso.indexOf("M");

            String sm = durationIso.substring(iH + 1, iM);
            String sh = durationIso.substring(iT + 1, iH);

            String ss = "00";

            if (sm.length() < 2) {
                sm = "0" + sm;
            }

            return sh + ":" + sm + ":" + ss;
        }
        if ((durationIso.contains("H")) && (!durationIso.contains("M")) && (!durationIso.contains("S"))) {

            int iT = durationIso.indexOf("T");
            int iH = durationIso.indexOf("H");

            String sh = durationIso.substring(iT + 1, iH);

            String sm = "00";
            String ss = "00";

            return sh + ":" + sm + ":" + ss;
        }
        // Without hours the result has only two fields, so "PT4M13S" gives "04:13".
        if ((!durationIso.contains("H")) && (durationIso.contains("M")) && (durationIso.contains("S"))) {

            int iT = durationIso.indexOf("T");
            int iM = durationIso.indexOf("M");
            int iS = durationIso.indexOf("S");

            String sh = "00";
            String sm = durationIso.substring(iT + 1, iM);
            String ss = durationIso.substring(iM + 1, iS);

            if (ss.length() < 2) {
                ss = "0" + ss;
            }
            if (sm.length() < 2) {
                sm = "0" + sm;
            }
            return sm + ":" + ss;
        }
        if ((!durationIso.contains("H")) && (durationIso.contains("M")) && (!durationIso.contains("S"))) {

            int iT = durationIso.indexOf("T");
            int iM = durationIso.indexOf("M");

            String sm = durationIso.substring(iT + 1, iM);

            String ss = "00";

            if (sm.length() < 2) {
                sm = "0" + sm;
            }
            return sm + ":" + ss;
        }


        // This covers the rest: seconds alone, or no designator at all. "PT7S" gives "00:07"; when
        // there is no S, ss starts as "0" and pads to give "00:00".
        int iT = durationIso.indexOf("T");
        int iS = durationIso.indexOf("S");

        String sm = "00";
        String ss = iS < 0 ? "0" : durationIso.substring(iT + 1, iS);

        if (ss.length() < 2) {
            ss = "0" + ss;
        }
        return sm + ":" + ss;


    }

    /**
     * Format percentage like 88%
     */
    public static String formatPercent(BigInteger a, BigInteger b) {
        // Null counts count as zero, and the result is a divided by the total a+b.
        if (a == null) {
            a = new BigInteger("0");
        }
        if (b == null) {
            b = new BigInteger("0");
        }
        BigDecimal one = new BigDecimal(a.toString());
        BigDecimal yes = new BigDecimal(a.add(b).toString());

        // Both counts at zero would give a zero divisor, so that case returns "0%" early.
        if (yes.toString().equals("0") && one.toString().equals("0")) {
            return "0%";
        }

        // The quotient is rounded half-up to two decimals and then scaled by 100, so 1 of 4 gives
        // 0.25, then 25.0, shown as "25%"; a quotient of 1.00 takes the "100%" branch.
        Double df = Double.parseDouble(one.divide(yes, 2, BigDecimal.ROUND_HALF_UP).toString()) * 100;
        if (df.toString().equals("100.0")) {
            return "100%";
        } else {
            return df.intValue() + "%";
        }
    }

    /**
     * Always returns an empty string.
     */
    public static String blankIfShort(String s) {
        if (s.length() < 4) {
            return "";
        }
        return "";
    }

    /**
     * Adds a comma after every item and then drops the final one, so ["a","b"] gives "a,b" and an
     * empty list gives "".
     */
    public static String joinWithComma(List<String> ss) {
        String s = "";
        for (int i = 0; i < ss.size(); i++) {
            s = s + ss.get(i) + ",";
        }
        return s.isEmpty() ? s : s.substring(0, s.length() - 1);
    }

    /**
     * Parses the string as a long and groups the digits with US separators, so "1234567" gives
     * "1,234,567"; input that is not a number throws NumberFormatException.
     */
    public static String formatNumber(String number) {
        return NumberFormat.getNumberInstance(Locale.US).format(Long.parseLong(number));
    }


    public static DateTime weekAgoRfc3339() {
        // WEEK AGO
        Calendar cal = Calendar.getInstance();
        // Goes back seven days from now; the pattern then writes the local clock fields followed
        // by a literal Z, and parseRfc3339 reads that as UTC.
        cal.add(Calendar.DATE, -7);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        String weekAgo = sdf.format(cal.getTime());
        System.out.print(weekAgo);

        return DateTime.parseRfc3339(weekAgo);
    }

    public static DateTime monthAgoRfc3339() {
        Calendar cal = Calendar.getInstance();
        // Goes back thirty days and formats the result the same way as weekAgoRfc3339.
        cal.add(Calendar.DATE, -30);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        String monthAgo = sdf.format(cal.getTime());
        System.out.print(monthAgo);

        return DateTime.parseRfc3339(monthAgo);
    }

    public static String formatTimeAgo(Context context, String rfc3339) {
        DateTime dt = DateTime.parseRfc3339(rfc3339);
        dt.getTimeZoneShift();
        long publishAt = dt.getValue();
        // Age is in seconds from the parsed instant to now, then sorted into a bucket: under 30 s
        // is "just now", followed by seconds, minutes, hours, days, weeks below 28 days, and
        // 30-day months below 360 days. For example, 7200 s lands in hours with the value 2.
        long ago = (Calendar.getInstance().getTimeInMillis() - publishAt) / 1000;

        if (ago < 30) {
            return context.getString(R.string.time_just_now);
        } else if (ago < 60) {
            return context.getString(R.string.time_before_seconds, ago);
        } else if (ago < 60 * 60) {
            return context.getString(R.string.time_before_minutes, ago / 60);
        } else if (ago < 60 * 60 * 24) {
            return context.getString(R.string.time_before_hours, ago / 60 / 60);
        } else if (ago < 60 * 60 * 24 * 7) {
            return context.getString(R.string.time_before_days, ago / 60 / 60 / 24);
        } else if (ago < 60 * 60 * 24 * 7 * 4) {
            return context.getString(R.string.time_before_weeks, ago / 60 / 60 / 24 / 7);
        } else if (ago < 60 * 60 * 24 * 30 * 12) {
            return context.getString(R.string.time_before_months, ago / 60 / 60 / 24 / 30);
        } else {
            // Items older than all the buckets show the absolute publish time, rendered in
            // GMT+08:00.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf.format(new Date(publishAt));
        }
    }

    public static DateTime todayStartRfc3339() {
        Calendar cal = Calendar.getInstance();

        // The time fields are literal text in the pattern, so only today's date comes from the
        // calendar, giving a value like "...T00:00:00Z".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00'Z'");
        String weekAgo = sdf.format(cal.getTime());
        System.out.print(weekAgo);

        return DateTime.parseRfc3339(weekAgo);
    }


    public static String formatRelativeChinese(Date publishAt, Date now) {
        if (publishAt == null || now == null) {
            return null;
        }
        // Works in milliseconds, and each bucket divides down to its unit with integer division,
        // so 90,000 ms gives 90000/1000/60 = 1 in the minutes bucket.
        long ago = now.getTime() - publishAt.getTime();
        // the last three products below are computed as long so they stay positive
        if (ago < 60 * 1000) {

            return ago / 1000 + "秒前";
        } else if (ago < 60 * 60 * 1000) {
            return ago / 1000 / 60 + "分钟前";
        } else if (ago < 60 * 60 * 24 * 1000) {
            return ago / 60 / 60 / 1000 + "小时前";
        } else if (ago < 60 * 60 * 24 * 7 * 1000) {
            return ago / 1000 / 60 / 60 / 24 + "天前";
        } else if (ago < 60L * 60 * 24 * 7 * 4 * 1000) {
            return ago / 1000 / 60 / 60 / 24 / 7 + "周前";
        } else if (ago < 60L * 60 * 24 * 7 * 4 * 12 * 1000) {
            return ago / 1000 / 60 / 60 / 24 / 7 / 4 + "月前";
        } else if (ago < 60L * 60 * 24 * 7 * 4 * 12 * 100 * 1000) {
            return ago / 1000 / 60 / 60 / 24 / 7 / 4 / 100 + "年前";
        } else {
            // Anything beyond the last bucket is shown as an absolute date and time in GMT+08:00.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf.format(publishAt);
        }

    }

    public static String formatMillisDuration(long mills) {
        // Truncates milliseconds to whole seconds and then formats exactly like formatDuration, so
        // 61500 ms becomes 61 s and "01:01".
        Long t = mills / 1000;
        String ts = "";
        if (t < 60) {

            ts = t < 10 ? "00:0" + t.intValue() : "00:" + t.intValue();

        } else if (t < 60 * 60) {
            int m = (int) (t / 60);
            int s = (int) (t % 60);
            String ms = m < 10 ? "0" + m : "" + m;
            String ss = s < 10 ? "0" + s : "" + s;

            ts = ms + ":" + ss;
        } else {
            int h = (int) (t / (60 * 60));
            int m = (int) ((t % (60 * 60)) / 60);
            int s = (int) (t % 60);
            String hs = h < 10 ? "0" + h : h + "";
            String ms = m < 10 ? "0" + m : m + "";
            String ss = s < 10 ? "0" + s : s + "";

            ts = hs + ":" + ms + ":" + ss;

        }
        return ts;
    }
}
