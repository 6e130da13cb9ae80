/*
 * Accepts only files whose name ends in .lic, compared case-sensitively.
 */
package net.solrovex.license;

import java.io.File;
import java.io.FileFilter;

final class LicenseFileFilter implements FileFilter {

	public final boolean accept(File file) {
		if (file.getName().endsWith(".lic"))
			return true;
		else
			return false;
	}
}
