/*
 * An empty holder class whose private constructor blocks all instantiation.
 */
package meteorological.map.weather;

public final class R$animator {

    private R$animator() {
    }
}
