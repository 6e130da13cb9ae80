/*
 * Opens the purchase activation history through the help-menu operation passed in at construction,
 * then posts a status message on the main frame.
 */
package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.solrovex.log.AppLogger;

final class PurchaseHistoryAction implements ActionListener
{
    private HelpMenuOperation menu;
    private MainFrame frame;
    
    PurchaseHistoryAction(MainFrame frame,HelpMenuOperation aboutDialog)
    {
        this.frame = frame;
        menu=aboutDialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        try
        {
            // If this call throws, the status message is skipped and the exception is only logged.
            menu.openPurchaseActivation();
    
            frame.frame.context.showMessage("Purchase Activation History has been selected.", false, null);
        }
        catch (Exception ex)
        {
            AppLogger.error("Exception caught while initializing Purchase Activation History menu: ", ex);        
        }
    }

}
