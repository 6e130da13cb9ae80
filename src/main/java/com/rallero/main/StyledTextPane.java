/*
 * A text pane that appends colored or bold text at the end of its document and moves the caret
 * there. Both append methods reuse one shared Style, so each call overwrites its foreground before
 * inserting. Settings left by earlier calls carry over to later ones.
 */
package com.rallero.main;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public final class StyledTextPane extends JTextPane
{
    private StyledDocument document;
    private Style style;

	/**
	 * Black, red and green match in any case, but purple, orange and blue must be lowercase. An
	 * unknown name keeps the previous color, and a null color throws NullPointerException.
	 */
	public void appendColoredText(String text, String color)
	{
	    try{
	    	if(color.equalsIgnoreCase("black"))
	    	{	        
	        StyleConstants.setForeground(style, Color.black);
	    	}
	    	else if(color.equalsIgnoreCase("red"))
	    	{       
	        StyleConstants.setForeground(style, Color.red);
	    	}
	    	else if(color.equalsIgnoreCase("green"))
	    	{
	        StyleConstants.setForeground(style, Color.green);
	    	}
	    	else if(color.equals("purple"))
	        {
	            // Purple is drawn with Color.magenta.
	            StyleConstants.setForeground(style, Color.magenta);
	        }
	    	else if(color.equals("orange"))
	        {
	            StyleConstants.setForeground(style, Color.orange);
	        }
	    	else if(color.equals("blue"))
	        {
	            StyleConstants.setForeground(style, Color.blue);
	        }
	        document.insertString(document.getLength(), text, style);
	        setCaretPosition(document.getLength());
	    }
	    catch (BadLocationException e)
	    {
	    }
	}
    
    
    public void appendBoldText(String text, Color color, boolean bold)
    {
        try
        {
            StyleConstants.setForeground(style, color);
            // The bold flag stays on the shared style, so later appendColoredText output keeps it
            // because that method never resets it.
            StyleConstants.setBold(style, bold);
            document.insertString(document.getLength(), text, style);
            setCaretPosition(document.getLength());
        }
        catch (BadLocationException e)
        {
        }
    }
    

    public StyledTextPane()
    {
        document = (StyledDocument) getDocument();
        
        // An unnamed style with no parent, kept only by this pane.
        style = document.addStyle(null, null);
    }
}
