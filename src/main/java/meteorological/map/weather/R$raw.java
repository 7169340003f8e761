/*
 * Declares no members; its private constructor prevents creating instances.
 */
package meteorological.map.weather;

public final class R$raw {

    private R$raw() {
    }
}
