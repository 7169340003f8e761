/*
 * An empty constants class that cannot be instantiated from outside.
 */
package meteorological.map.weather;

public final class R$mipmap {

    private R$mipmap() {
    }
}
