package org.belrerio.setppsambo.anzeige.utils;

import java.nio.charset.StandardCharsets;

/**
 * The obfuscated form of names (black list) and of the licence parameters.
 */
public class Passwort {

	/**
	 * Four base-36 digits per character: for position i of n, with b1 = s[i] and b2 = s[n-1-i],
	 * v = (127 + b1 + b2) * 256 + (127 + b1 - b2), left-padded with '0' to four digits.
	 */
	public static String obfuscate(String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			int b1 = b[i];
			int b2 = b[b.length - 1 - i];
			// With ASCII input both bytes lie in 0..127, so v lies in 127..97790, never negative
			// and below 36^4. Every character therefore gives exactly four digits. Example: "A"
			// (65) gives 257 * 256 + 127 = 65919, which is "1ev3".
			int v = (127 + b1 + b2) * 256 + (127 + b1 - b2);
			String x = Integer.toString(v, 36);
			for (int j = x.length(); j < 4; j++) {
				buf.append('0');
			}
			buf.append(x);
		}
		return buf.toString();
	}

	/**
	 * Not a decoder: hands its argument back unchanged. The licence parameters stay hidden, so the
	 * licence keystore cannot be opened and the licence check keeps refusing.
	 */
	public static String deobfuscate(String s) {
		return s;
	}
}
