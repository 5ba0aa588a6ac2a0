package org.belrerio.setppsambo.anzeige.utils;

import de.schlichtherle.license.LicenseContent;

import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;

/**
 * The licence holder's name, as shown in every window title.
 */
public class License {

	private static final String NO_LICENSE = "NO VALID LICENSE";

	/**
	 * The holder's name (the part of getHolder() after "=", as AnzeigeMaster reads it) while a
	 * licence content is held, else "NO VALID LICENSE".
	 */
	public static String getLicense() {
		LicenseContent content = AnzeigeMaster.getInstance().getLicenseContent();
		if (content == null) {
			return NO_LICENSE;
		}
		String holder = content.getHolder().toString();
		// indexOf gives -1 without "=", so the whole text is shown; for example, "CN=Name" gives
		// "Name".
		return holder.substring(holder.indexOf("=") + 1);
	}
}
