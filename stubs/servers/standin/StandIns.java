// Starts the stand-ins that the app reaches over the network, once for the whole JVM: the
// desk's backend (Backend) on 127.0.0.1 ports 80 and 443, and GreenMail, a served SMTP test
// server, as the mail server on port 465 with the app's sender accounts. The app's host names
// reach them through stubs/hosts (-Djdk.net.hosts.file). The TLS certificate for those names is
// made at start with the JDK's keytool, and this JVM is made to trust it.
package standin;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandIns {

	private static final String HOSTS = "www.portal.example,api.portal.example,www.public-works.example,"
			+ "www.backend.example,www.works.example,www.works-portal.example,www.complaints-service.example,"
			+ "demo.faq-vendor.example,smtp.gmail.com";
	private static final String[][] MAIL_ACCOUNTS = { { "app.sender@mail.example", "YOUR_MAIL_PASSWORD" },
			{ "feedback.sender@mail.example", "YOUR_MAIL_PASSWORD" } };

	private static GreenMail mail;

	// Starts what isn't running yet and gives every stand-in its first state again
	public static synchronized GreenMail start() throws Exception {
		if (mail == null) {
			SSLContext tls = tls();
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			for (HttpServer server : new HttpServer[] { http, https }) {
				server.createContext("/", new Backend());
				server.start();
			}
			mail = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
			mail.start();
		}
		Backend.reset();
		mail.purgeEmailFromAllMailboxes();
		for (String[] account : MAIL_ACCOUNTS) {
			mail.setUser(account[0], account[0], account[1]);
		}
		return mail;
	}

	private static SSLContext tls() throws Exception {
		File dir = Files.createTempDirectory("standin-tls").toFile();
		File keystore = new File(dir, "standin.p12");
		String password = "standin";
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=standin",
				"-ext", "SAN=dns:" + HOSTS.replace(",", ",dns:"), "-storetype", "PKCS12", "-keystore",
				keystore.getPath(), "-storepass", password, "-keypass", password).inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IllegalStateException("keytool could not make the stand-ins' certificate");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystore)) {
			keys.load(in, password.toCharArray());
		}
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("standin", keys.getCertificate("standin"));

		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password.toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trusted);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		SSLContext.setDefault(tls);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

		// GreenMail serves SMTPS with the same key
		System.setProperty("greenmail.tls.keystore.file", keystore.getPath());
		System.setProperty("greenmail.tls.keystore.password", password);
		System.setProperty("greenmail.tls.key.password", password);
		return tls;
	}
}
