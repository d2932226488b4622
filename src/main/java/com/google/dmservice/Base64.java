/*
 * Turns bytes into one line of standard Base64 text through Android's codec.
 */
package com.google.dmservice;

public class Base64 {
    /**
     * Standard Base64 text of the bytes, with no line breaks.
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
