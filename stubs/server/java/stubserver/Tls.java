package stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The TLS side of the stub server: HTTPS on 127.0.0.1:443 for every host of stubs/hosts (the card
 * service api.card-service.example, the web pages the app opens over https), with the same routes
 * as the plain side. Its key is made at start by the JDK's keytool, in a temporary folder; the
 * certificate also goes into a trust store that this JVM's TLS clients use
 * (javax.net.ssl.trustStore), so the server must start before any of them.
 */
class Tls {

    private static final String ALIAS = "stub";
    private static final char[] PASSWORD = "stub-server".toCharArray();

    static void start() throws IOException {
        try {
            File dir = Files.createTempDirectory("stub-tls").toFile();
            dir.deleteOnExit();
            File keyFile = new File(dir, "server.p12");
            keyFile.deleteOnExit();
            makeKey(keyFile);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyFile)) {
                keys.load(in, PASSWORD);
            }
            trust(keys, new File(dir, "trust.p12"));

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // The JDK's TLS classes read every named curve once, with the security providers of
            // the moment. Robolectric later puts Conscrypt first, which cannot describe the binary
            // curves, so that reading is done now, before any test starts.
            context.createSSLEngine().getSupportedCipherSuites();
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(context));
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server-tls");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS side did not start", e);
        }
    }

    /** Runs keytool for an RSA key whose certificate names every host of stubs/hosts (a resource). */
    private static void makeKey(File keyFile) throws IOException, InterruptedException {
        StringBuilder san = new StringBuilder("SAN=");
        try (BufferedReader hosts = new BufferedReader(new InputStreamReader(Tls.class.getResourceAsStream("/hosts"),
                StandardCharsets.UTF_8))) {
            for (String line; (line = hosts.readLine()) != null; ) {
                String[] fields = line.replaceFirst("#.*", "").trim().split("\\s+");
                for (int i = 1; i < fields.length; i++) {
                    san.append("dns:").append(fields[i]).append(',');
                }
            }
        }
        san.append("ip:127.0.0.1");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=stub-server", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", keyFile.getAbsolutePath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        if (p.waitFor() != 0 || !keyFile.isFile()) {
            throw new IOException("keytool failed: " + out);
        }
    }

    /** A trust store holding the server's certificate, made the JVM's default one. */
    private static void trust(KeyStore keys, File trustFile) throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry(ALIAS, keys.getCertificate(ALIAS));
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, PASSWORD);
        }
        trustFile.deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
