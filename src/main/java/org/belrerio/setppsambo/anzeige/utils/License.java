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
		AnzeigeMaster master = AnzeigeMaster.getInstance();
		if (master == null) {
			return NO_LICENSE;
		}
		LicenseContent content = master.getLicenseContent();
		if (content == null) {
			return NO_LICENSE;
		}
		// a content without holder has no name to show
		if (content.getHolder() == null) {
			return "";
		}
		String holder = content.getHolder().toString();
		return holder.substring(holder.indexOf("=") + 1);
	}
}
