package com.rallero.main;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class DoNotPromptListener implements ItemListener {
    
    private DataPathPanel panel;

    DoNotPromptListener(DataPathPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent p1) {
        if (p1.getStateChange() == ItemEvent.SELECTED) {
            String doNotPrompt = XmlConfigUtil.queryFileNodes("/root/Data_Path_DoNotPrompt",
                    XmlConfigUtil.parseXmlFile(AppConfig.configFilePath));

            if (doNotPrompt.equalsIgnoreCase("No")) {
                boolean flag = XmlConfigUtil.updateNodeAndSave("/root/Data_Path_DoNotPrompt",
                        "Yes", XmlConfigUtil.parseXmlFile(AppConfig.configFilePath),
                        AppConfig.configFilePath);

                if (flag == false) {
                    panel.host.statusSink.sink.showMessage("Unable to save Do not Prompt Me again imformation in config",
                            false, null);

                    return;
                }

                panel.host.statusSink.sink.showMessage("Do not Prompt Me again imformation is saved in config",
                        false, null);
            }
        }

        if (p1.getStateChange() == ItemEvent.DESELECTED) {
            String doNotPrompt = XmlConfigUtil.queryFileNodes("/root/Data_Path_DoNotPrompt",
                    XmlConfigUtil.parseXmlFile(AppConfig.configFilePath));

            if (doNotPrompt.equalsIgnoreCase("Yes")) {
                boolean flag = XmlConfigUtil.updateNodeAndSave("/root/Data_Path_DoNotPrompt",
                        "No", XmlConfigUtil.parseXmlFile(AppConfig.configFilePath),
                        AppConfig.configFilePath);

                if (flag == false) {
                    panel.host.statusSink.sink.showMessage("Unable to save Do not Prompt Me again imformation in config",
                            false, null);

                    return;
                }

                panel.host.statusSink.sink.showMessage("Do not Prompt Me again imformation is saved in config",
                        false, null);
            }
        }
    }
}
