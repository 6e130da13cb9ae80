/*
 * Action listener bound to a DataPathPanel. Its handler is empty, so every event it receives is
 * ignored.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptyActionListener implements ActionListener {
    private DataPathPanel owner;

    EmptyActionListener(DataPathPanel pan) {
        owner = pan;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
