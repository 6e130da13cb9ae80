/*
 * Asks the panel's shared setAllChecked helper to set the left table model's check marks to false.
 * Runtime failures are logged instead of reaching the event thread.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class UncheckAllLeftAction implements ActionListener
{
    private CopyMovePanel panel;

    UncheckAllLeftAction(CopyMovePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        try
        {
            CopyMovePanel.setAllChecked(panel, panel.leftTableModel,
                    false);
        }
        catch (RuntimeException ex)
        {
            AppLogger.error("Error occurred while performing uncheck all operation left side :", ex);
        }
    }
}
