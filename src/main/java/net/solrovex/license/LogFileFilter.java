/*
 * Accepts files whose name contains .log anywhere, ignoring case, so both app.log.1 and APP.LOG
 * pass.
 */
package net.solrovex.license;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

final class LogFileFilter implements FileFilter {

	public final boolean accept(File file) {
		// Lowercasing with an English locale keeps the match free of locale-specific case rules.
		if (file.getName().toLowerCase(Locale.ENGLISH).contains(".log"))
			return true;
		else
			return false;
	}
}
