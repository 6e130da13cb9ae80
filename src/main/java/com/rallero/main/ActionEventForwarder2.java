/*
 * Forwards each action event it receives to the browse-button handler of the backup plan panel it
 * was built with.
 */
package com.rallero.main;

/*
 *  Forwards action events to the panel's handler.
 */
final class ActionEventForwarder2 implements java.awt.event.ActionListener
{

    private ManageBackupPlanPanel panel = null;

    ActionEventForwarder2(ManageBackupPlanPanel panel)
    {
        this.panel = panel;
    }
    public final void actionPerformed(java.awt.event.ActionEvent event)
    {
        panel.btnBrowseActionPerformed(event);
    }
}
