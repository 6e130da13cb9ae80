/*
 * Shows a Tip of the Day dialog whose content comes from the network. configure must run first: it
 * sets the shared address of the tip list, the settings XML path and the cache file base name.
 * loadAndShow downloads a Base64 text, caches it in a .tips file, decodes it to XML holding one
 * tip address per TipsURL element, builds the dialog and shows the first tip. Next Tip then walks
 * the list through showNextTip, which downloads and parses each tip document on demand. Closing
 * writes the show-on-startup box to the settings XML, and handleStartup reads that value to decide
 * whether to open the dialog.
 */
package net.solrovex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.impl.dv.util.Base64;
import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import net.solrovex.log.AppLogger;

/**
 * This class is used for showing tip of day.
 */
public class TipOfDayDialog extends JDialog implements ActionListener {

	/**
	 * Tip document addresses, one per TipsURL element in document order; filled by loadAndShow and
	 * read by showNextTip.
	 */
	private ArrayList tips = null;

	/**
	 * Index of the tip last chosen. showNextTip moves it before downloading.
	 */
	private int tipIndex = 0;

	private JButton nextButton = new JButton("Next Tip");

	private JButton closeButton = new JButton("Close");

	/**
	 * Created anew on each loadAndShow call; close reads it to save the startup choice.
	 */
	private JCheckBox showOnStartupBox = null;

	private Element tipElement = null;

	private JLabel tipLabel = null;

	/**
	 * Static, so the address from the most recent configure call is shared by every instance.
	 */
	private static String tipsUrl = "";

	private TipTextPanel tipPanel = new TipTextPanel();

	/**
	 * Path of the settings XML, read by saveShowOnStartup and handleStartup.
	 */
	private String xmlPath = "";

	private String baseName = "";

	/**
	 * Configure Tip of day dialog
	 * 
	 * @param tipsUrl
	 * @param appPath
	 * @param fileName
	 * @param baseName
	 */
	public final void configure(String tipsUrl, String appPath,
			String fileName, String baseName) {
		TipOfDayDialog.tipsUrl = tipsUrl;
		// Joined with the platform separator; for example, appPath "app" and fileName
		// "settings.xml" give "app/settings.xml" on a Unix-like system.
		xmlPath = appPath + File.separator + fileName;
		this.baseName = baseName;
	}

	/**
	 * Constructor for tip of day dialog
	 * 
	 * @param parent
	 *            for this dialog
	 */
	public TipOfDayDialog(Window parent) {
		super(parent);
	}

	/**
	 * Method to display tip of day dialog
	 * 
	 * @param startupFlag
	 *            whether its shown at startup
	 */
	public final synchronized void loadAndShow(boolean startupFlag) {
		// Any exception during download, caching, parsing or layout is logged, and the dialog is
		// not shown.
		try {
			showOnStartupBox = new JCheckBox("Show Tips on StartUp",
					startupFlag);
			String text = "";

			// A null download or an empty body ends the method without showing anything.
			byte[] bytes = EmailUtils.downloadBytes(tipsUrl);
			if (bytes == null) {
				return;
			}
			// Bytes are turned into text with the platform default charset.
			text = new String(bytes);
			// Check before loading it
			if (text.equalsIgnoreCase("")) {
				return;
			}

			// The cache name is relative, so it resolves against the working directory. The file
			// is rewritten only when the download differs from it, compared ignoring case.
			String baseFile = baseName + ".tips";
			File f = new File(baseFile);
			String currentData = "";
			if (f.exists()) {
				currentData = FileUtils.readFileToString(new File(baseFile));
			}

			if (!currentData.equalsIgnoreCase(text)) {
				FileUtils.writeStringToFile(new File(baseFile), text);
			}

			// The downloaded text is Base64, and its decoded bytes are the XML tip list. A null or
			// empty result ends the method.
			byte[] temp = Base64.decode(text);

			if (temp == null) {
				return;
			}
			text = new String(temp);
			if (text.equalsIgnoreCase("")) {
				return;
			}

			DocumentBuilderFactory factory = DocumentBuilderFactoryImpl
					.newInstance();
			// Tips come from outside; external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			DocumentImpl doc = (DocumentImpl) builder.parse(new InputSource(
					new java.io.StringReader(text)));
			tipElement = doc.getDocumentElement();

			NodeList nl = doc.getElementsByTagName("TipsURL");
			int n = nl.getLength();
			// n + 1 only presizes the list; it holds n entries.
			tips = new ArrayList(n + 1);
			for (int i = 0; i < n; i++) {
				tips.add(XmlConfig.getChildText(doc, nl.item(i)));
			}
			tipIndex = tips.size() - 1; // showNextTip below wraps round to the first tip

			String booleanString = "true";
			if (booleanString.equalsIgnoreCase("false")) {
				showOnStartupBox.setSelected(false);
			}

			setTitle("Tip of the Day");
			GridBagConstraints gridbag = new GridBagConstraints();
			JPanel mainPanel = new JPanel(new GridBagLayout());
			Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 10,
					10);
			mainPanel.setBorder(BorderFactory.createCompoundBorder(emptyBorder,
					BorderFactory.createLineBorder(Color.black)));

			JPanel subPanel = new JPanel(new GridBagLayout());

			subPanel.setBackground(Color.white);
			java.net.URL url = TipOfDayDialog.class
					.getResource("/images/tip_of_the_day.png");
			Icon img = new ImageIcon(url);

			JPanel lblPanel = new JPanel(new GridBagLayout());
			lblPanel.setBackground(Color.white);

			tipLabel = new JLabel("Did you know...", img, SwingConstants.LEFT);
			tipLabel.setFont(new Font("Arial", Font.BOLD, 12));
			tipLabel.setForeground(Color.black);
			tipLabel.setBackground(Color.white);
			tipLabel.setOpaque(true);

			// One constraints object is reused for every add, so each block resets fill, weights
			// and width. The 10-pixel insets set below stay in force for the next three adds,
			// until 4-pixel insets replace them for the bottom row.
			gridbag.fill = GridBagConstraints.BOTH;
			gridbag.weightx = 1;
			gridbag.weighty = 1;
			gridbag.gridwidth = GridBagConstraints.REMAINDER;
			lblPanel.add(tipLabel, gridbag);

			gridbag.fill = GridBagConstraints.BOTH;
			gridbag.weightx = 0;
			gridbag.weighty = 0;
			gridbag.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.insets = new Insets(10, 10, 10, 10);
			subPanel.add(lblPanel, gridbag);

			gridbag.fill = GridBagConstraints.BOTH;
			gridbag.weightx = 1;
			gridbag.weighty = 1;
			gridbag.gridwidth = GridBagConstraints.REMAINDER;
			tipPanel.setBackground(Color.WHITE);
			subPanel.add(tipPanel, gridbag);

			mainPanel.add(subPanel, gridbag);

			JPanel panel = new JPanel(new GridBagLayout());

			gridbag.fill = GridBagConstraints.HORIZONTAL;
			gridbag.weightx = 1;
			gridbag.weighty = 0;
			gridbag.gridwidth = 1;
			gridbag.insets = new Insets(4, 4, 4, 4);

			JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			p1.add(showOnStartupBox);
			panel.add(p1, gridbag);

			JPanel p2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			p2.add(this.nextButton);
			p2.add(closeButton);

			gridbag.fill = GridBagConstraints.HORIZONTAL;
			gridbag.weightx = 1;
			gridbag.weighty = 0;
			gridbag.gridwidth = 1;
			panel.add(p2, gridbag);

			gridbag.fill = GridBagConstraints.BOTH;
			gridbag.weightx = 1;
			gridbag.weighty = 1;
			gridbag.gridwidth = GridBagConstraints.REMAINDER;

			JPanel contentPanel = new JPanel(new GridBagLayout());
			contentPanel.add(mainPanel, gridbag);

			gridbag.fill = GridBagConstraints.HORIZONTAL;
			gridbag.weightx = 1;
			gridbag.weighty = 0;
			gridbag.gridwidth = GridBagConstraints.REMAINDER;

			contentPanel.add(panel, gridbag);

			closeButton.addActionListener(this);
			this.nextButton.addActionListener(this);
			getContentPane().add(contentPanel);
			setResizable(false);
			// pack below recomputes the size from preferred sizes, including the 400 by 130 text
			// area set on the next line.
			setSize(450, 240);
			this.tipPanel.setPreferredSize(new Dimension(400, 130));
			this.pack();
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			// Puts the top-left corner 200 pixels left of and above the screen centre; on a 1920
			// by 1080 screen that is (760, 340).
			this.setLocation(dim.width / 2 - 200, dim.height / 2 - 200);
			this.addWindowListener(new CloseDialogListener(this));
			// Fills the first tip before the dialog is shown. Because tipIndex sits at the last
			// entry, this call wraps to index 0.
			showNextTip();
			this.setVisible(true);
		} catch (Exception e) {
			AppLogger.error("Exception while creating Tip of day Error - ", e);
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Both buttons share this listener, which tells them apart by comparing the event source
		// by identity.
		if (e.getSource() == closeButton) {
			close();
		} else if (e.getSource() == this.nextButton) {
			showNextTip();
		}
	}

	/**
	 * Close the dialogue box
	 * 
	 */
	protected final void close() {
		// The check box state is written to the settings XML before the window is released.
		saveShowOnStartup();
		dispose();
	}

	private synchronized void showNextTip() {
		try {
			AppLogger.debugIfEnabled("Show next Tip is invoked.", LogTags.DEBUG);
			// Example with three tips: loadAndShow leaves the index at 2, so the first call wraps
			// to 0 and later calls go 1, 2, 0. With one tip the index stays 0 and the Next button
			// is disabled.
			if ((this.tipIndex + 1) >= tips.size()) {
				if (tips.size() == 1) {
					this.nextButton.setEnabled(false);
				} else {
					this.tipIndex = 0;
				}

			} else {
				this.tipIndex++;
			}
			String tipUrl = (String) this.tips.get(this.tipIndex);
			String text = "";

			// Each tip is downloaded again on every call. A null download returns and leaves the
			// previous tip on screen.
			byte[] bytes = EmailUtils.downloadBytes(tipUrl);

			if (bytes == null) {
				return;
			}
			text = new String(bytes);

			DocumentBuilderFactory factory = DocumentBuilderFactoryImpl
					.newInstance();
			// Tips come from outside; external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			DocumentImpl doc = (DocumentImpl) builder.parse(new InputSource(
					new java.io.StringReader(text)));

			tipElement = doc.getDocumentElement();

			NodeList nl = doc.getElementsByTagName("Description");

			// The root element's Title attribute replaces the "Did you know..." heading.
			this.tipLabel.setText("<HTML><P>"
					+ tipElement.getAttribute("Title") + "</P></Html>");

			// Only the first Description element is used.
			this.tipPanel.setTip(XmlConfig.getChildText(doc, nl.item(0)));

			nl = doc.getElementsByTagName("SeeMoreUrl");
			if (nl != null) {
				// setTip and setLinkUrl each clear and redraw the text pane. After both calls it
				// holds the tip text, a space and the new link.
				this.tipPanel.setLinkUrl(XmlConfig.getChildText(doc,
						nl.item(0)));
			}

			AppLogger.debugIfEnabled("Exit-Returned from show next Tip.", LogTags.DEBUG);
		} catch (Exception e) {
			// Failures here are logged only at debug level, and the dialog keeps its previous tip.
			AppLogger.debugIfEnabled("Exception while Next Tip of day Error- " + e, LogTags.DEBUG);
		}
	}

	private synchronized void saveShowOnStartup() {
		String path = this.xmlPath;
		// The lock on the path string is held while the file is parsed, changed and written back.
		synchronized (path) {
			try {
				AppLogger.debugIfEnabled("Update tag in xml is invoked.", LogTags.DEBUG);
				String tagname = "ShowTipOnStartUp";
				String tagValue = null;

				if (showOnStartupBox.isSelected()) {
					tagValue = "true";
				} else {
					tagValue = "false";
				}
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				Element el = null;
				Node node = null;
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new File(path));
				NodeList nl = doc.getElementsByTagName(tagname);
				// When the tag is absent, it is created under the first root element; otherwise
				// the first existing tag gets the new text.
				if (nl.getLength() == 0) {
					node = doc.getElementsByTagName("root").item(0);
					el = (Element) node;
					Element newel = doc.createElement(tagname);
					XmlConfig.setNodeText(doc, newel, tagValue);
					el.appendChild(newel);
				} else {
					XmlConfig.setNodeText(doc, nl.item(0), tagValue);
				}
				// The whole document is written back over the same path.
				XmlConfig.saveDocument(doc, path);
				AppLogger.debugIfEnabled("Returned from update tag in xml.", LogTags.DEBUG);
			} catch (Exception e) {
				AppLogger.error("Exception in savetoXMLFile", e);
			}
		}
	}

	/**
	 * This method is used to handle tips on start up
	 */
	public final void handleStartup() {
		try {
			Document doc = XmlConfig.loadDocument(this.xmlPath);
			// A null document means no tip dialog is opened at startup.
			if (doc == null) {
				return;
			}
			String tipsStartUp = XmlConfig.getTextValue("/root/ShowTipOnStartUp", doc);
			if (tipsStartUp != null) {
				// Only "true", ignoring case, opens the dialog. A missing tag or any other value
				// leaves it closed.
				if (tipsStartUp.equalsIgnoreCase("true")) {
					// Passes true so the show-on-startup box starts ticked, matching the stored
					// setting.
					loadAndShow(true);
				}
			}
		} catch (Exception e) {
			AppLogger.error("Exception while handling tips and tricks at start up:", e);
		}

	}

}
