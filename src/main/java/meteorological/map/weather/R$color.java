/*
 * An empty constants class that cannot be instantiated from outside.
 */
package meteorological.map.weather;

public final class R$color {

    private R$color() {
    }
}
