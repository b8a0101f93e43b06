/*
 * An Apache HttpClient SSL socket factory that builds its sockets from its own TLS SSLContext
 * instead of the superclass's. That context trusts the certificates accepted by trust managers
 * made from the given trust store. Sockets layered over an existing connection are checked with
 * the superclass's hostname verifier before they are returned.
 */
package cn.galvizo.level2.service;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory
extends SSLSocketFactory
{
	/**
	 * Field initializers run before the constructor body, so the context exists when init is
	 * called. An unsupported protocol throws the NoSuchAlgorithmException that the constructor
	 * declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");
	
	public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
	{
		super(truststore);
		
		// 使用传入的信任库校验服务器证书（为 null 时使用系统默认信任库）
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(truststore);
		// Null key managers mean no client certificate is offered. A null SecureRandom lets the
		// provider choose its default.
		sslContext.init(null, tmf.getTrustManagers(), null);  
	}
	
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException
	{
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// The Apache verifier throws an IOException on a host mismatch, so a socket that fails the
		// check is never handed back.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
	
	@Override
	public Socket createSocket() throws IOException
	{
		// Returns an unconnected socket from the same TLS context. No host is known yet, so no
		// hostname check is done here.
		return sslContext.getSocketFactory().createSocket();
	}
}
