package org.belrerio.setppsambo.anzeige.utils;

import org.belrerio.setppsambo.anzeige.AnzeigeController;
import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;

/**
 * Re-verifies the licence at a fixed interval and sends event 127 (names read NO VALID LICENSE)
 * while none is valid.
 */
public class LicenceCheckThread implements Runnable {

	/** Wait after the start before the first check, in milliseconds. */
	public static final long START_DELAY = 3000;
	/** Wait between two checks, in milliseconds (5 minutes). */
	public static final long CHECK_INTERVAL = 5 * 60 * 1000;

	private AnzeigeController controller;

	public LicenceCheckThread(AnzeigeController c) {
		this.controller = c;
	}

	/**
	 * Runs until the thread is interrupted.
	 */
	public void run() {
		try {
			// The first check waits three seconds after the start.
			Thread.sleep(START_DELAY);
			while (!Thread.currentThread().isInterrupted()) {
				// The content is read again on every pass, so a licence installed since the last
				// check is picked up, and so is a holder the blacklist added later.
				AnzeigeMaster.getInstance().initLicenseContent();
				if (AnzeigeMaster.getInstance().getLicenseContent() == null) {
					// Event 127 is sent again on every pass while no licence is valid.
					controller.notifyListeners(127, "");
				}
				// An interrupt during the sleep throws and ends the loop; the loop condition
				// catches one set between passes.
				Thread.sleep(CHECK_INTERVAL);
			}
		} catch (InterruptedException e) {
			// an interrupt ends the checks
		}
	}
}
