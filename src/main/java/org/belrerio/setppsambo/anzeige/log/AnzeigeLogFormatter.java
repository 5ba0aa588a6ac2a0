package org.belrerio.setppsambo.anzeige.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.belrerio.setppsambo.anzeige.utils.DateUtils;

/**
 * Formats a log record as a time stamp, the level of the message,
 * and the message itself.
 */
public class AnzeigeLogFormatter extends Formatter {

	/**
	 * creates a log message given as string containing a timestamp, the
	 * level of the record and the log message
	 * 
	 * @return the formatted log message
	 */
	@Override
	public String format(final LogRecord record) {
		// Produces one line per record: timestamp, level in brackets, then the message.
		final StringBuilder builder = new StringBuilder();
		builder.append(DateUtils.getLogDateFormated()).append(" [");
		builder.append(record.getLevel()).append("] ");
		// getMessage returns the raw text, so any {0}-style parameters are not filled in here.
		builder.append(record.getMessage());
		// Always a "\n" line end, whatever the platform separator is.
		builder.append("\n");
		return builder.toString();
	}

}
