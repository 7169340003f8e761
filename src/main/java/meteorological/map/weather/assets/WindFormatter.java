/*
 * Maps a wind angle in degrees to one of eight direction names, giving the four main directions
 * 60-degree sectors and the four diagonals 30-degree sectors.
 */
package meteorological.map.weather.assets;

/**
 * 风向
 */
public final class WindFormatter {
    public final String getWindDirection(double angle) {
        // Angles are not normalised, so -10 and 400 both fall into north, while 305 reaches the
        // final northwest case.
        if (angle >= 330.0D || angle <= 30.0D) {
            return "北风";
        } else if (angle > 30.0D && angle < 60.0D) {
            return "东北风";
        } else if (angle >= 60.0D && angle <= 120.0D) {
            return "东风";
        } else if (angle > 120.0D && angle < 150.0D) {
            return "东南风";
        } else if (angle >= 150.0D && angle <= 210.0D) {
            return "南风";
        } else if (angle > 210.0D && angle < 240.0D) {
            return "西南风";
        } else if (angle >= 240.0D && angle <= 300.0D) {
            return "西风";
        } else {
            return "西北风";
        }

    }
}
