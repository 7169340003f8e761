/*
 * An empty holder whose private constructor blocks outside instantiation.
 */
package meteorological.map.weather;

public final class R$interpolator {

    private R$interpolator() {
    }
}
