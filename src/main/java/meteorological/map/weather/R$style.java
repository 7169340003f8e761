/*
 * Holds no constants, and the private constructor keeps it uninstantiable.
 */
package meteorological.map.weather;

public final class R$style {

    private R$style() {
    }
}
