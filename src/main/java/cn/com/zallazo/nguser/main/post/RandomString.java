/*
 * Builds random strings of a fixed length with SecureRandom, drawing each character on its own
 * from the 62 letters and digits. One buffer is kept per instance and reused on every call.
 */
package cn.com.zallazo.nguser.main.post;

import java.security.SecureRandom;

/** Random identifiers of a fixed length, made of letters and digits. */
public class RandomString {
    private static final char[] SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
    private final SecureRandom random = new SecureRandom();
    private final char[] buf;

    public RandomString(int length) {
        if (length < 1) throw new IllegalArgumentException("length < 1: " + length);
        buf = new char[length];
    }

    public String nextString() {
        for (int i = 0; i < buf.length; i++) {
            buf[i] = SYMBOLS[random.nextInt(SYMBOLS.length)];
        }
        // new String copies the buffer, so later calls do not change strings already returned.
        return new String(buf);
    }
}
