/*
 * Only a getter: no method here sets img, so it stays null until it is filled.
 */
package meteorological.map.weather.entity;

/**
 * One picture of BzAdapter's grid.
 */
public class Scmodel {
    private String img;

    public String getImg() {
        return img;
    }
}
