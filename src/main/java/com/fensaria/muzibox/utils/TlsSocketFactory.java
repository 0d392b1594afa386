/*
 * Apache SSLSocketFactory subclass that creates every socket through the SSLContext it is given.
 * The null KeyStore handed to the parent means no client key store is used.
 */
package com.fensaria.muzibox.utils;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
	
	/**
	 * This initializer runs before the constructor body, so getInstance("TLS") is called and then
	 * replaced by the given context. Its checked exception is why the constructor declares
	 * NoSuchAlgorithmException.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(SSLContext ssl)	throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super((KeyStore)null);
        sslContext = ssl;
    }

	@Override
    public final Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
