package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerActionHandler implements ActionListener {

    private DownloadController target;

    ControllerActionHandler(DownloadController target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        DownloadController.access$1100(target, actionEvent);
    }
}
