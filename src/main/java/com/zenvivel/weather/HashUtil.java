/*
 * Computes a SHA-1 checksum over a stream, reading it in 8 KB chunks, and writes the digest out as
 * lowercase hex text; the apk check compares that text with a recorded checksum.
 */
package com.zenvivel.weather;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    /**
     * Hex SHA-1 of the stream, which is closed afterwards; null when it can't be read.
     */
    public static String getSHA1(InputStream in) {
        try (InputStream input = in) {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps each byte's leading zero, and a negative byte prints unsigned (e.g.
                // -1 gives ff), so the 20 digest bytes always give 40 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
