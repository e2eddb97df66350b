/*
 * Converts bytes to Base64 text and back, using the alphabet the static block builds: upper-case
 * letters, lower-case letters, digits, '+' and '/', with '=' as padding. encode maps each
 * three-byte group to four characters and pads a one- or two-byte tail. decode drops spaces, tabs,
 * CR and LF from a char copy, needs a multiple of four characters, and decodes every quadruple,
 * treating only the last one as possibly padded. Both return null for null input; decode also
 * returns null, without throwing, when the text breaks these rules.
 */
package com.solrira.furniture.helper;

public final class Base64Codec {

    private static final int ASCII_LIMIT = 128;
    private static final int ENCODE_ALPHABET_SIZE = 64;
    private static char PAD_CHAR = '=';
    /**
     * Indexed by char code below 128. Alphabet characters hold their 6-bit value, 0 to 63, and
     * every other code holds -1.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];

    private static final int BITS_PER_GROUP = 24;
    private static final int BITS_PER_BYTE = 8;
    private static final int SHIFT_16 = 16;
    private static final int SHIFT_4 = 4;
    private static final int HIGH_BIT_MASK = -128;

    static {
        // Marking every slot -1 first is what makes '=', whitespace and all other non-alphabet
        // codes fail isBase64Char.
        for (int i = 0; i < ASCII_LIMIT; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        for (int i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (int i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (int i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        int i = 0;
        for (int j = 26; j <= 51; j++) {
            ENCODE_TABLE[j] = (char) (i + 97);
            i++;
        }
        i = 0;
        for (int j = 52; j <= 61; j++) {
            ENCODE_TABLE[j] = (char) (i + 48);
            i++;
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    private static boolean isBase64Char(char c) {
        // The range test has to run first, because a char of 128 or above would index past the end
        // of DECODE_TABLE.
        return c < ASCII_LIMIT && DECODE_TABLE[c] != -1;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // remainder is 0, 8 or 16 bits, meaning no bytes, one byte or two bytes are left after the
        // full three-byte groups. A tail adds one more four-character block, so 4 input bytes give
        // 8 characters.
        int remainder = (data.length * BITS_PER_BYTE) % BITS_PER_GROUP;
        int fullGroups = (data.length * BITS_PER_BYTE) / BITS_PER_GROUP;
        char[] output = new char[(remainder != 0 ? fullGroups + 1 : fullGroups) * 4];
        int dataIdx = 0;
        int outIdx = 0;

        // Example: bytes 77, 97, 110 give h0 = 19, then 6 | (1 << 4) = 22, then 1 | (1 << 2) = 5,
        // then 110 & 63 = 46, which the table turns into "TWFu".
        for (int i = 0; i < fullGroups; i++) {
            int i2 = dataIdx + 1;
            byte b1 = data[dataIdx];
            dataIdx = i2 + 1;
            byte b2 = data[i2];
            i2 = dataIdx + 1;
            byte b3 = data[dataIdx];
            byte l1 = (byte) (b2 & 15);
            byte l0 = (byte) (b1 & 3);
            // Bytes are signed and >> copies the sign bit. XOR with 0xc0 clears the two top bits
            // of the 8-bit result, and the byte cast drops the rest. For example, -128 shifts to
            // 0xFFFFFFE0, XORs to 0xFFFFFF20 and casts to 32, the same as the unsigned 0x80 >> 2.
            // h1 and h2 use 0xf0 and 0xfc the same way.
            byte h0 = (byte) ((b1 & -128) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            byte h1 = (byte) ((b2 & -128) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0xf0);
            byte h2 = (byte) ((b3 & -128) == 0 ? b3 >> 6 : (b3 >> 6) ^ 0xfc);
            int j = outIdx + 1;
            output[outIdx] = ENCODE_TABLE[h0];
            outIdx = j + 1;
            output[j] = ENCODE_TABLE[h1 | (l0 << 4)];
            j = outIdx + 1;
            output[outIdx] = ENCODE_TABLE[h2 | (l1 << 2)];
            output[j] = ENCODE_TABLE[b3 & 63];
            dataIdx = i2;
            outIdx = j + 1;
        }

        // With one byte left, its top six bits make one character, its low two bits followed by
        // four zero bits make a second, and two '=' close the block. With two bytes left, the code
        // below makes three characters and one '='.
        if (remainder == BITS_PER_BYTE) {
            byte b1 = data[dataIdx];
            byte l0 = (byte) (b1 & 3);
            byte h0 = (byte) ((b1 & -128) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            int i = outIdx + 1;
            output[outIdx] = ENCODE_TABLE[h0];
            int j = i + 1;
            output[i] = ENCODE_TABLE[l0 << 4];
            output[j] = PAD_CHAR;
            outIdx = j + 1;
            output[outIdx] = PAD_CHAR;
        } else if (remainder == SHIFT_16) {
            byte b1 = data[dataIdx];
            dataIdx++;
            byte b2 = data[dataIdx];
            byte l1 = (byte) (b2 & 15);
            byte l0 = (byte) (b1 & 3);
            byte h0 = (byte) ((b1 & -128) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xc0);
            byte h1 = (byte) ((b2 & -128) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0xf0);
            int i = outIdx + 1;
            output[outIdx] = ENCODE_TABLE[h0];
            int j = i + 1;
            output[i] = ENCODE_TABLE[h1 | (l0 << 4)];
            output[j] = ENCODE_TABLE[l1 << 2];
            outIdx = j + 1;
            output[outIdx] = PAD_CHAR;
        }

        return new String(output);
    }

    public static byte[] decode(String base64Str) {
        if (base64Str == null) {
            return null;
        }
        char[] sArray = base64Str.toCharArray();

        // stripWhitespace compacts the copy in place and returns the new length. Slots past that
        // length still hold old characters, but nothing below reads them.
        int sLen = stripWhitespace(sArray);
        if (sLen % 4 != 0) {
            return null;
        }
        int numberQuadruple = sLen / 4;
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        int decodedDataLen = numberQuadruple * 3;
        byte[] decodedData = new byte[decodedDataLen];

        int q;
        int sIndex = 0;
        int x = 0;
        // All quadruples but the last are decoded here, and '=' is rejected. An empty or
        // all-whitespace string never gets here. After the loop, q is numberQuadruple - 1 and x is
        // q * 3.
        for (q = 0; q < numberQuadruple - 1; q++) {
            int i2 = sIndex + 1;
            char c0 = sArray[sIndex];
            if (!isBase64Char(c0)) {
                return null;
            }
            sIndex = i2 + 1;
            char c1 = sArray[i2];
            if (!isBase64Char(c1)) {
                return null;
            }
            i2 = sIndex + 1;
            char c2 = sArray[sIndex];
            if (!isBase64Char(c2)) {
                return null;
            }
            sIndex = i2 + 1;
            char c3 = sArray[i2];
            if (!isBase64Char(c3)) {
                return null;
            }
            byte b0 = DECODE_TABLE[c0];
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            int x2 = x + 1;
            // Four 6-bit values make 24 bits. Byte one is b0 plus the top two bits of b1; byte two
            // is the low four bits of b1 plus the top four of b2; byte three is the low two bits
            // of b2 plus all of b3.
            decodedData[x] = (byte) (b0 << 2 | b1 >> 4);
            x = x2 + 1;
            decodedData[x2] = (byte) ((b1 & 15) << 4 | b2 >> 2 & 15);
            decodedData[x++] = (byte) (b3 | b2 << 6);
        }

        int i2 = sIndex + 1;
        char c1 = sArray[sIndex];
        if (!isBase64Char(c1)) {
            return null;
        }
        sIndex = i2 + 1;
        char c2 = sArray[i2];
        if (!isBase64Char(c2)) {
            return null;
        }
        byte b0 = DECODE_TABLE[c1];
        byte b1 = DECODE_TABLE[c2];
        char c3 = sArray[sIndex];
        char c4 = sArray[sIndex + 1];
        if (isBase64Char(c3) && isBase64Char(c4)) {
            byte b2 = DECODE_TABLE[c3];
            byte b3 = DECODE_TABLE[c4];
            int x2 = x + 1;
            decodedData[x] = (byte) (b0 << 2 | b1 >> 4);
            decodedData[x2] = (byte) (((b1 & 15) << 4) | ((b2 >> 2) & 15));
            decodedData[x2 + 1] = (byte) (b3 | (b2 << 6));
        } else if (isPadChar(c3) && isPadChar(c4)) {
            if ((b1 & 15) != 0) {
                return null;
            }
            byte[] lastData = new byte[(q * 3) + 1];
            System.arraycopy(decodedData, 0, lastData, 0, lastData.length - 1);
            lastData[x] = (byte) (b0 << 2 | b1 >> 4);
            return lastData;
        } else if (!isBase64Char(c3) || !isPadChar(c4)) {
            return null;
        } else {
            byte b2 = DECODE_TABLE[c3];
            if ((b2 & 3) != 0) {
                return null;
            }
            byte[] lastData = new byte[(q * 3) + 2];
            System.arraycopy(decodedData, 0, lastData, 0, lastData.length - 2);
            lastData[x] = (byte) (b0 << 2 | b1 >> 4);
            lastData[x + 1] = (byte) (((b2 >> 2) & 15) | ((b1 & 15) << 4));
            return lastData;
        }
        return decodedData;
    }

    private static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int size = chars.length;
        int isDelimiter = 0;
        for (int cs = 0; cs < size; cs++) {
            if (!isWhitespace(chars[cs])) {
                chars[isDelimiter++] = chars[cs];
            }
        }
        return isDelimiter;
    }

    private static boolean isWhitespace(char ch) {
        // Only these four characters are dropped. Any other whitespace, such as a form feed, stays
        // in the text and makes decode return null.
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }
}
