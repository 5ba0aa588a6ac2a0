package org.belrerio.setppsambo.anzeige.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.schlichtherle.license.wizard.LicenseWizard;

import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Licence chores: the black list of revoked holders, uninstalling and the licence wizard.
 */
public class LicenseHelper {

	/**
	 * Revoked licence holders, keyed by their obfuscated name (Passwort.obfuscate). Filled by
	 * downloadBlacklist on a background thread, read by AnzeigeMaster.initLicenseContent.
	 */
	public static Map<String, String> LBL = new ConcurrentHashMap<String, String>();

	/**
	 * The file name is appended directly to ppserverurl, so that URL has to end with "/".
	 */
	private static final String BLACKLIST_FILE = "blacklist.txt";
	/**
	 * Three seconds each for connecting and reading, so an unreachable server fails quickly.
	 */
	private static final int CONNECT_TIMEOUT = 3000;
	private static final int READ_TIMEOUT = 3000;

	/**
	 * Uninstalls the current licence; failures are printed.
	 */
	public static void deleteLicense() {
		try {
			AnzeigeMaster.getInstance().getLicenseManager().uninstall();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches ppserverurl + blacklist.txt on a background thread: one obfuscated name a line, empty
	 * lines and '#' lines skipped. Names are added to LBL only when the whole file was read; on a
	 * failure one line is printed and LBL stays as it was. Returns the started thread.
	 */
	public static Thread downloadBlacklist() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				loadBlacklist();
			}
		}, "BlacklistThread");
		// As a daemon thread, a hanging download does not keep the program from exiting.
		t.setDaemon(true);
		t.start();
		return t;
	}

	private static void loadBlacklist() {
		// The URL is read from the settings on every load.
		String url = AnzeigePropertiesHelper.getPpserverurl() + BLACKLIST_FILE;
		try {
			URLConnection con = URI.create(url).toURL().openConnection();
			con.setConnectTimeout(CONNECT_TIMEOUT);
			con.setReadTimeout(READ_TIMEOUT);
			// Names are collected first, so a read that fails halfway adds none of them.
			List<String> names = new ArrayList<String>();
			try (BufferedReader in = new BufferedReader(
					new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					// Surrounding spaces are trimmed, so they never become part of a name.
					line = line.trim();
					if (line.equals("") || line.startsWith("#")) {
						continue;
					}
					names.add(line);
				}
			}
			for (String name : names) {
				// Names are only added: entries from an earlier load stay in LBL.
				LBL.put(name, name);
			}
			System.out.println("Blacklist: " + names.size() + " entries loaded from " + url);
		} catch (Exception e) {
			System.out.println("Blacklist: could not load " + url + " (" + e + ")");
		}
	}

	/**
	 * Shows the licence wizard for AnzeigeMaster's licence manager; blocks until it is closed.
	 */
	public static void openWizard() {
		// The wizard works on the same licence manager that AnzeigeMaster checks.
		LicenseWizard wizard = new LicenseWizard(AnzeigeMaster.getInstance().getLicenseManager());
		wizard.showModalDialog();
	}
}
