package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelSecondActionListener
        implements ActionListener {
    PanelSecondActionListener(BackupStatusRecord owner) {
        super();
        panel = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        BackupStatusRecord.access$000(panel);
    }

    private BackupStatusRecord panel;
}
