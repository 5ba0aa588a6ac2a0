/*
 * Looks up a display text by key, first in the master's current language bundle and then in the
 * english_ppfila bundle, and returns the key itself if both lookups throw.
 */
package org.belrerio.setppsambo.anzeige.ressource;

import java.util.ResourceBundle;

import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;

public class AnzeigeResource {

	public static String getResourceString(String key){
		String retstring = key;
		try{
			retstring = AnzeigeMaster.getInstance().getResourceBundle().getString(key);
		}
		catch (Exception e){
			try{
				retstring = ResourceBundle.getBundle("languages.english_ppfila").getString(key);
			}
			catch (Exception e1){
				// fall back to the key itself
			}
		}
		return retstring;
	}
}
