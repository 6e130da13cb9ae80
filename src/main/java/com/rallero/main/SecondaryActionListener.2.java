package com.rallero.main;

import java.awt.event.ActionListener;

final class SecondaryActionListener implements ActionListener {
    private DataPathPanel owner;

    SecondaryActionListener(DataPathPanel pan) {
        owner = pan;
    }

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
        owner.secondary(evt);
    }
}
