package com.rallero.main;

import java.awt.event.ActionListener;

final class PanelActionListener implements ActionListener {
    private DownloadController owner;

    PanelActionListener(DownloadController panel) {
        owner = panel;
    }

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        owner.action(evt);
    }
}
