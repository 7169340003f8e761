/*
 * Declares nothing; the private constructor blocks outside instantiation.
 */
package meteorological.map.weather;

public final class R$xml {

    private R$xml() {
    }
}
