// Stand-in for the MAA (com.mato) network acceleration SDK (not served by any registry): host and port of its local proxy.
package com.mato.sdk.proxy;

public class Address {

	private final String host;
	private final int port;

	public Address(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
}
