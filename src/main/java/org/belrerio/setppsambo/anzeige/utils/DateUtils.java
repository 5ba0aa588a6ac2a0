package org.belrerio.setppsambo.anzeige.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text for the log lines.
 */
public class DateUtils {

	/**
	 * Now, as yyyy-MM-dd HH:mm:ss.
	 */
	public static String getLogDateFormated() {
		// A new formatter is made each call, since SimpleDateFormat is not thread-safe; the time
		// is local time.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
