/*
 * Encodes bytes as standard padded Base64 using a 64-entry character table filled in the static
 * block. encode walks the input in 3-byte groups, splits each group's 24 bits into four 6-bit
 * table indexes, and then encodes a trailing 1 or 2 bytes with '=' padding. The static block also
 * fills a reverse table from ASCII code to 6-bit value.
 */
package pu.pdf.doc.share.s3;

final class Base64Encoder {
  private static final char[] ENCODE_TABLE = new char[64];
  /**
   * Indexed by ASCII code, so only characters below 128 fit; any character outside the Base64
   * alphabet maps to -1.
   */
  private static final byte[] DECODE_TABLE = new byte[128];

  static {
      int i;
      int j;
      for (i = 0; i < DECODE_TABLE.length; i++)
          DECODE_TABLE[i] = -1;
      for (i = 'Z'; i >= 'A'; i--)
          DECODE_TABLE[i] = (byte) (i - 'A');
      for (i = 'z'; i >= 'a'; i--)
          DECODE_TABLE[i] = (byte) (i - 'a' + 26);
      for (i = '9'; i >= '0'; i--)
          DECODE_TABLE[i] = (byte) (i - '0' + 26 + 26);
      DECODE_TABLE['+'] = 62;
      DECODE_TABLE['/'] = 63;
      for (i = 0; i <= 25; i++)
          ENCODE_TABLE[i] = (char) ('A' + i);
      for (i = 26, j = 0; i <= 51; i++, j++)
          ENCODE_TABLE[i] = (char) ('a' + j);
      for (i = 52, j = 0; i <= 61; i++, j++)
          ENCODE_TABLE[i] = (char) ('0' + j);
      ENCODE_TABLE[62] = '+';
      ENCODE_TABLE[63] = '/';
  }

  public static String encode(final byte[] binaryData) {
      // A null input gives null, and an empty array gives the empty string rather than an
      // all-padding result.
      if (binaryData == null)
          return null;

      final int lengthDataBits = binaryData.length * EIGHTBIT;
      if (lengthDataBits == 0)
          return "";

      final int fewerThan24bits = lengthDataBits % TWENTYFOURBITGROUP;
      final int numberTriplets = lengthDataBits / TWENTYFOURBITGROUP;
      // A partial group still needs a full quartet. For example, 5 bytes are 40 bits: that is one
      // triplet and 16 leftover bits, so two quartets and 8 output characters.
      final int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;
      final char encodedData[] = new char[numberQuartet * 4];
      byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

      int encodedIndex = 0;
      int dataIndex = 0;
      int i = 0;
      for (i = 0; i < numberTriplets; i++) {
          b1 = binaryData[dataIndex++];
          b2 = binaryData[dataIndex++];
          b3 = binaryData[dataIndex++];

          l = (byte) (b2 & 0x0f);
          k = (byte) (b1 & 0x03);

          // Shifting a negative byte sign-extends it, so the XOR clears the copied high bits and
          // keeps the index in 0..63. For 0xFF, -1 >> 2 is still -1, and XOR with 0xc0 leaves 63.
          byte val1 = (b1 & (byte) 0x80) == 0 ? (byte) (b1 >> 2)
                  : (byte) ((b1) >> 2 ^ (byte) 0xc0);
          byte val2 = (b2 & (byte) 0x80) == 0 ? (byte) (b2 >> 4)
                  : (byte) ((b2) >> 4 ^ (byte) 0xf0);
          byte val3 = (b3 & (byte) 0x80) == 0 ? (byte) (b3 >> 6)
                  : (byte) ((b3) >> 6 ^ (byte) 0xfc);

          // Example: "Man" (0x4D 0x61 0x6E) gives indexes 19, 6|(1<<4)=22, (1<<2)|1=5 and 46,
          // which encode to "TWFu".
          encodedData[encodedIndex++] = ENCODE_TABLE[val1];
          encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
          encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
          encodedData[encodedIndex++] = ENCODE_TABLE[b3 & (byte) 0x3f];
      }

      // form integral number of 6-bit groups
      if (fewerThan24bits == EIGHTBIT) {
          // With one leftover byte, its top 6 bits form one character and its low 2 bits, followed
          // by four zero bits, form another. Two '=' then keep the length a multiple of 4.
          b1 = binaryData[dataIndex];
          k = (byte) (b1 & 0x03);
          byte val1 = (b1 & (byte) 0x80) == 0 ? (byte) (b1 >> 2)
                  : (byte) ((b1) >> 2 ^ (byte) 0xc0);
          encodedData[encodedIndex++] = ENCODE_TABLE[val1];
          encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
          encodedData[encodedIndex++] = PAD;
          encodedData[encodedIndex++] = PAD;
      } else if (fewerThan24bits == SIXTEENBIT) {
          // With two leftover bytes, the 16 bits fill three characters, the last one padded with
          // two zero bits, and a single '=' follows.
          b1 = binaryData[dataIndex++];
          b2 = binaryData[dataIndex];
          l = (byte) (b2 & 0x0f);
          k = (byte) (b1 & 0x03);
          byte val1 = (b1 & (byte) 0x80) == 0 ? (byte) (b1 >> 2)
                  : (byte) ((b1) >> 2 ^ (byte) 0xc0);
          byte val2 = (b2 & (byte) 0x80) == 0 ? (byte) (b2 >> 4)
                  : (byte) ((b2) >> 4 ^ (byte) 0xf0);
          encodedData[encodedIndex++] = ENCODE_TABLE[val1];
          encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
          encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
          encodedData[encodedIndex++] = PAD;
      }

      return new String(encodedData);
  }

  private static final char PAD = '=';
  private static final int EIGHTBIT = 8;
  private static final int SIXTEENBIT = 16;
  private static final int TWENTYFOURBITGROUP = 24;

}
