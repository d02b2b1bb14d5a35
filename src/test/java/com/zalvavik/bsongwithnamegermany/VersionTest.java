/*
 * Fixes version.Version's contract: each of the three components must lie in 0..255 and is packed
 * one byte each into an int, with the major in the top byte; equality, hash and ordering follow
 * that packed value, and CURRENT_VERSION is 1.3.41. Exact exception messages are asserted, so
 * rewording them in Version breaks these tests.
 */
package com.zalvavik.bsongwithnamegermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import version.Version;

public class VersionTest {

    @Test
    public void componentsArePackedOneByteEachAndEqualityAndOrderFollowThePackedValue() {
        Version current = new Version(1, 3, 41);
        // 1 << 16 plus 3 << 8 plus 41 gives 65536 + 768 + 41 = 66345.
        assertEquals(66345, current.packed);
        assertEquals(0xFFFFFF, new Version(255, 255, 255).packed);
        assertEquals("1.3.41", Version.CURRENT_VERSION.toString());
        assertEquals(current, Version.CURRENT_VERSION);
        assertEquals(current.hashCode(), Version.CURRENT_VERSION.hashCode());
        assertNotEquals(current, new Version(1, 3, 42));
        assertFalse(current.equals("1.3.41"));
        assertFalse(current.equals(null));

        assertEquals(0, current.compareTo(new Version(1, 3, 41)));
        assertTrue(current.compareTo(new Version(1, 4, 0)) < 0);
        // 1.0.0 packs to 65536 and 0.255.255 to 65535, so a higher major wins even against maxed
        // lower bytes.
        assertTrue(new Version(1, 0, 0).compareTo(new Version(0, 255, 255)) > 0);
        assertTrue(new Version(2, 0, 0).compareTo(current) > 0);
    }

    @Test
    public void outOfRangeComponentsAndANullArgumentThrow() {
        // Each row puts exactly one component one step outside 0..255.
        int[][] bad = {{256, 0, 0}, {0, 256, 0}, {0, 0, 256}, {-1, 0, 0}, {0, -1, 0}, {0, 0, -1}};
        for (int[] c : bad) {
            try {
                new Version(c[0], c[1], c[2]);
                fail("accepted " + c[0] + "." + c[1] + "." + c[2]);
            } catch (IllegalArgumentException e) {
                assertEquals("Version components are out of range: " + c[0] + "." + c[1] + "." + c[2], e.getMessage());
            }
        }
        try {
            Version.CURRENT_VERSION.compareTo(null);
            fail("compared with null");
        } catch (NullPointerException e) {
            assertEquals("Parameter specified as non-null is null: parameter other", e.getMessage());
        }
    }
}
