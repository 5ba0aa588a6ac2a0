package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.utils.LicenseHelper;
import org.belrerio.setppsambo.anzeige.utils.Passwort;
import org.belrerio.setppsambo.anzeige.version.VersionCheckerTask;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The update check and the black list against the stand-in server (stubs/set-server) on a free
 * loopback port, and without it.
 */
public class UpdateTest {

	private static HttpServer server;
	private static Path folder = Paths.get(System.getProperty("project.root", "..")).resolve("stubs/set-server");

	@BeforeClass
	public static void startServer() throws Exception {
		PanelTestSupport.freshSettings();
		new AnzeigeMaster(false);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(folder.resolve(exchange.getRequestURI().getPath().substring(1)));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		AnzeigePropertiesHelper.setAnzeigeProperty("ppserverurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Test
	public void updateCheckNamesTheNewerVersion() throws Exception {
		Thread check = new Thread(new VersionCheckerTask());
		check.start();
		PanelTestSupport.waitFor("update message", () -> PanelTestSupport.modalDialog() != null);
		JDialog d = PanelTestSupport.modalDialog();
		JOptionPane pane = PanelTestSupport.all(d.getContentPane(), JOptionPane.class).get(0);
		assertTrue(pane.getMessage().toString().contains("1.1.0"));
		d.dispose();
		check.join(5000);
		assertFalse(check.isAlive());
	}

	@Test
	public void blackListIsReadAndKeptWhenTheServerIsGone() throws Exception {
		LicenseHelper.LBL.clear();
		LicenseHelper.downloadBlacklist().join();
		String line = Files.readAllLines(folder.resolve("blacklist.txt")).get(1);
		assertEquals(1, LicenseHelper.LBL.size());
		// the entry is the holder's name in the form AnzeigeMaster looks it up by
		assertTrue(LicenseHelper.LBL.containsKey(Passwort.obfuscate("Revoked Demo Club")));
		assertTrue(LicenseHelper.LBL.containsKey(line));

		// a port where nothing answers any more
		int port;
		try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = gone.getLocalPort();
		}
		String url = AnzeigePropertiesHelper.getPpserverurl();
		AnzeigePropertiesHelper.setAnzeigeProperty("ppserverurl", "http://127.0.0.1:" + port + "/");
		LicenseHelper.downloadBlacklist().join();
		assertEquals(1, LicenseHelper.LBL.size());
		Thread check = new Thread(new VersionCheckerTask());
		check.start();
		check.join(10000);
		assertFalse(check.isAlive());
		assertNull(PanelTestSupport.modalDialog());
		AnzeigePropertiesHelper.setAnzeigeProperty("ppserverurl", url);
	}

	@Test
	public void obfuscateGivesFourBase36DigitsACharacter() {
		// "AB": (127+65+66)*256 + (127+65-66) = 66174 = "1f26", then 66176 = "1f28"
		assertEquals("1f261f28", Passwort.obfuscate("AB"));
		// 127*256+127 = 32639 = "p6n", padded to four
		assertEquals("0p6n", Passwort.obfuscate("\u0000"));
	}
}
