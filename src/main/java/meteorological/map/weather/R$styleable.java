/*
 * Holds one public int array of three attribute values, and no instances.
 */
package meteorological.map.weather;

public final class R$styleable {

    public static final int[] attrIds = new int[]{
            0x7f0301e0,
            0x7f0301e3,
            0x7f0302b4};

    private R$styleable() {
    }
}
