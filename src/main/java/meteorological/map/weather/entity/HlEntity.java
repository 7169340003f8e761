/*
 * A plain holder of three strings with getters and setters. Nothing here checks the values, so
 * each one stays null until it is set.
 */
package meteorological.map.weather.entity;

/**
 * One day's almanac: the yi and ji lists and the summary line (tv18).
 */
public class HlEntity {
    private String yi;
    private String ji;
    private String tv18;

    public String getYi() {
        return yi;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public String getJi() {
        return ji;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public String getTv18() {
        return tv18;
    }

    public void setTv18(String tv18) {
        this.tv18 = tv18;
    }
}
