package com.rallero.main;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * This works when user cloded Progress Bar window.
 * @see ProgressBarDialog
 */
final class ProgressWindowListener  implements WindowListener
{
	/**owner of ProgressBar window.*/
	private ProgressBarDialog owner = null;
	
	/**
	 * Constructor of ProgressWindowListener.
	 * Stores the refrence of ProgressBarDialog.
	 * @param owner Refrence of ProgressBar Dialog.
	 */
	ProgressWindowListener(ProgressBarDialog owner) 
	{
	    this.owner = owner;	        
	} //end of constructor
	
	/**
	 * {@inheritDoc}
	 */
	public final void windowActivated(WindowEvent e)
	{
	} //end of windowActivated
	
	/**
	 * {@inheritDoc}
	 */
	public final void windowClosed(WindowEvent e)
	{
	} //end of windowClosed
	
	/**
	 * {@inheritDoc}
	 */
	public final void windowClosing(WindowEvent e)
	{
		this.owner.stopButton.doClick();
		this.owner.parentFrame.context.showMessage("Progress Bar has been closed.", false, null);
	} //end of windowClosing
	
	/**
	 * {@inheritDoc}
	 */
	public final void windowDeactivated(WindowEvent e)
	{
	} //end of windowDeactivated
	
	/**
	 * {@inheritDoc}
	 */
	public final void windowDeiconified(WindowEvent e)
	{
	} //end of windowDeIconified
	
	/**
	 * {@inheritDoc}
	 */
	public final void windowIconified(WindowEvent e)
	{
	} //end of windowIconified
	
	/**
	 * {@inheritDoc}
	 */
	public final void windowOpened(WindowEvent e)
	{
	} //end of windowOpened
	
}//End of the ProgressWindowListener.
