package org.belrerio.setppsambo.anzeige.version;

import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.util.Properties;

import org.belrerio.setppsambo.anzeige.InfoFenster;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Update check: reads ppserverurl + version.txt and tells when the server names a newer version.
 */
public class VersionCheckerTask implements Runnable {

	private static final String VERSION_FILE = "version.txt";
	private static final int CONNECT_TIMEOUT = 3000;
	private static final int READ_TIMEOUT = 3000;

	/**
	 * Prints the outcome; a newer version is also shown in an InfoFenster (modal, so this thread
	 * waits until it is closed). Never throws.
	 */
	public void run() {
		String serverversion;
		// Plain concatenation, so ppserverurl must end with '/' for the file to be found.
		String url = AnzeigePropertiesHelper.getPpserverurl() + VERSION_FILE;
		try {
			URLConnection con = URI.create(url).toURL().openConnection();
			// Both limits are 3 s, so an unreachable server delays the result by a few seconds at
			// most, not indefinitely.
			con.setConnectTimeout(CONNECT_TIMEOUT);
			con.setReadTimeout(READ_TIMEOUT);
			Properties props = new Properties();
			try (InputStream in = con.getInputStream()) {
				props.load(in);
			}
			// A missing "version" key makes getProperty return null. trim then throws, and the
			// catch reports it as not reachable.
			serverversion = props.getProperty("version").trim();
		} catch (Exception e) {
			System.out.println("Update check: server not reachable at " + url + " (" + e + ")");
			return;
		}
		if (compareVersions(serverversion, Version.VERSION) > 0) {
			System.out.println("Update check: newer version " + serverversion + " available (this is "
					+ Version.VERSION + ")");
			new InfoFenster("A newer version of SET Point Panel SAMBO is available: " + serverversion
					+ " (this is " + Version.VERSION + ").");
		} else {
			System.out.println("Update check: up to date (" + Version.VERSION + ")");
		}
	}

	/**
	 * Compares dotted numbers part by part, a missing part counting as 0: "1.10" is newer than
	 * "1.9", "1.1" equals "1.1.0". Returns >0 when a is newer, <0 when b is, else 0.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		// Runs to the longer of the two lengths; a shorter one is padded with 0. "1.0" against
		// "1.0.1" compares 0 with 1 in the third place.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int na = i < pa.length ? Integer.parseInt(pa[i]) : 0;
			int nb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
			if (na != nb) {
				return na > nb ? 1 : -1;
			}
		}
		return 0;
	}

}
