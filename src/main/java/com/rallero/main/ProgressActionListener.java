package com.rallero.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener is used to display the failed report.
 * @see ProgressBarDialog
 */
final class ProgressActionListener  implements ActionListener
{
	/** refrence of ProgressBarDialog class */
	private ProgressBarDialog owner = null;
	
	/**
	 * Constructor of ProgressActionListener class.
	 * @param owner refrrence of ProgressBarDialog owner.
	 */
	ProgressActionListener(ProgressBarDialog owner)
	{
		this.owner = owner;
	}//Constructor end here.

	/**
	 * {@inheritDoc}
	 */
	public final void actionPerformed(ActionEvent e)
	{
		//call the method of ProgressBarDialog class.
		this.owner.showFailedReport();			
	}//end actionPerformed method.

}// end ProgressActionListener class.
