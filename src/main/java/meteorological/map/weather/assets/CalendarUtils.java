/*
 * parse and format convert between the text form and Solar, so every public method goes through
 * them and answers in the same form.
 */
package meteorological.map.weather.assets;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * Dates as "y/M/d" strings (no zero padding); lunar dates from cn.6tail lunar.
 */
public class CalendarUtils {

    private static Solar parse(String date) {
        // Expects year, month and day in that order. A missing part throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        String[] parts = date.split("/");
        return Solar.fromYmd(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static String format(Solar solar) {
        return solar.getYear() + "/" + solar.getMonth() + "/" + solar.getDay();
    }

    /** "星期一" … "星期日". */
    public static String getWeek(String date) {
        return "星期" + parse(date).getWeekInChinese();
    }

    /** e.g. "农历冬月初七". */
    public static String getLunarDate(String year, String month, String day) {
        Lunar lunar = Solar.fromYmd(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day)).getLunar();
        return "农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    public static String getPreviousDay(String date) {
        // next moves by whole days, so the result crosses month and year ends.
        return format(parse(date).next(-1));
    }

    public static String getNextDay(String date) {
        return format(parse(date).next(1));
    }
}
