/*
 * Renders a table cell as a label whose icon comes from its row: column 9 holds the type and
 * column 12 the path. Folder and email rows get bundled images. Any other row gets the platform's
 * system icon for an empty file of the same name, created under a Temp directory below the
 * product.temp.home property and then deleted. Failures are logged, and the default label is
 * returned.
 */
package net.solrovex.gui;

import java.awt.Component;
import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.io.FileUtils;

import net.solrovex.log.AppLogger;

public class FileIconRenderer extends DefaultTableCellRenderer {
	/**
	 * Kept across calls, so one icon can reach many cells; the non-folder, non-email branch resets
	 * it first, so a row with no new temp file gets no icon.
	 */
	private Icon icon = null;

	@Override
	public Component getTableCellRendererComponent(final JTable table,
	                                               final Object value,
	                                               final boolean isSelected,
	                                               final boolean hasFocus,
	                                               final int row,
	                                               final int column) {
		JLabel ret = null;
		try {
			final String filepath = (String)table.getValueAt(row, 12);
			final String filetype = (String)table.getValueAt(row, 9);

			// The directory is resolved on every render and created on first use.
			File tempFileDirectory = new File(System.getProperty("product.temp.home"), "Temp");

			if (!tempFileDirectory.exists()) {

				try {
					tempFileDirectory.mkdirs();

				} catch (Exception e) {

					AppLogger.error("Error while iconfidiy 3", e);

				}

			}

			String path = (filepath == null) ? "" : filepath;
			String type = (filetype == null) ? "" : filetype;

			try {

				if (type.equalsIgnoreCase("folder")) {
					URL resource = FileIconRenderer.class.getResource("/images/folder.png");
					icon = new ImageIcon(resource);

				}

				else if (type.equalsIgnoreCase("email")) {
					URL resource = FileIconRenderer.class.getResource("/images/email.png");
					icon = new ImageIcon(resource);
				}

				else {

					icon = null;
					// Only the last name segment of the row path is used; for example,
					// "C:\docs\a.pdf" becomes Temp/a.pdf.
					File tempFile = new File(tempFileDirectory, new File(path).getName());

					// createNewFile returns false when the file already exists; then the icon
					// stays null.
					if (tempFile.createNewFile()) {

						icon = FileSystemView.getFileSystemView().getSystemIcon(tempFile);

						String fileName = tempFile.getName();
						// Example: "a.pdf" becomes "apdf", which is not empty, so the file is
						// deleted. A name made only of dots and slashes leaves the file in place.
						fileName = fileName.replace(".", "");
						fileName = fileName.replace("/", "");
						fileName = fileName.replace("\\", "");

						if (!fileName.equalsIgnoreCase("")) {

							FileUtils.forceDelete(tempFile);

						}

					}

				}

			} catch (Exception e) {

				AppLogger.error("Error while iconfidiy", e);

			}

			// The default renderer supplies the text, colours and selection look; only the icon is
			// added on top.
			ret = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			ret.setIcon(icon);
		} catch (Exception e) {

			AppLogger.error("Error while iconfidiy 2", e);

		}

		// Reached when an exception was thrown before or inside the first super call, so the cell
		// still renders, without an icon.
		if (ret == null) {
			ret = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		return ret;
	}
}
