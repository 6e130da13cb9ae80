/*
 * Routes each action event to the static browse handler of DataPathPanel, together with the panel
 * it holds.
 */
package com.rallero.main;

import java.awt.event.ActionListener;

final class PrimaryActionListener implements ActionListener {
    private DataPathPanel owner;

    PrimaryActionListener(DataPathPanel pan) {
        owner = pan;
    }

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        DataPathPanel.browseButtonActionPerformed(owner, evt);
    }
}
