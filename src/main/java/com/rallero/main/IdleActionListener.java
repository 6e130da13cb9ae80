/*
 * Action listener kept for a DataPathPanel. Its handler has no body, so clicks produce no effect.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IdleActionListener implements ActionListener {
    private DataPathPanel owner;

    IdleActionListener(DataPathPanel pan) {
        owner = pan;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
    }
}
