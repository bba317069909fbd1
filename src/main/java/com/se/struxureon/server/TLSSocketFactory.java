/*
 * Wraps the platform's default TLS socket factory and turns on TLSv1.1 and TLSv1.2 for each SSL
 * socket it hands out. Every createSocket overload delegates to the wrapped factory and passes the
 * result through enableTLSOnSocket, so the protocol setting is applied in one place.
 */
package com.se.struxureon.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Enables TLS v1.1 and 1.2 on the sockets it creates.
 */
public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * Stays null if SSLContext.getInstance returned null; every method then returns null instead
     * of delegating.
     */
    private SSLSocketFactory internalSSLSocketFactory;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        if (context != null) {
            // Null key managers, trust managers and random source make init use the platform
            // defaults.
            context.init(null, null, null);
            internalSSLSocketFactory = context.getSocketFactory();
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return internalSSLSocketFactory != null ? internalSSLSocketFactory.getDefaultCipherSuites() : null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return internalSSLSocketFactory != null ? internalSSLSocketFactory.getSupportedCipherSuites() : null;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory != null ? internalSSLSocketFactory.createSocket(s, host, port, autoClose) : null);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory != null ? internalSSLSocketFactory.createSocket(host, port) : null);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory != null ? internalSSLSocketFactory.createSocket(host, port, localHost, localPort) : null);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory != null ? internalSSLSocketFactory.createSocket(host, port) : null);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory != null ? internalSSLSocketFactory.createSocket(address, port, localAddress, localPort) : null);
    }

    /**
     * Sets the enabled protocols to exactly these two, replacing whatever the wrapped factory had
     * enabled, so TLSv1.0 and older are switched off; a null or non-SSL socket is returned
     * unchanged.
     */
    private Socket enableTLSOnSocket(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }
}
