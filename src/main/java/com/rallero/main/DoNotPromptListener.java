/*
 * Keeps the /root/Data_Path_DoNotPrompt entry of the XML config in step with a checkbox. Selecting
 * the box writes "Yes" and deselecting it writes "No", and the result of each write is shown
 * through the panel's host frame context.
 */
package com.rallero.main;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import net.solrovex.gui.XmlConfig;

final class DoNotPromptListener implements ItemListener {
    
    private DataPathPanel panel;

    DoNotPromptListener(DataPathPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            String doNotPrompt = XmlConfig.getTextValue("/root/Data_Path_DoNotPrompt",
                    XmlConfig.loadDocument(AppConfig.configFilePath));

            // The write happens only when the stored value reads "No". Selecting the box when the
            // config already holds "Yes", or any other value, changes nothing and shows no
            // message. The document is loaded again for the write instead of reusing the one just
            // read.
            if (doNotPrompt.equalsIgnoreCase("No")) {
                boolean saved = XmlConfig.setNodeValue("/root/Data_Path_DoNotPrompt",
                        "Yes", XmlConfig.loadDocument(AppConfig.configFilePath),
                        AppConfig.configFilePath);

                // A failed save returns early, so the success message is never shown for it.
                if (saved == false) {
                    panel.host.frame.context.showMessage("Unable to save Do not Prompt Me again imformation in config",
                            false, null);

                    return;
                }

                panel.host.frame.context.showMessage("Do not Prompt Me again imformation is saved in config",
                        false, null);
            }
        }

        if (event.getStateChange() == ItemEvent.DESELECTED) {
            String doNotPrompt = XmlConfig.getTextValue("/root/Data_Path_DoNotPrompt",
                    XmlConfig.loadDocument(AppConfig.configFilePath));

            // Mirrors the selected branch: "No" is written only when the stored value reads "Yes".
            if (doNotPrompt.equalsIgnoreCase("Yes")) {
                boolean saved = XmlConfig.setNodeValue("/root/Data_Path_DoNotPrompt",
                        "No", XmlConfig.loadDocument(AppConfig.configFilePath),
                        AppConfig.configFilePath);

                if (saved == false) {
                    panel.host.frame.context.showMessage("Unable to save Do not Prompt Me again imformation in config",
                            false, null);

                    return;
                }

                panel.host.frame.context.showMessage("Do not Prompt Me again imformation is saved in config",
                        false, null);
            }
        }
    }
}
