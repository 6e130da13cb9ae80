/*
 * Points the license library at the public certificate store bundled on the classpath, under the
 * alias publiccert and with the store password given at construction. getStream opens a new stream
 * on each call and rethrows any failure unchecked.
 */
package net.solrovex.license;

import de.schlichtherle.license.KeyStoreParam;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class PublicCertKeyStoreParam implements KeyStoreParam {

	private String storePassword;

	PublicCertKeyStoreParam(LicenseParams feedbackHost, String storePassword) {
		this.storePassword = storePassword;
	}

	public final InputStream getStream() {
		try {
			final String resource = "/publicCerts.store";
			final URL url = LicenseParams.class.getResource(resource);
			if (url == null) {
				throw new IOException("Could not find resource " + resource);
			}
			return url.openStream();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public final String getAlias() {
		return "publiccert";
	}

	public final String getStorePwd() {
		return storePassword;
	}

	public final String getKeyPwd() {
		return null;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at run time, so the original throwable propagates unchanged even when
		// it is checked; T is inferred as RuntimeException at the call site.
		throw (T) thrown;
	}
}
