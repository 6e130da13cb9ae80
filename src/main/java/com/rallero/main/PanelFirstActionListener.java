package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelFirstActionListener
        implements ActionListener {
    PanelFirstActionListener(BackupStatusRecord owner) {
        super();
        panel = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        BackupStatusRecord.access$200(panel);
    }

    private BackupStatusRecord panel;
}
