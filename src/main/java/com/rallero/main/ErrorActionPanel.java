/*
 * Swing panel for keeping a table of error texts, each mapped to an action and a time in minutes,
 * in step with the shared AppConfig.errorActions Hashtable and the Errors node of an XML
 * configuration file. The constructor builds the widgets, fills the combos, loads the stored
 * entries into the table and attaches listener objects that call back into the package-private
 * methods here. Each entry is held as a key plus an "action:time" string, for example "Retry:30",
 * which is split into row cells on load and rebuilt from cells on save. Both save paths first
 * remove the old Errors node and add an empty one, then saveToConfiguration writes one Error
 * element per map entry. setHost must be called before the user acts, because every handler
 * reports progress through host.context.
 */
package com.rallero.main;

import java.awt.Font;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import net.solrovex.gui.AppContext;
import net.solrovex.gui.EmailUtils;
import net.solrovex.gui.LogTags;
import net.solrovex.gui.XmlConfig;
import net.solrovex.log.AppLogger;

import org.jdesktop.swingx.JXHyperlink;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ErrorActionPanel extends JPanel {

	// Fields
	DefaultTableModel tableModel = null;

	// configuration file holding the error-action entries
	String configPath = AppConfig.errorActionFilePath;
	/**
	 * When true, the next addOrUpdateError call writes the input fields into the selected row
	 * instead of appending a new one, and then resets this flag to false.
	 */
	boolean editing = false;

	// Host field
	AppContext host = null;

	// Setter for host field
	public final void setHost(AppContext host) {
		// Every handler method calls host.context.showMessage, so this must be set before the user
		// can click; until then those calls throw, and each method's catch block only logs.
		this.host = host;
	}

	/**
	 * errorString pre-fills the Error field. Any failure during construction is logged and
	 * swallowed, so the caller may get a partly wired panel.
	 */
	public ErrorActionPanel(String errorString) {
		// Order matters here: initComponents creates every widget the later steps touch, and
		// populateComponents installs the read-only model that loadErrorsAtStartup fills.
		try {
			// build components
			initComponents();

			// populate components
			populateComponents(errorString);

			// set Column Width
			try {
				// Widths are set after populateComponents calls setModel, because a JTable
				// rebuilds its columns when its model changes and would drop widths set earlier.
				EmailUtils.setColumnWidth(errorTable, 1, 60);
				EmailUtils.setColumnWidth(errorTable, 2, 90);
			} catch (Exception ex) {
				AppLogger.logDebugWithLevel("exception While setting column size for Error action table.", LogTags.DEBUG);
			}
			// load preStored table data
			AppConfig.errorActions = BackupConfigHelper.loadErrorActions();

			// add seed data to the error-action table
			loadErrorsAtStartup(AppConfig.errorActions);
			// Listeners are attached last, after the stored map has been loaded into
			// AppConfig.errorActions and copied into the table, so the table and the map start
			// from the same data.
			helpLink.addActionListener(new IgnoreErrorHelpListener(this));

			actionCombo.addItemListener(new RetryModeItemListener(this));
			timeUnitCombo.addItemListener(new TimeUnitItemListener(this));
			addButton.addActionListener(new PrimaryActionListener2(this));
			deleteButton.addActionListener(new SecondaryActionListener2(this));
			editButton.addActionListener(new StartActionListener(this));
			cancelButton.addActionListener(new CancelErrorDialogListener(this));
			okButton.addActionListener(new CloseDialogActionListener(this));
		} catch (Exception ex) {
			AppLogger.error("Exception while Initializing Error and Action Panel.", ex);
		}

	}

	// Populates the initial values of UI components like Combo
	// boxes and Text fields
	@SuppressWarnings("null")
	private void populateComponents(String errorString) {
		// Resets the input widgets to their defaults and installs an empty read-only model with
		// three columns, replacing the placeholder model from initComponents.
		try {
			String[] timeUnits = { "min", "hr" };

			AppLogger.logDebugWithLevel("Setting Component values for Error - Action Panel.", LogTags.DEBUG);

			timeField.setEditable(true);
			timeField.setText("0"); // default component value

			errorField.setText(errorString);

			// fill the action combo with the configured options
			int k = AppConfig.retryOptions.length;

			// The combo is cleared first because initComponents seeds it with a single blank
			// entry.
			actionCombo.removeAllItems();
			for (int i = 0; i < k; i++) {
				String opt = AppConfig.retryOptions[i];
				actionCombo.addItem(opt);
			}

			k = timeUnits.length;
			// Adding min before hr puts the minutes unit at index 0, which other methods rely on
			// when they reset the combo with setSelectedIndex(0).
			timeUnitCombo.removeAllItems();
			for (int i = 0; i < k; i++) {
				String opt = timeUnits[i];
				timeUnitCombo.addItem(opt);
			}

			timeUnitCombo.setEnabled(true);
			String errors[] = { "Error", "Action", "Time(min)" };
			// Passing null data gives a model with no rows; this header reads "Time(min)", while
			// initComponents uses "Time (min)".
			tableModel = new ReadOnlyTableModel(this, null, errors);
			errorTable.setModel(tableModel);

			AppLogger.logDebugWithLevel("Setting Component values for Error - Action Panel has been completed.",
					LogTags.DEBUG);
		} catch (Exception ex) {
			AppLogger.error("Exception caught while Setting Component values for Error - Action Panel.", ex);
		}

	}

	/*
	 * The following method writes the errors, their actions and time values of the
	 * settings table to the configuration file
	 */

	final void saveToConfiguration() {

		// Reads the shared map and appends to the Errors node of a freshly loaded document, so
		// callers must first save an emptied Errors node to configPath, or the old elements stay
		// and the new ones are added beside them.
		Element errorElement;

		try {

			// show progress messages while registering information
			AppLogger.logDebugWithLevel("Saving Error and action Table data to Configuration- Started.", LogTags.DEBUG);
			host.context.showMessage("Saving Error and action Table data to Configuration - Started", false, null);

			// setup values in configuration file at specified path under
			// Errors-Action tree
			Document doc = XmlConfig.loadDocument(configPath);
			// The Errors node found here is the parent of every Error element appended below.
			Node actions = XmlConfig.findNode("//Errors", doc);
			String errorText = null;
			String time = null;
			String action = null;
			String value = null;
			String[] holder;

			try {
				// Retrieve the errorTable settings
				Enumeration<?> k = AppConfig.errorActions.keys();
				while (k.hasMoreElements()) {
					// Hashtable enumeration order is unspecified, so Error elements are not
					// written in table order.
					errorText = (String) k.nextElement();
					if (errorText != null && (!errorText.equalsIgnoreCase(""))) {
						value = (String) AppConfig.errorActions.get(errorText);
						if (value != null && (!value.equalsIgnoreCase(""))) {
							// Extracting action and time from value  string
							holder = value.split(":");
							// A value such as "Retry:30" splits into action "Retry" and time "30";
							// a value with no colon makes holder[1] throw, the inner catch logs it
							// and the document is not saved.
							action = holder[0];
							time = holder[1];

							// Each entry becomes an Error element with Action and Time attributes
							// and the error text as its content.
							errorElement = doc.createElement("Error");
							errorElement.setAttribute("Action", action);
							errorElement.setAttribute("Time", time);
							errorElement.setTextContent(errorText);
							actions.appendChild(errorElement);
						}

					}
				}

				// The file is written once after the loop, so a failure partway through leaves the
				// file as it was.
				XmlConfig.saveDocument(doc, configPath);

			} catch (Exception ex) {

				AppLogger.error("Exception caught while adding Error - Action values to Configuration.", ex);
			}

			// show progress message about completion of current activity
			host.context.showMessage("Saving Error and action Table data to Configuration - Completed", false, null);
			AppLogger.logDebugWithLevel("Saving Error and action Table data to Configuration- Completed.", LogTags.DEBUG);

		} catch (Exception ex)

		{
			AppLogger.error("Exception caught while Saving Error and action Table data to Configuration", ex);
		}
	}

	/*
	 * This method ignores an error always
	 */
	public final void addIgnoredError(String errorText) {

		// Marks an error text as ignored by storing "Ignore:0" in the shared map and rewriting the
		// whole Errors section from that map; the table on screen is not changed.
		try {
			// show progress messages and Add error String to the settings table
			host.context.showMessage("Adding new error for ignore always in configuration is started.", false, null);

			// if nothing to do, return.
			if (errorText == null || errorText.equalsIgnoreCase("")) {
				host.context.showMessage("Adding new error for ignore always is cancelled : error message is empty", false, null);
				return;
			}
			// Any text containing this phrase is cut down to the bare phrase, so variants that
			// differ only in the message details after it share one key and one entry.
			if (errorText.contains("Error : Message Id not found for message")) {
				errorText = "Error : Message Id not found for message";
			}
			// put replaces any existing entry for the same text, so ignoring an error already
			// listed with Retry turns it into an Ignore entry.
			AppConfig.errorActions.put(errorText, "Ignore" + ":" + 0);

			// clearing Errors-Action part of previous configuration
			Document doc;
			Node root;
			Node errorsNode;
			// Removing and re-adding the Errors node, with a save after each change, leaves an
			// empty section on disk for saveToConfiguration to reload and fill.
			doc = XmlConfig.loadDocument(configPath);
			// setup Document Node
			root = doc.getElementsByTagName("root").item(0);
			// create new document node if parent node is null
			if (root == null) {
				root = doc.createElement("root");
			}
			// Retrieve a reference to the Errors node
			errorsNode = XmlConfig.findNode("//Errors", doc);
			if (errorsNode != null) {
				errorsNode.getParentNode().removeChild(errorsNode);
				XmlConfig.saveDocument(doc, configPath);
			}

			AppLogger.logDebugWithLevel("Clearing Errors-Action from Configuration - Completed", LogTags.DEBUG);
			errorsNode = XmlConfig.findNode("//Errors", doc);
			// create new Errors node if it does not exist
			if (errorsNode == null) {
				root.appendChild(doc.createElement("Errors"));
				XmlConfig.saveDocument(doc, configPath);
			}

			// saveToConfiguration loads the file again itself, so it sees the emptied Errors node
			// saved above rather than this doc object.
			saveToConfiguration();
			// finish last task
			host.context.showMessage("Adding new error for ignore always in configuration is completed.", false, null);
		} catch (Exception ex) {
			AppLogger.error("Exception caught while Adding new error for ignore always in configuration. ", ex);
		}
	}

	/*
	 * This method retrieves error action table values from configuration and adds
	 * them to Error Action table
	 */

	private void loadErrorsAtStartup(Hashtable dataHashtable) {

		// Copies each non-empty key and value of the given map into a new table row of error,
		// action and time, splitting the value at the colon.
		try {
			// logging debug messages
			AppLogger.logDebugWithLevel("Adding data to Error Action table at Start-Up", LogTags.DEBUG);

			// reading values of errors and their actions from configuration
			if (dataHashtable == null) {
				// A null or empty map leaves the table empty.
				return;
			}
			if (dataHashtable.size() == 0) {
				return;
			}

			Vector rowData = null;
			String[] holder;
			String value = null;
			String errorText = null;
			String time = null;
			String action = null;

			// adding data to Error action Table
			Enumeration<?> k = dataHashtable.keys();
			while (k.hasMoreElements()) {
				// A new Vector is made per key so that rows do not share one list.
				rowData = new Vector();
				errorText = (String) k.nextElement();
				if (errorText != null && (!errorText.equalsIgnoreCase(""))) {
					value = (String) dataHashtable.get(errorText);
					if (value != null && (!value.equalsIgnoreCase(""))) {
						// Extracting action and time from value  string
						holder = value.split(":");
						// As in saveToConfiguration, "Ignore:0" yields action "Ignore" and time
						// "0"; a value without a colon throws, and the catch below stops loading
						// the remaining entries.
						action = holder[0];
						time = holder[1];
						rowData.add(errorText);
						rowData.add(action);
						rowData.add(time);
						tableModel.addRow(rowData);
					}
				}
			}

			// logging a debug message
			AppLogger.logDebugWithLevel("Adding data to Error Action table at Start-Up has been completed.",
					LogTags.DEBUG);
		} catch (Exception ex) {
			AppLogger.error("Exception caught while addind data to error action Table at startup.", ex);
		}
	}

	/*
	 * Adds the entered error to the table, or updates the selected row when an
	 * edit is in progress
	 */
	void addOrUpdateError() {
		try {
			// In edit mode the fields are written to the selected row, the inputs are reset to
			// their defaults and the Edit button is enabled again.
			if (editing) {
				updateSelectedError();
				editing = false;
				errorField.setText("");
				timeField.setText("0");
				editButton.setEnabled(true);
				timeUnitCombo.setSelectedIndex(0);
				return;
			}
			AppLogger.logDebugWithLevel("Process to add new error has been started.", LogTags.DEBUG);
			host.context.showMessage("Clicked to add new error in the error list.", false, null);

			Vector rowData = new Vector();
			String errorText = errorField.getText().trim();
			if (errorText != null && !errorText.equalsIgnoreCase("")) {
				String action;
				String time;
				try {
					// This parse only checks the time; non-numeric text such as "abc" resets the
					// field to "0" and stops the add.
					Double.parseDouble(timeField.getText().trim());
					action = "";
					time = "";
				} catch (NumberFormatException ex) {
					host.context.showMessage("Enter retry time for the error.", true,
							EmailUtils.getParentWindow(tablePanel));
					timeField.setText("0");
					return;
				}
				try {
					// If the selected item is not a String the cast throws, the catch only logs,
					// and the row is added with the empty action and time set above.
					action = (String) actionCombo.getSelectedItem();
					if (action == null || action.equalsIgnoreCase("")) {
						host.context.showMessage("Select an action for the error.", true,
								EmailUtils.getParentWindow(tablePanel));
						return;
					}
					String timeUnit = (String) timeUnitCombo.getSelectedItem();
					time = timeField.getText().trim();
					// Worked example: "1.5" with unit hr becomes 90.0 minutes and then "90"; "2.9"
					// with unit min is truncated by the int cast to "2".
					double minutes = Double.parseDouble(time);
					// hours are stored as minutes
					if (!timeUnit.equalsIgnoreCase("min")) {
						minutes *= 60.0;
					}
					time = Integer.toString((int) minutes);
					// only retries keep a time value
					if (!action.equalsIgnoreCase("Retry")) {
						time = "0";
					}
				} catch (ClassCastException ex) {
					AppLogger.logDebugWithLevel("Unable to get Selected item from Action combo", LogTags.DEBUG);
				}
				rowData.add(errorText);
				rowData.add(action);
				rowData.add(time);

				// Duplicates are matched against column 0 ignoring case, so an existing "Timeout"
				// blocks "TIMEOUT"; the row is only added once this check passes.
				int rowCount = tableModel.getRowCount();
				if (rowCount > 0) {
					for (int i = 0; i < rowCount; i++) {
						String existing = (String) tableModel.getValueAt(i, 0);
						if (existing.equalsIgnoreCase(errorText)) {
							host.context.showMessage(
									"Error " + errorText + " has already been exist in Error - Action table. ", true,
									EmailUtils.getParentWindow(tablePanel));
							return;
						}
					}
				}
				// Only the table changes here; the shared map and the file are updated when
				// saveErrorActionTable runs.
				tableModel.addRow(rowData);
				errorField.setText("");
				timeField.setText("0");
				timeUnitCombo.setSelectedIndex(0);

				host.context.showMessage("New error has been added in the list.", false, null);
				AppLogger.logDebugWithLevel("Process to add new error has been completed.", LogTags.DEBUG);
				return;
			}
			// Reached only when the Error field is empty after trimming.
			host.context.showMessage("Enter the error.", true, EmailUtils.getParentWindow(tablePanel));
		} catch (Exception ex) {
			AppLogger.error("Exception while Initializing Error and Action Panel.", ex);
		}
	}

	/*
	 * Writes the entered values into the selected row of the table
	 */
	private void updateSelectedError() {
		// Overwrites the three cells of the selected row with the input fields; unlike the add
		// path, it makes no duplicate check.
		try {
			AppLogger.logDebugWithLevel("Editing selected item from Error and action Table.", LogTags.DEBUG);
			host.context.showMessage("Editing selected item from Error and action Table.", false, null);

			int selectedRow = errorTable.getSelectedRow();
			if (selectedRow == -1) {
				host.context.showMessage("Select an error from the table to edit.", true,
						EmailUtils.getParentWindow(tablePanel));
				return;
			}
			String errorText = errorField.getText().trim();
			if (errorText != null && !errorText.equalsIgnoreCase("")) {
				double minutes;
				try {
					// The time is parsed before the action is read, so a bad number returns
					// without touching the row.
					minutes = Double.parseDouble(timeField.getText().trim());
				} catch (NumberFormatException ex) {
					host.context.showMessage("Provide valid Integer number for ignored error.", true,
							EmailUtils.getParentWindow(tablePanel));
					return;
				}
				String action = (String) actionCombo.getSelectedItem();
				String time;
				// Here only Ignore forces the time to "0"; every other action keeps the converted
				// minutes, so "2" with hr is stored as "120".
				if (!action.equalsIgnoreCase("Ignore")) {
					String timeUnit = (String) timeUnitCombo.getSelectedItem();
					// hours are stored as minutes
					if (!timeUnit.equalsIgnoreCase("min")) {
						minutes *= 60.0;
					}
					time = Integer.toString((int) minutes);
				} else {
					time = "0";
				}
				// Cells are set on the model using the view row index, and the two match only
				// while the table has no sorter or filter.
				tableModel.setValueAt(errorText, selectedRow, 0);
				tableModel.setValueAt(action, selectedRow, 1);
				tableModel.setValueAt(time, selectedRow, 2);
				AppLogger.logDebugWithLevel("Setting Error and action data has been completed", LogTags.DEBUG);

				host.context.showMessage("Setting Error and action data has been completed.", false, null);
			} else {
				host.context.showMessage("Enter the Error to edit.", true, EmailUtils.getParentWindow(tablePanel));
			}
		} catch (Exception ex) {
			AppLogger.error("Exception caught while Editing item from error action Table.", ex);
		}
	}

	/*
	 * Removes the selected rows from the table after confirmation
	 */
	void deleteSelectedErrors(JTable table) {
		// Reads the selection from the given table, asks for confirmation and removes the selected
		// rows from the model; the shared map and the file stay as they are until
		// saveErrorActionTable.
		try {
			AppLogger.logDebugWithLevel("Deleting item from Error and action Table.", LogTags.DEBUG);
			host.context.showMessage("Deleting item from Error and action Table.", false, null);

			if (table.getSelectedRow() < 0) {
				host.context.showMessage("Select a row to delete.", true, EmailUtils.getParentWindow(tablePanel));
				return;
			}
			int choice = JOptionPane.showConfirmDialog(EmailUtils.getParentWindow(tablePanel),
					"Are you sure, you want to delete the existing error from the Error-Action table?", "Delete Error",
					JOptionPane.YES_NO_OPTION);
			// Only an explicit Yes goes on; closing the dialog is treated like No.
			if (choice == JOptionPane.NO_OPTION || choice == JOptionPane.CLOSED_OPTION) {
				return;
			}
			int[] selectedRows = table.getSelectedRows();
			int length = selectedRows.length;
			// getSelectedRows returns indices in ascending order, so subtracting i makes up for
			// earlier removals: with rows 1 and 4 selected, row 1 is removed, then row 3, which
			// now holds the former row 4.
			for (int i = 0; i < length; i++) {
				// each removal shifts the following rows up by one
				int modelRow = table.convertRowIndexToModel(selectedRows[i] - i);
				tableModel.removeRow(modelRow);
			}

			host.context.showMessage("Deleted the selected items from Error and Action Table.", false, null);
			AppLogger.logDebugWithLevel("Event for Deleting item from Error and Action Table got completed.",
					LogTags.DEBUG);
		} catch (Exception ex) {
			AppLogger.error("Exception caught while deleting row from Error and Action table", ex);
		}
	}

	/*
	 * Copies the selected row of the table into the input fields for editing
	 */
	void loadSelectedErrorForEdit() {
		// Copies one selected row into the input fields so that a later add call in edit mode can
		// write it back; this method does not set the editing flag.
		try {
			AppLogger.logDebugWithLevel("Editing item from Error and action Table.", LogTags.DEBUG);
			int selectedRow = errorTable.getSelectedRow();
			if (selectedRow == -1) {
				host.context.showMessage("Select an error from the table to edit.", true,
						EmailUtils.getParentWindow(tablePanel));
				return;
			}
			// A multi-row selection is refused because only one row fits into the fields.
			if (errorTable.getSelectedRows().length > 1) {
				host.context.showMessage("Select only one error at a time to edit.", true,
						EmailUtils.getParentWindow(tablePanel));
				return;
			}
			String errorText = (String) tableModel.getValueAt(selectedRow, 0);
			String action = (String) tableModel.getValueAt(selectedRow, 1);
			String time = (String) tableModel.getValueAt(selectedRow, 2);
			errorField.setText(errorText);
			errorField.setEditable(true);
			errorField.setFocusable(true);
			actionCombo.setSelectedItem(action);
			timeField.setText(time);
			timeField.setEditable(true);
			// The unit is reset to min because stored times are already minutes; choosing hr
			// before saving multiplies the value again, so "30" would become "1800".
			timeUnitCombo.setSelectedIndex(0);
			AppLogger.logDebugWithLevel("Setting Error and action data has been completed", LogTags.DEBUG);
		} catch (Exception ex) {
			AppLogger.error("Exception caught while Editing item from error action Table.", ex);
		}
	}

	/*
	 * Replaces the settings table and the Errors part of the configuration with
	 * the rows of the table
	 */
	void saveErrorActionTable() {
		// Rebuilds the shared map from every table row, then replaces the Errors section of the
		// file with it.
		try {
			AppLogger.logDebugWithLevel("Saving the Error-Action table data to configuration ", LogTags.DEBUG);
			host.context.showMessage("Error-Action table data is being saved into the configuration.", false, null);

			// A null map ends the save with nothing written.
			if (AppConfig.errorActions == null) {
				return;
			}
			// Clearing first drops entries whose rows were deleted; rows with equal text collapse
			// into one key, and the later row wins.
			AppConfig.errorActions.clear();

			int rowCount = tableModel.getRowCount();
			// The warning does not return, so an empty table still goes on to clear the stored
			// entries.
			if (rowCount <= 0) {
				host.context.showMessage("There is no entry in Error-Action Table to save in configuration.", true,
						EmailUtils.getParentWindow(tablePanel));
			}
			for (int i = 0; i < rowCount; i++) {
				String errorText = (String) tableModel.getValueAt(i, 0);
				String action = (String) tableModel.getValueAt(i, 1);
				String time = (String) tableModel.getValueAt(i, 2);
				// Builds the action:time form that loading and saveToConfiguration split, so Retry
				// and 30 give "Retry:30".
				String value = (action + ":" + time).trim();
				AppConfig.errorActions.put(errorText, value);
			}

			// clearing Errors-Action part of previous configuration
			AppLogger.logDebugWithLevel("Clearing Errors-Action from Configuration - Started", LogTags.DEBUG);
			// Same clear-and-recreate sequence as in addIgnoredError, so saveToConfiguration
			// reloads an empty Errors node.
			Document doc = XmlConfig.loadDocument(configPath);
			Node root = doc.getElementsByTagName("root").item(0);
			if (root == null) {
				root = doc.createElement("root");
			}
			Node errorsNode = XmlConfig.findNode("//Errors", doc);
			if (errorsNode != null) {
				errorsNode.getParentNode().removeChild(errorsNode);
				XmlConfig.saveDocument(doc, configPath);
			}
			AppLogger.logDebugWithLevel("Clearing Errors-Action from Configuration - Completed", LogTags.DEBUG);
			errorsNode = XmlConfig.findNode("//Errors", doc);
			if (errorsNode == null) {
				root.appendChild(doc.createElement("Errors"));
				XmlConfig.saveDocument(doc, configPath);
			}

			saveToConfiguration();

			host.context.showMessage("Error-Action table data has been saved into the configuration.", false, null);
			AppLogger.logDebugWithLevel("Saving the Error-Action Table data to configuration has been completed",
					LogTags.DEBUG);
		} catch (Exception ex) {
			AppLogger.error("Exception caught while executing buttonOKEvent.", ex);
		}
	}

	/**
	 * Initializes GUI
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// Creates and lays out every widget; the component fields used by the other methods are
		// null until this runs.
		tablePanel = new javax.swing.JPanel();
		scrollPane = new javax.swing.JScrollPane();
		errorTable = new javax.swing.JTable();
		inputPanel = new javax.swing.JPanel();
		errorLabel = new javax.swing.JLabel();
		actionLabel = new javax.swing.JLabel();
		errorField = new javax.swing.JTextField();
		actionCombo = new javax.swing.JComboBox<>();
		timeLabel = new javax.swing.JLabel();
		timeUnitCombo = new javax.swing.JComboBox<>();
		timeField = new javax.swing.JTextField();
		footerPanel = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		buttonPanel = new javax.swing.JPanel();
		addButton = new javax.swing.JButton();
		deleteButton = new javax.swing.JButton();
		editButton = new javax.swing.JButton();
		helpLink = new JXHyperlink();

		setMinimumSize(new java.awt.Dimension(250, 154));
		setName("ErrorPanel"); // NOI18N
		setPreferredSize(new java.awt.Dimension(500, 300));
		setLayout(new java.awt.GridBagLayout());

		tablePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Error-Action Table"));
		tablePanel.setMinimumSize(new java.awt.Dimension(245, 153));
		tablePanel.setLayout(new java.awt.GridBagLayout());

		// Placeholder model with three blank rows; populateComponents replaces it with an empty
		// read-only model.
		errorTable.setModel(new EditableTableModel(this, new Object[][] { { null, "", null }, { null, null, null },
				{ null, null, null }, }, new String[] { "Error", "Action", "Time (min)" }));
		// Column reordering is turned off so view columns stay at the model indices 0, 1 and 2
		// that the getValueAt and setValueAt calls use.
		errorTable.getTableHeader().setReorderingAllowed(false);
		scrollPane.setViewportView(errorTable);

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		tablePanel.add(scrollPane, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// Main grid layout: inputs in row 0, buttons in row 1, the table in row 2, and the footer
		// and help link in row 3.
		add(tablePanel, gridBagConstraints);

		inputPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		inputPanel.setLayout(new java.awt.GridBagLayout());

		errorLabel.setText("Error");
		errorLabel.setName("lblError"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipady = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 5);
		inputPanel.add(errorLabel, gridBagConstraints);

		actionLabel.setText("Action");
		actionLabel.setName("lblAction"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 5);
		inputPanel.add(actionLabel, gridBagConstraints);

		errorField.setName("txtTime"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 6.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 5);
		inputPanel.add(errorField, gridBagConstraints);

		actionCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { " " }));
		actionCombo.setName("cmbAction"); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 5);
		inputPanel.add(actionCombo, gridBagConstraints);

		timeLabel.setText("Time");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 5);
		inputPanel.add(timeLabel, gridBagConstraints);

		timeUnitCombo.setAlignmentX(2.5F);
		// The unit combo starts disabled; populateComponents enables it.
		timeUnitCombo.setEnabled(false);
		timeUnitCombo.setMinimumSize(new java.awt.Dimension(70, 20));
		timeUnitCombo.setName("cmbActionTime"); // NOI18N
		timeUnitCombo.setPreferredSize(new java.awt.Dimension(70, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 5);
		inputPanel.add(timeUnitCombo, gridBagConstraints);

		timeField.setAlignmentX(0.0F);
		timeField.setAlignmentY(0.0F);
		timeField.setEnabled(false);
		timeField.setMaximumSize(new java.awt.Dimension(80, 20));
		timeField.setMinimumSize(new java.awt.Dimension(80, 20));
		timeField.setName("txtTime"); // NOI18N
		timeField.setPreferredSize(new java.awt.Dimension(80, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 5);
		inputPanel.add(timeField, gridBagConstraints);
		timeField.getAccessibleContext().setAccessibleName("txtTime"); // NOI18N

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 1.0;
		add(inputPanel, gridBagConstraints);

		footerPanel.setLayout(new java.awt.GridBagLayout());

		okButton.setText("Ok");
		okButton.setMaximumSize(new java.awt.Dimension(80, 25));
		okButton.setMinimumSize(new java.awt.Dimension(80, 25));
		okButton.setPreferredSize(new java.awt.Dimension(80, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		footerPanel.add(okButton, gridBagConstraints);

		cancelButton.setText("Cancel");
		cancelButton.setMaximumSize(new java.awt.Dimension(80, 25));
		cancelButton.setMinimumSize(new java.awt.Dimension(80, 25));
		cancelButton.setPreferredSize(new java.awt.Dimension(80, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		footerPanel.add(cancelButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		add(footerPanel, gridBagConstraints);

		buttonPanel.setLayout(new java.awt.GridBagLayout());

		addButton.setText("Add");
		addButton.setMaximumSize(new java.awt.Dimension(80, 25));
		addButton.setMinimumSize(new java.awt.Dimension(80, 25));
		addButton.setPreferredSize(new java.awt.Dimension(80, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 5);
		buttonPanel.add(addButton, gridBagConstraints);

		deleteButton.setText("Delete");
		deleteButton.setMaximumSize(new java.awt.Dimension(80, 25));
		deleteButton.setMinimumSize(new java.awt.Dimension(80, 25));
		deleteButton.setPreferredSize(new java.awt.Dimension(80, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 5);
		buttonPanel.add(deleteButton, gridBagConstraints);

		editButton.setText("Edit");
		editButton.setMaximumSize(new java.awt.Dimension(80, 25));
		editButton.setMinimumSize(new java.awt.Dimension(80, 25));
		editButton.setPreferredSize(new java.awt.Dimension(80, 25));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new java.awt.Insets(3, 5, 3, 5);
		buttonPanel.add(editButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.RELATIVE;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;

		add(buttonPanel, gridBagConstraints);

		helpLink.setText("How to ignore error?");
		helpLink.setFont(new Font("Tahoma", Font.PLAIN, 12));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 11, 0, 0);
		// The help link and the footer share grid cell (0, 3), with the link anchored west and the
		// footer east, so they sit at opposite ends of the row.
		add(helpLink, gridBagConstraints);

		getAccessibleContext().setAccessibleName("ErrorPanel"); // NOI18N

	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton addButton;
	/**
	 * Component fields without private can be reached from other classes in the same package.
	 */
	javax.swing.JComboBox actionCombo;
	private javax.swing.JLabel actionLabel;
	private javax.swing.JButton cancelButton;
	private javax.swing.JPanel buttonPanel;
	javax.swing.JButton deleteButton;
	javax.swing.JButton editButton;
	javax.swing.JTextField errorField;
	private javax.swing.JLabel errorLabel;
	javax.swing.JTable errorTable;
	private javax.swing.JPanel footerPanel;
	private JXHyperlink helpLink;
	private javax.swing.JPanel inputPanel;
	private javax.swing.JButton okButton;
	private javax.swing.JScrollPane scrollPane;
	javax.swing.JPanel tablePanel;
	javax.swing.JTextField timeField;
	private javax.swing.JLabel timeLabel;
	javax.swing.JComboBox timeUnitCombo;

}
