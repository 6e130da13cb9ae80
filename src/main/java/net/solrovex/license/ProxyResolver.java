package net.solrovex.license;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URL;

import org.apache.commons.httpclient.ProxyHost;

/**
 * Finds the system's HTTP proxy for a URL.
 */
final class ProxyResolver {

	static ProxyHost resolveProxy(URL url) throws Exception {
		for (Proxy proxy : ProxySelector.getDefault().select(url.toURI())) {
			if (proxy.type() == Proxy.Type.HTTP && proxy.address() instanceof InetSocketAddress) {
				InetSocketAddress address = (InetSocketAddress) proxy.address();
				return new ProxyHost(address.getHostString(), address.getPort());
			}
		}
		return null;
	}
}
