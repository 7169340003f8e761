/*
 * Declares nothing; the private constructor prevents creating any instance.
 */
package meteorological.map.weather;

public final class R$bool {

    private R$bool() {
    }
}
