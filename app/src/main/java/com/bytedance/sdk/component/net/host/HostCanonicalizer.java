/*
 * Canonicalizes host strings and offers range-scanning helpers. canonicalizeHost sends inputs
 * containing a marker to parseIpv6, which fills 16 bytes using decodeHexDigit and
 * decodeIpv4Suffix, and ipv6ToString then writes them back with the longest zero run compressed.
 * Other inputs become lowercase ASCII through IDN and are checked for disallowed characters. Parse
 * failures yield null. The helpers scan [pos, limit) and return limit when nothing matches.
 */
package com.bytedance.sdk.component.net.host;

import overlay.StringDecoder;

import java.net.IDN;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

public final class HostCanonicalizer {
    public static final Charset CHARSET = Charset.forName(StringDecoder.decode(""));

    public static void checkOffsetAndCount(final long length, final long offset, final long count) {
        // (offset | count) < 0 catches either negative in one test, and length - offset < count
        // avoids overflowing offset + count. Example: length 10, offset 4, count 7 gives 6 < 7 and
        // throws.
        if ((offset | count) < 0L || offset > length || length - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Returns one past the last character in [pos, limit) that is not tab, LF, FF, CR or space, or
     * pos if every character is one of these. Example: "ab  " with pos 0, limit 4 gives 2.
     */
    public static int trimTrailingWhitespace(final String input, int pos, int limit) {
        for (int i = limit - 1; i >= pos; --i) {
            switch (input.charAt(i)) {
                default: {
                    return i + 1;
                }
                case 9:
                case 10:
                case 12:
                case 13:
                case 32: {
                    continue;
                }
            }
        }
        return pos;
    }

    /**
     * Returns null on malformed input. b is the next byte to write, end is the byte index recorded
     * at the two-character compression marker (allowed once), and groupOffset is where the current
     * group's text starts.
     */
    private static InetAddress parseIpv6(final String input, final int pos, final int limit) {
        final byte[] address = new byte[16];
        int b = 0;
        int end = -1;
        int groupOffset = -1;
        int i;
        for (int j = pos; j < limit; j = i) {
            if (b == address.length) {
                return null;
            }
            if (j + 2 <= limit && input.regionMatches(j, StringDecoder.decode(""), 0, 2)) {
                if (end != -1) {
                    return null;
                }
                // b skips one zero group before end is recorded; a marker that ends the range
                // stops the loop.
                end = (b += 2);
                if ((i = j + 2) == limit) {
                    break;
                }
                groupOffset = i;
            }
            else {
                // Every group after the first needs a one-character separator; finding the other
                // one-character marker instead means an embedded IPv4 tail.
                if (b != 0) {
                    if (!input.regionMatches(j, StringDecoder.decode(""), 0, 1)) {
                        if (!input.regionMatches(j, StringDecoder.decode(""), 0, 1)) {
                            return null;
                        }
                        // An embedded IPv4 address fills the last two groups
                        if (!decodeIpv4Suffix(input, groupOffset, limit, address, b - 2)) {
                            return null;
                        }
                        b += 2;
                        break;
                    }
                    else {
                        ++j;
                    }
                }
                groupOffset = j;
            }
            int group;
            for (group = 0, i = groupOffset; i < limit; ++i) {
                final int hexDigit = decodeHexDigit(input.charAt(i));
                if (hexDigit == -1) {
                    break;
                }
                group <<= 4;
                group += hexDigit;
            }
            final int groupLength = i - groupOffset;
            if (groupLength == 0 || groupLength > 4) {
                return null;
            }
            address[b++] = (byte)(group >>> 8 & 0xFF);
            address[b++] = (byte)(group & 0xFF);
        }
        // Fewer than 16 bytes is valid only after a marker: the bytes written after end move to
        // the tail and the gap is zeroed. Example: a marker then one group gives end 2 and b 4, so
        // bytes 2-3 move to 14-15 and bytes 2 to 13 become zero.
        if (b != address.length) {
            if (end == -1) {
                return null;
            }
            final int mid = b - end;
            System.arraycopy(address, end, address, address.length - mid, mid);
            Arrays.fill(address, end, address.length - b + end, (byte)0);
        }
        try {
            return InetAddress.getByAddress(address);
        }
        catch (UnknownHostException e) {
            throw new AssertionError();
        }
    }

    public static int skipLeadingWhitespace(final String input, int pos, final int limit) {
        while (pos < limit) {
            switch (input.charAt(pos)) {
                case 9:
                case 10:
                case 12:
                case 13:
                case 32: {
                    ++pos;
                    continue;
                }
            }
            return pos;
        }
        return limit;
    }

    private static boolean containsInvalidHostnameAsciiCodes(final String hostnameAscii) {
        for (int i = 0; i < hostnameAscii.length(); ++i) {
            final char c = hostnameAscii.charAt(i);
            // Rejects control codes, DEL, non-ASCII characters and any character in the decoded
            // set.
            if (c <= '\u001f' || c >= '\u007f' || StringDecoder.decode("").indexOf(c) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returning limit instead of -1 lets callers use the result directly as an end bound.
     */
    public static int indexOfAny(final String input, int pos, final int limit, final String characters) {
        while (pos < limit) {
            if (characters.indexOf(input.charAt(pos)) != -1) {
                return pos;
            }
            ++pos;
        }
        return limit;
    }

    public static int indexOfChar(final String input, int pos, final int limit, final char characterToFind) {
        while (pos < limit) {
            if (input.charAt(pos) == characterToFind) {
                return pos;
            }
            ++pos;
        }
        return limit;
    }

    public static String canonicalizeHost(final String input) {
        if (input.contains(StringDecoder.decode(""))) {
            InetAddress inetAddress;
            if (input.startsWith(StringDecoder.decode("")) && input.endsWith(StringDecoder.decode(""))) {
                inetAddress = parseIpv6(input, 1, input.length() - 1);
            }
            else {
                inetAddress = parseIpv6(input, 0, input.length());
            }
            if (inetAddress == null) {
                return null;
            }
            final byte[] address = inetAddress.getAddress();
            if (address.length == 16) {
                return ipv6ToString(address);
            }
            // an IPv4-mapped IPv6 address comes back from the platform as a four-byte address
            if (address.length == 4) {
                return inetAddress.getHostAddress();
            }
            throw new AssertionError(StringDecoder.decode("") + input + StringDecoder.decode(""));
        }
        try {
            // Locale.US avoids locale-specific case rules; IDN.toASCII throws
            // IllegalArgumentException for labels it cannot convert, and that becomes null below.
            final String result = IDN.toASCII(input).toLowerCase(Locale.US);
            if (result.isEmpty()) {
                return null;
            }
            if (containsInvalidHostnameAsciiCodes(result)) {
                return null;
            }
            return result;
        }
        catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Writes four dot-separated decimal octets starting at addressOffset; returns false on a
     * missing dot, an empty octet, one over 255, a leading zero, running past the array, or a
     * count other than four.
     */
    private static boolean decodeIpv4Suffix(final String input, int pos, final int limit, final byte[] address, int addressOffset) {
        int b = addressOffset;
        while (pos < limit) {
            if (b == address.length) {
                return false;
            }
            if (b != addressOffset) {
                if (input.charAt(pos) != '.') {
                    return false;
                }
                ++pos;
            }
            int value = 0;
            int groupOffset = pos;
            while (pos < limit) {
                final char c = input.charAt(pos);
                if (c < '0' || c > '9') {
                    break;
                }
                // A digit after a leading 0 fails, so "0" passes but "01" does not.
                if (value == 0 && groupOffset != pos) {
                    return false;
                }
                value = value * 10 + c - 48;
                // Example: "255" builds 2, 25, 255; "256" reaches 256 and fails.
                if (value > 255) {
                    return false;
                }
                ++pos;
            }
            if (pos - groupOffset == 0) {
                return false;
            }
            address[b++] = (byte)value;
        }
        return b == addressOffset + 4;
    }

    private static String ipv6ToString(final byte[] address) {
        int longestRunOffset = -1;
        int longestRunLength = 0;
        int i = 0;
        while (i < address.length) {
            int currentRunOffset;
            // Steps two bytes at a time while the group is zero, stopping at 16 or at the first
            // non-zero group.
            for (currentRunOffset = i; currentRunOffset < 16 && address[currentRunOffset] == 0 && address[currentRunOffset + 1] == 0; currentRunOffset += 2) {}
            int currentRunLength;
            // This for body runs at most once: it records the run if the run covers at least two
            // groups and is strictly longer than the best so far, so the earliest of equal runs
            // wins.
            for (currentRunLength = currentRunOffset - i; currentRunLength > longestRunLength && currentRunLength >= 4; longestRunLength = currentRunLength, longestRunOffset = i) {}
            i = currentRunOffset + 2;
        }
        final TextBuffer result = new TextBuffer();
        i = 0;
        while (i < address.length) {
            // 58 is the colon. The run gets one colon and is skipped; the next group's leading
            // colon makes it double, and a run reaching the end gets its second colon here.
            // Example: 1:0:0:0:0:0:0:1 gives run offset 2 and length 12, so the output is the
            // first group, two colons, then the last group.
            if (i == longestRunOffset) {
                result.writeCodePoint((int)58);
                i += longestRunLength;
                if (i == 16) {
                    result.writeCodePoint((int)58);
                }
            }
            else {
                if (i > 0) {
                    result.writeCodePoint((int)58);
                }
                result.writeHexadecimal((long) (((address[i] & 0xFF) << 8) | (address[i + 1] & 0xFF)));
                i += 2;
            }
        }
        return result.readString();
    }

    public static boolean arrayRangeEquals(final byte[] a, final int aOffset, final byte[] b, final int bOffset, final int byteCount) {
        for (int i = 0; i < byteCount; ++i) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 to 15 for a hex digit of either case, or -1 otherwise, which ends a group in
     * parseIpv6.
     */
    public static int decodeHexDigit(final char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }
}
