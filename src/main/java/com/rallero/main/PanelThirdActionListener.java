package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelThirdActionListener
        implements ActionListener {
    PanelThirdActionListener(BackupStatusRecord owner) {
        super();
        panel = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        BackupStatusRecord.access$100(panel);
    }

    private BackupStatusRecord panel;
}
