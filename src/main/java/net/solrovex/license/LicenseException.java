/*
 * Checked exception that carries only a message string.
 */
package net.solrovex.license;

public final class LicenseException extends Exception {
	public LicenseException(String message) {
		super(message);
	}
}
