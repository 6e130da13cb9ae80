/*
 * Gives the license library's cipher parameter the key password passed at construction; the first
 * constructor argument is not stored.
 */
package net.solrovex.license;

import de.schlichtherle.license.CipherParam;

final class CipherKeyParam implements CipherParam {

	private String keyPassword;

	CipherKeyParam(LicenseParams feedbackHost, String keyPassword) {
		this.keyPassword = keyPassword;
	}

	public final String getKeyPwd() {
		return keyPassword;
	}
}
