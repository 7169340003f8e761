/*
 * Each method returns one multi-line text of 标签：值 pairs ready to show. getCpuInfo appends a
 * processor line only when it finds one; otherwise it returns its first three lines alone.
 */
package meteorological.map.weather.assets;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device and CPU details for ShowPhoneActivity, read from Build, the display and /proc/cpuinfo.
 */
public class DeviceInfo {

    public static String getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return "品牌：" + Build.BRAND
                + "\n型号：" + Build.MODEL
                + "\n厂商：" + Build.MANUFACTURER
                + "\n系统版本：Android " + Build.VERSION.RELEASE + "（API " + Build.VERSION.SDK_INT + "）"
                + "\n分辨率：" + dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getCpuInfo() {
        // SUPPORTED_ABIS is joined in its own order, with the preferred ABI first.
        String info = "核心数：" + Runtime.getRuntime().availableProcessors()
                + "\n架构：" + TextUtils.join(", ", Build.SUPPORTED_ABIS)
                + "\n硬件：" + Build.HARDWARE;
        // The processor name is the first "model name" or "Hardware" line, when /proc/cpuinfo is readable.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("model name") || line.startsWith("Hardware")) {
                    // Takes the text after the first colon, trimmed: "model name\t: X" gives X. A
                    // line without a colon is kept whole, since indexOf returns -1 and -1 + 1 is
                    // 0. Returning here still closes the reader.
                    return info + "\n处理器：" + line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return info;
    }
}
