/*
 * Gives Commons HttpClient credentials for NTLM and RFC 2617 proxy challenges. The user name and
 * password are read from the http.proxy.user and http.proxy.password system properties at each
 * request. The four-argument constructor writes those properties and keeps the NT domain and
 * workstation; the no-argument constructor relies on the properties being set elsewhere.
 */
package net.solrovex.license;

import java.io.IOException;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScheme;
import org.apache.commons.httpclient.auth.CredentialsNotAvailableException;
import org.apache.commons.httpclient.auth.CredentialsProvider;
import org.apache.commons.httpclient.auth.NTLMScheme;
import org.apache.commons.httpclient.auth.RFC2617Scheme;

/**
 * Supplies proxy credentials for NTLM and RFC 2617 (basic/digest) authentication.
 */
public final class ProxyCredentialsProvider implements CredentialsProvider {

	private String ntDomain = "";
	private String ntWorkstation = "";

	public ProxyCredentialsProvider() {
	}

	public ProxyCredentialsProvider(String userName, String password,
			String domain, String workstation) {
		// These properties are JVM-wide, so constructing another provider changes the credentials
		// every instance returns. A null user name or password makes setProperty throw
		// NullPointerException.
		System.setProperty("http.proxy.user", userName);
		System.setProperty("http.proxy.password", password);
		ntDomain = domain;
		ntWorkstation = workstation;
	}

	public final Credentials getCredentials(AuthScheme scheme, String host, int port, boolean proxy)
			throws CredentialsNotAvailableException {
		// A null scheme yields null, offering no credentials.
		if (scheme == null)
			return null;
		try {
			if (scheme instanceof NTLMScheme) {
				// NTCredentials receives an empty domain instead of null.
				if (ntDomain == null)
					ntDomain = "";
				String userName = System.getProperty("http.proxy.user");
				String password = System.getProperty("http.proxy.password");
				return new NTCredentials(userName, password, ntWorkstation, ntDomain);
			} else if (scheme instanceof RFC2617Scheme) {
				String userName = System.getProperty("http.proxy.user");
				String password = System.getProperty("http.proxy.password");
				return new UsernamePasswordCredentials(userName, password);
			} else {
				// Any scheme other than NTLM or RFC 2617 is refused with this exception.
				throw new CredentialsNotAvailableException(
						"Unsupported authentication scheme: "
								+ scheme.getSchemeName());
			}
		} catch (IOException ex) {
			throw new CredentialsNotAvailableException(ex.getMessage(), ex);
		}
	}
}
