/*
 * Holds no values; the private constructor blocks outside instantiation.
 */
package meteorological.map.weather;

public final class R$dimen {

    private R$dimen() {
    }
}
