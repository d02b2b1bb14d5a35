/*
 * Holds one public, constant reference to an array of nine integer attribute resource ids, set
 * once when the class loads.
 */
package app.core;

public final class ResourceIds {
    // Attribute resource ids
    public static final int[] attributeIds = new int[]{
            2130968634,
            2130968878,
            2130968998,
            2130969190,
            2130969224,
            2130969225,
            2130969278,
            2130969390,
            2130969391,
    };
}
