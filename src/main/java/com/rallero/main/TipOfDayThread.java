/*
 * Background thread that reads the show-tip-on-startup flag from the application's XML config,
 * shows the tip of the day dialog with it, then hides the main panel's tip button.
 */
package com.rallero.main;

import net.solrovex.gui.PropertyKeys;
import net.solrovex.gui.TipOfDayDialog;
import net.solrovex.gui.XmlConfig;
import net.solrovex.license.LicenseEntryPoint;
import net.solrovex.log.AppLogger;

class TipOfDayThread extends Thread {

    private ThreadStartListener tipOwner;

    TipOfDayThread(ThreadStartListener tipOwner) {
        this.tipOwner = tipOwner;
    }

    @Override
    public final void run() {

        String showTipOfTheDay;

        try {

            // Get the XML document tree and read the startup flag
            showTipOfTheDay = XmlConfig.getTextValue("/root/ShowTipOnStartUp",
                XmlConfig.loadDocument(AppConfig.configFilePath));

            TipOfDayDialog todDialog = new TipOfDayDialog(tipOwner.mainPanel.owner.frame);
            todDialog.configure(AppConfig.tipsUrl, LicenseEntryPoint.productConfigHome, "config/RalleRo.xml", PropertyKeys.getDefaultPath());
            // Boolean.parseBoolean gives true only for "true" in any letter case; anything else,
            // including null, passes false.
            todDialog.loadAndShow(Boolean.parseBoolean(showTipOfTheDay));
            // Reached only if loading and showing succeed; any exception leaves the button visible
            // and is logged.
            tipOwner.mainPanel.tipOfDayButton.setVisible(false);
        } catch (final Exception exception) {
            AppLogger.error("Exception while checking Tip of day  Error - ",
                exception);

        }

    }

}
