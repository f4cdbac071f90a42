/*
 * Checks HexUtils.toHex on a whole array and on an offset-and-length range, and checks that a
 * range running past the array's end throws.
 */
package com.bytedance.sdk.component.hash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexUtilsTest {
    @Test
    public void hexEncodesAByteRange() {
        byte[] data = {0x00, 0x1f, (byte) 0xab, (byte) 0xff};
        assertEquals("001fabff", HexUtils.toHex(data));
        assertEquals("1fab", HexUtils.toHex(data, 1, 2));
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void rejectsARangePastTheEnd() {
        // Offset 1 with length 2 needs indices 1 and 2, but a two-byte array ends at index 1.
        HexUtils.toHex(new byte[2], 1, 2);
    }
}
