/*
 * Holds no values; the private constructor blocks any instance.
 */
package meteorological.map.weather;

public final class R$plurals {

    private R$plurals() {
    }
}
