/*
 * An immutable value that AssetLoader.buildHourlyList builds. All fields are final and set only
 * here.
 */
package meteorological.map.weather.entity;

/**
 * One hour of the hourly strip: icon drawable, time label and temperature.
 */
public class JwxsModel {
    private final int icnum;
    private final String time;
    private final int wd;

    /**
     * Arguments come as icon resource id, hour label, temperature, the order buildHourlyList
     * passes them.
     */
    public JwxsModel(int icnum, String time, int wd) {
        this.icnum = icnum;
        this.time = time;
        this.wd = wd;
    }

    public int getIcnum() {
        return icnum;
    }

    public String getTime() {
        return time;
    }

    public int getWd() {
        return wd;
    }
}
