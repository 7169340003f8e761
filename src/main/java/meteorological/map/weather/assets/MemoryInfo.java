/*
 * Every public method calls read, which asks ActivityManager for a fresh snapshot, so separate
 * calls may see different free memory. getMemoryInfo takes one snapshot for all its lines, so its
 * used figure always equals total minus free.
 */
package meteorological.map.weather.assets;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

/**
 * RAM figures for ShowPhoneActivity, read from ActivityManager. The int the callers pass is
 * always 0 (RAM), the only kind the app shows.
 */
public class MemoryInfo {

    private static ActivityManager.MemoryInfo read(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static String getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = read(context);
        // Formatter.formatFileSize chooses the unit and formats the number for the locale, so
        // these strings are for display, not for parsing.
        return "总内存：" + Formatter.formatFileSize(context, info.totalMem)
                + "\n可用内存：" + Formatter.formatFileSize(context, info.availMem)
                + "\n已用内存：" + Formatter.formatFileSize(context, info.totalMem - info.availMem)
                + "\n低内存阈值：" + Formatter.formatFileSize(context, info.threshold)
                + "\n低内存状态：" + (info.lowMemory ? "是" : "否");
    }

    /**
     * The used share is rounded to a whole percent: a total of 8 GB with 2 GB free gives 6 × 100 /
     * 8 = 75.
     */
    public static int getUsedPercent(Context context, int type) {
        ActivityManager.MemoryInfo info = read(context);
        // Float division: an unknown total of 0 gives NaN, which rounds to 0.
        return Math.round((info.totalMem - info.availMem) * 100f / info.totalMem);
    }

    public static String getTotalMemory(Context context, int type) {
        return Formatter.formatFileSize(context, read(context).totalMem);
    }

    public static String getUsedMemory(Context context, int type) {
        ActivityManager.MemoryInfo info = read(context);
        return Formatter.formatFileSize(context, info.totalMem - info.availMem);
    }
}
