// Stand-in for the app's remote servers (files.example, news.example): a small file server, built on
// the JDK's com.sun.net.httpserver, that serves one folder over http on port 80 and https on 443.
// The build points those host names at this machine (jdk.net.hosts.file) and trusts its
// self-signed certificate (javax.net.ssl.keyStore / trustStore).
package fileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FileServer implements HttpHandler {
  private static final String ROOT = "fileserver.root";

  /**
   * Serves root from now on, starting the server the first time. The state lives in system
   * properties, so that every class loader of the JVM shares one server.
   */
  public static synchronized void serve(File root) throws Exception {
    boolean running = System.getProperty(ROOT) != null;
    System.setProperty(ROOT, root.getAbsolutePath());
    if (running) {
      return;
    }
    HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
    http.createContext("/", new FileServer());
    http.start();

    char[] password = System.getProperty("javax.net.ssl.keyStorePassword").toCharArray();
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
      keys.load(in, password);
    }
    KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509");
    managers.init(keys, password);
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(managers.getKeyManagers(), null, null);
    HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(tls));
    https.createContext("/", new FileServer());
    https.start();
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    File file = new File(System.getProperty(ROOT), exchange.getRequestURI().getPath());
    if (!file.isFile()) {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
    exchange.sendResponseHeaders(200, file.length());
    try (OutputStream out = exchange.getResponseBody()) {
      Files.copy(file.toPath(), out);
    }
  }
}
