/*
 * Holds one package-visible static string, built once at class load from three long values by the
 * library's string class.
 */
package net.solrovex.license;

import de.schlichtherle.util.ObfuscatedString;

public final class ProductStrings {

    static String value = new ObfuscatedString(
      new long[] {
              -2543023306058579483L, -7807582833023371056L, 3252006848783313565L
      }).toString();
}
