/*
 * Declares no constants; the private constructor prevents any instance.
 */
package meteorological.map.weather;

public final class R$anim {

    private R$anim() {
    }
}
