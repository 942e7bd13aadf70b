/*
 * An Apache HttpClient SSLSocketFactory that builds sockets from its own TLS SSLContext, which
 * trusts only the KeyStore it is given, and narrows each socket to non-SSL protocols. A static
 * block probes a throwaway default socket once, when the class loads, to fill enabledProtocols
 * and, below API 21, enabledCipherSuites. configureSocket applies these settings to the SSLSocket
 * returned by either createSocket. The layered createSocket also writes the host into the
 * underlying socket's address and checks the peer certificate with the strict hostname verifier.
 */
package com.hikvision.sdk.net.a;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory
{
  /**
   * Stays null when the probe socket is null, and configureSocket then leaves the socket's
   * protocol defaults.
   */
  private static String[] enabledProtocols;
  /**
   * Filled only below API 21. It holds the preferred suites the device supports plus the socket's
   * default suites. Example: preferred {A,B}, supported {A,C}, default {C} gives {A,C}, in HashSet
   * order.
   */
  private static String[] enabledCipherSuites;
  private final SSLContext sslContext;
  
  // Collects every non-SSL protocol and, below API 21, a wider set of cipher suites
  static
  {
    SSLSocket socket = null;
    try
    {
      try
      {
        socket = (SSLSocket)SSLSocketFactory.getSocketFactory().createSocket();
        if (socket != null)
        {
          List protocols = new LinkedList();
          String[] supportedProtocols = socket.getSupportedProtocols();
          int count = supportedProtocols.length;
          for (int index = 0; index < count; index++)
          {
            String protocol = supportedProtocols[index];
            // The test ignores case, so "SSLv3" is dropped and "TLSv1.2" is kept.
            if (!protocol.toUpperCase().contains("SSL")) {
              protocols.add(protocol);
            }
          }
          enabledProtocols = (String[])protocols.toArray(new String[protocols.size()]);
          if (Build.VERSION.SDK_INT < 21)
          {
            List preferredCiphers = Arrays.asList(new String[] { "TLS_RSA_WITH_AES_256_GCM_SHA384", "TLS_RSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256", "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384", "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256", "TLS_ECHDE_RSA_WITH_AES_128_GCM_SHA256", "TLS_RSA_WITH_3DES_EDE_CBC_SHA", "TLS_RSA_WITH_AES_128_CBC_SHA", "TLS_RSA_WITH_AES_256_CBC_SHA", "TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA", "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA", "TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA", "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA" });
            
            List supportedCiphers = Arrays.asList(socket.getSupportedCipherSuites());
            HashSet cipherSet = new HashSet(preferredCiphers);
            cipherSet.retainAll(supportedCiphers);
            String[] defaultCiphers = socket.getEnabledCipherSuites();
            cipherSet.addAll(new HashSet(Arrays.asList(defaultCiphers)));
            enabledCipherSuites = (String[])cipherSet.toArray(new String[cipherSet.size()]);
          }
        }
      }
      catch (IOException e)
      {
        // An IOException from the probe makes class initialization fail, so no instance of this
        // factory can then be created.
        throw new RuntimeException(e);
      }
    }
    finally
    {
      // The probe socket is closed on every path; a close failure is only printed.
      if (socket != null) {
        try
        {
          socket.close();
        }
        catch (IOException closeException)
        {
          closeException.printStackTrace();
        }
      }
    }
  }
  
  TlsSocketFactory(KeyStore trustStore)
    throws CertificateException, NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
  {
    // The superclass also gets trustStore, but the sockets this class returns come from
    // sslContext.
    super(trustStore);
    SSLContext.getDefault();
    this.sslContext = SSLContext.getInstance("TLS");
    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    trustManagerFactory.init(trustStore);
    // Null key managers mean no client certificate is offered; a null SecureRandom selects the
    // default source.
    this.sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
    setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
  }
  
  private void configureSocket(SSLSocket sslSocket)
  {
    if (enabledProtocols != null) {
      sslSocket.setEnabledProtocols(enabledProtocols);
    }
    // Only API below 21 gets the cipher list, which matches the condition used to fill it.
    if ((enabledCipherSuites != null) && (Build.VERSION.SDK_INT < 21)) {
      sslSocket.setEnabledCipherSuites(enabledCipherSuites);
    }
  }
  
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException
  {
    // Runs before wrapping, so the plain socket's address carries the host name.
    setHostName(socket, host);
    Socket createdSocket = this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    // Only SSLSocket results are configured and have their certificate checked against host.
    // Anything else is returned unchanged.
    if ((createdSocket instanceof SSLSocket)) {
      configureSocket((SSLSocket)createdSocket);
      // Per HttpClient's verifier contract, a mismatch throws IOException, so the socket is not
      // returned to the caller.
      getHostnameVerifier().verify(host, (SSLSocket)createdSocket);
    }
    return createdSocket;
  }
  
  public Socket createSocket()
    throws IOException
  {
    // Returns an unconnected socket; no host is known yet, so no hostname check is made here.
    Socket createdSocket = this.sslContext.getSocketFactory().createSocket();
    if ((createdSocket instanceof SSLSocket)) {
      configureSocket((SSLSocket)createdSocket);
    }
    return createdSocket;
  }
  
  // Writes the host name into the socket's InetAddress through reflection
  private void setHostName(Socket socket, String host)
  {
    try
    {
      // Build.VERSION.SDK is parsed from its string form; any failure here, such as a missing
      // field, is caught so socket creation continues.
      if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 4)
      {
        Field hostNameField = InetAddress.class.getDeclaredField("hostName");
        hostNameField.setAccessible(true);
        hostNameField.set(socket.getInetAddress(), host);
      }
    }
    catch (Exception e) {}
  }
}
