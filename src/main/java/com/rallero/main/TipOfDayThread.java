package com.rallero.main;

import net.solrovex.gui.TipOfDayDialog;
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
            showTipOfTheDay = XmlConfigUtil.getNodeValue2("/root/ShowTipOnStartUp",
                XmlConfigUtil.parseXmlFile(AppConfig.configFilePath));

            TipOfDayDialog todDialog = new TipOfDayDialog(tipOwner.owner.context.parentWindow);
            todDialog.loadAndShow(Boolean.parseBoolean(showTipOfTheDay));
            tipOwner.owner.startupWindow.setVisible(false);
        } catch (final Exception exception) {
            AppLogger.error("Exception while checking Tip of day  Error - ",
                exception);

        }

    }

}
