/*
 * Converts byte arrays to and from standard Base64 text using two lookup tables that a static
 * block builds once. The alphabet is A–Z, a–z, 0–9, '+' and '/', with '=' as padding. encode reads
 * the input in 3-byte groups, writes 4 characters for each, and pads a final 1- or 2-byte tail.
 * decode first squeezes out whitespace, then turns each 4-character group back into bytes, and
 * only the last group may carry padding. Both methods return null for null input, and decode also
 * returns null for any text it rejects.
 */
package com.zalremex.utils;

public final class Base64Codec {

    /**
     * DECODE_TABLE covers only 7-bit ASCII, so isValidBase64Char rejects any char of 128 or above
     * before it is used as an index.
     */
    private static final int MAX_ASCII = 128;
    private static final int ENCODED_TABLE_SIZE = 64;
    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for any character outside the alphabet,
     * which includes '=' and whitespace.
     */
    private static final byte[] DECODE_TABLE = new byte[MAX_ASCII];
    /**
     * Maps a 6-bit value from 0 to 63 to its character, so every index passed in must stay in that
     * range.
     */
    private static final char[] ENCODE_TABLE = new char[ENCODED_TABLE_SIZE];
    private static final int BITS_PER_GROUP = 3 * 8;
    private static final int BITS_PER_BYTE = 8;
    private static final int TWO_BYTES_BITS = 2 * 8;
    /**
     * 24 bits divided into 6-bit units gives 4 output characters per 3-byte group.
     */
    private static final int CHARS_PER_GROUP = BITS_PER_GROUP / 6;
    /**
     * As a byte mask, -128 is 0x80, so (b & HIGH_BIT_MASK) == 0 is true only for non-negative
     * bytes.
     */
    private static final int HIGH_BIT_MASK = -128;
    private static final char PAD_CHAR = '=';
    private static final boolean URL_SAFE = false;

    static {
        // Every slot starts as invalid, so only the ranges filled below will decode.
        for (int i = 0; i < MAX_ASCII; i++) {
            DECODE_TABLE[i] = -1;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            // 'A'..'Z' map to 0..25.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            // 'a'..'z' map to 26..51.
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            // '0'..'9' map to 52..61.
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;


        // ENCODE_TABLE is the exact inverse of the entries set in DECODE_TABLE.
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 0, j = 26; i <= 25; i++, j++) {
            ENCODE_TABLE[j] = (char) ('a' + i);
        }

        for (int i = 0, j = 52; i <= 9; i++, j++) {
            ENCODE_TABLE[j] = (char) ('0' + i);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhitespace(char c) {
        // Only space, CR, LF and tab are skipped, so any other control character makes decode
        // fail.
        return c == 0x20 || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    private static boolean isValidBase64Char(char c) {

        // The range check must come first, because indexing DECODE_TABLE with a char of 128 or
        // above would go out of bounds.
        return c < MAX_ASCII && DECODE_TABLE[c] != -1;
    }

    public static String encode(byte[] uEncodedData) {
        if (uEncodedData == null) {
            return null;
        }

        // A zero-length array returns "" rather than null.
        int nEncodedBitLength = uEncodedData.length * BITS_PER_BYTE;
        if (nEncodedBitLength == 0) {
            return "";
        }

        // A remainder of 0, 8 or 16 bits means 0, 1 or 2 bytes are left over after the full
        // groups.
        int nBase64LackBitLength = nEncodedBitLength % BITS_PER_GROUP;
        int nBase64Cells = nEncodedBitLength / BITS_PER_GROUP;

        // A leftover tail rounds up to one whole group. For example, 4 bytes are 32 bits: 1 full
        // group plus 8 bits, so (1+1)*4 = 8 chars.
        int nEncodedLength = (nBase64LackBitLength != 0 ? nBase64Cells + 1 : nBase64Cells) * CHARS_PER_GROUP;
        char[] base64Chars = new char[nEncodedLength];


        // nThreeBytes is the read index into the input, and it advances by 3 for each full group.
        int nThreeBytes = 0;
        byte uNumberOfChar = 0;

        int nDstOffset = 0;

        for (int i = 0; i < nBase64Cells; i++) {

            byte uFirstByte = uEncodedData[nThreeBytes++];
            byte uSecondByte = uEncodedData[nThreeBytes++];
            byte uThirdByte = uEncodedData[nThreeBytes++];

            byte uSecondLow = (byte) (uSecondByte & 0x0F);
            byte uFirstLow = (byte) (uFirstByte & 0x03);

            // Shift right without carrying the sign bit into the result
            byte uFirstHigh = (uFirstByte & HIGH_BIT_MASK) == 0 ? (byte) (uFirstByte >> 2) : (byte) ((uFirstByte >> 2) ^ 0xC0);

            byte uSecondHigh = (uSecondByte & HIGH_BIT_MASK) == 0 ? (byte) (uSecondByte >> 4) : (byte) ((uSecondByte >> 4) ^ 0xF0);

            byte uThirdHigh = (uThirdByte & HIGH_BIT_MASK) == 0 ? (byte) (uThirdByte >> 6) : (byte) ((uThirdByte >> 6) ^ 0xFC);

            // For "Man" (0x4D, 0x61, 0x6E): 77>>2 = 19 'T'; 97>>4 = 6 and (77&3)<<4 = 16 give 22
            // 'W'; (97&0xF)<<2 = 4 and 110>>6 = 1 give 5 'F'; 110&0x3F = 46 'u'. The result is
            // "TWFu".
            base64Chars[nDstOffset++] = ENCODE_TABLE[uFirstHigh];
            base64Chars[nDstOffset++] = ENCODE_TABLE[uSecondHigh | (uFirstLow << 4)];
            base64Chars[nDstOffset++] = ENCODE_TABLE[uThirdHigh | (uSecondLow << 2)];
            // The 0x3F mask keeps the index between 0 and 63 even when the byte is negative.
            base64Chars[nDstOffset++] = ENCODE_TABLE[uThirdByte & 0x3F];
        }

        // One leftover byte fills one char and the top two bits of a second, zero-filled, then two
        // pads follow. For example, 0x4D gives 'T', then 1<<4 = 16 'Q', so "TQ==".
        if (nBase64LackBitLength == BITS_PER_BYTE) {

            byte uFirstByte = uEncodedData[nThreeBytes];


            uNumberOfChar = (byte) (uFirstByte & 0x03);
            uFirstByte = (uFirstByte & HIGH_BIT_MASK) == 0 ? (byte) (uFirstByte >> 2)
                    : (byte) ((uFirstByte >> 2) ^ 0xC0);

            base64Chars[nDstOffset++] = ENCODE_TABLE[uFirstByte];
            base64Chars[nDstOffset++] = ENCODE_TABLE[uNumberOfChar << 4];

            base64Chars[nDstOffset++] = PAD_CHAR;
            base64Chars[nDstOffset++] = PAD_CHAR;
        } else if (nBase64LackBitLength == TWO_BYTES_BITS) {
            byte uFirstByte = uEncodedData[nThreeBytes++];
            byte uSecondByte = uEncodedData[nThreeBytes];


            byte uSecondLow = (byte) (uSecondByte & 0x0F);
            byte uFirstLow = (byte) (uFirstByte & 0x03);

            byte uFirstHigh = (uFirstByte & HIGH_BIT_MASK) == 0 ? (byte) (uFirstByte >> 2)
                    : (byte) ((uFirstByte >> 2) ^ 0xC0);
            byte uSecondHigh = (uSecondByte & HIGH_BIT_MASK) == 0 ? (byte) (uSecondByte >> 4)
                    : (byte) ((uSecondByte >> 4) ^ 0xF0);

            base64Chars[nDstOffset++] = ENCODE_TABLE[uFirstHigh];
            base64Chars[nDstOffset++] = ENCODE_TABLE[uSecondHigh | (uFirstLow << 4)];
            base64Chars[nDstOffset++] = ENCODE_TABLE[uSecondLow << 2];
            base64Chars[nDstOffset++] = PAD_CHAR;
        }

        String strBase64 = new String(base64Chars);

        return strBase64;

    }

    public static byte[] decode(String strEncoded) {

        if (strEncoded == null) {
            return null;
        }
        char[] arbase64Data = strEncoded.toCharArray();
        // Only the first nBase64DataChar entries of the compacted array are read from here on.
        int nBase64DataChar = stripWhitespace(arbase64Data);

        // After whitespace is removed, the length must be a multiple of 4. For example, "TQ=" has
        // 3 chars and returns null.
        if (nBase64DataChar % CHARS_PER_GROUP != 0) {
            return null;
        }

        int nEncodedBytesGroup = nBase64DataChar / CHARS_PER_GROUP;
        // Empty or whitespace-only input yields an empty array, not null.
        if (nEncodedBytesGroup == 0) {
            return new byte[0];
        }

        // The array is sized for full groups and is replaced by a shorter copy later if the last
        // group is padded.
        byte[] arEncodedByte = new byte[nEncodedBytesGroup * (BITS_PER_GROUP / BITS_PER_BYTE)];
        byte uChar0;
        byte uChar1;
        byte uChar2;
        byte uChar3;

        int nSrcOffset = 0;
        int nDstOffset = 0;

        // Every group except the last is decoded here. '=' is not a valid char, so padding in an
        // earlier group returns null.
        for (int i = 0; i < nEncodedBytesGroup - 1; i++) {
            char cVal0 = arbase64Data[nSrcOffset++];
            if (!isValidBase64Char(cVal0)) {
                return null;
            }

            char cVal1 = arbase64Data[nSrcOffset++];
            if (!isValidBase64Char(cVal1)) {
                return null;
            }

            char cVal2 = arbase64Data[nSrcOffset++];
            if (!isValidBase64Char(cVal2)) {
                return null;
            }

            char cVal3 = arbase64Data[nSrcOffset++];
            if (!isValidBase64Char(cVal3)) {
                return null;
            }

            uChar0 = DECODE_TABLE[cVal0];
            uChar1 = DECODE_TABLE[cVal1];
            uChar2 = DECODE_TABLE[cVal2];
            uChar3 = DECODE_TABLE[cVal3];

            // For "TWFu" (T=19, W=22, F=5, u=46): (19<<2)|(22>>4) = 77, (6<<4)|(5>>2) = 97, and
            // (5<<6)|46 = 366, which the byte cast cuts to 110. The result is "Man".
            arEncodedByte[nDstOffset++] = (byte) ((uChar0 << 2) | uChar1 >> 4);
            arEncodedByte[nDstOffset++] = (byte) (((uChar1 & 0xF) << 4) | ((uChar2 >> 2) & 0xF));
            arEncodedByte[nDstOffset++] = (byte) ((uChar2 << 6) | uChar3);

        }

        // The first two chars of the last group must always be real alphabet chars, even when the
        // group is padded.
        char cLastVal0 = arbase64Data[nSrcOffset++];
        if (! isValidBase64Char(cLastVal0)) {
            return null;
        }
        char cLastVal1 = arbase64Data[nSrcOffset++];
        if (! isValidBase64Char(cLastVal1)) {
            return null;
        }

        uChar0 = DECODE_TABLE[cLastVal0];
        uChar1 = DECODE_TABLE[cLastVal1];

        char cLastVal2 = arbase64Data[nSrcOffset++];
        char cLastVal3 = arbase64Data[nSrcOffset++];

        // With no padding the last group gives three bytes, and the array keeps its full length.
        if (isValidBase64Char(cLastVal2) && isValidBase64Char(cLastVal3)) {

            uChar2 = DECODE_TABLE[cLastVal2];
            uChar3 = DECODE_TABLE[cLastVal3];
            arEncodedByte[nDstOffset++] = (byte) ((uChar0 << 2) | uChar1 >> 4);
            arEncodedByte[nDstOffset++] = (byte) (((uChar1 & 0xF) << 4) | ((uChar2 >> 2) & 0xF));
            arEncodedByte[nDstOffset++] = (byte) ((uChar2 << 6) | uChar3);

            return arEncodedByte;

        } else if (isPadChar(cLastVal2) && isPadChar(cLastVal3)) {
            // "==" means one byte, and the low four bits of the second char are unused, so they
            // must be zero. For example, in "TQ==", Q=16 and 16&0xF = 0, giving the byte 77.
            if ((uChar1 & 0xF) == 0) {

                byte[] trimmed = new byte[nEncodedBytesGroup * (BITS_PER_GROUP / BITS_PER_BYTE) - 2];
                // Copies the bytes from the earlier groups into the shorter array, then writes the
                // final byte right after them.
                System.arraycopy(arEncodedByte,
                        0,
                        trimmed,
                        0,
                        nDstOffset);
                arEncodedByte = trimmed;

                arEncodedByte[nDstOffset] = (byte) ((uChar0 << 2) | uChar1 >> 4);
            } else {
                return null;
            }

            return arEncodedByte;
        } else if (isValidBase64Char(cLastVal2) && isPadChar(cLastVal3)) {

            uChar2 = DECODE_TABLE[cLastVal2];

            // A single '=' means two bytes, and the low two bits of the third char must be zero.
            // For example, in "TWE=", E=4, giving the bytes 77 and 97.
            if ((uChar2 & 0x3) == 0) {

                byte[] trimmed = new byte[nEncodedBytesGroup * (BITS_PER_GROUP / BITS_PER_BYTE) - 1];
                System.arraycopy(arEncodedByte,
                        0,
                        trimmed,
                        0,
                        nDstOffset);
                arEncodedByte = trimmed;

                arEncodedByte[nDstOffset++] = (byte) ((uChar0 << 2) | uChar1 >> 4);
                arEncodedByte[nDstOffset] = (byte) (((uChar1 & 0xF) << 4) | ((uChar2 >> 2) & 0xF));
            } else {
                return null;
            }
            return arEncodedByte;
        } else {

            // Any other mix, such as '=' followed by a letter or an invalid char in the third
            // slot, returns null.
            return null;
        }
    }

    private static int stripWhitespace(char[] arbase64Data) {
        int nPosition = 0;

        // Null input yields a count of 0.
        if (arbase64Data != null) {
            for (char element : arbase64Data) {
                if (!isWhitespace(element)) {
                    // Writes back into the same array. The write index never passes the read
                    // position, so no char that is still to be read gets overwritten.
                    arbase64Data[nPosition++] = element;
                }
            }
        }

        return nPosition;
    }

}
