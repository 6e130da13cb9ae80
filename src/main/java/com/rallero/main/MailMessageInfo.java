/*
 * Wraps one mail message for display. The constructor stores the message with a bracket-free tag,
 * load copies the id, date, subject, sender, size and headers into public fields, and
 * getAttachmentIcon inspects the body on demand. load must run before those fields are read, since
 * they start out null.
 */
package com.rallero.main;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.mail.Header;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.ImageIcon;

import lombok.SneakyThrows;
import net.solrovex.gui.LogTags;
import net.solrovex.log.AppLogger;

/**
 * This is the information structure for every server email message.
 */

public final class MailMessageInfo
{
    public String                       emailId                = null;

	public String                        messageId              = null;

	public String                        subject                = null;

	public String                     sender                 = null;

	public Date                         date                   = null;

	public Long                         size;

	public Hashtable                    headers                = null;

	public String                       formattedSize          = null;

	private Object                      content                = null;

	public String                       tag                    = null;

	private Message                     message                = null;

	public MailMessageInfo(String emailId, String tag, Message message)
	{
		this.emailId = emailId;
		// Removes every square bracket, so "[Work]" becomes "Work".
		tag = tag.replace("[", "");
		this.tag = tag.replace("]", "");
		this.message = message;
	}

	/**
	 * Fills the structure from the Message.
	 */
	@SneakyThrows
	public final void load()
	{
            // @SneakyThrows lets MessagingException and the encoding exception escape undeclared,
            // so callers of load can receive checked exceptions that are not in its signature.
            messageId = ((MimeMessage) message).getMessageID();
        	String[] allHeaders = message.getHeader("Date");
        	if(allHeaders != null && allHeaders.length != 0){
        		try{
        			// The first Date header is re-decoded from its default-charset bytes as UTF-8
        			// and parsed with Date(String). An unparsable value falls back to the received
        			// date and then the sent date, as a missing header does.
        			String dateStr = new String(allHeaders[0].getBytes(), "UTF-8");
        			date = new Date(dateStr);
        		}
        		catch(IllegalArgumentException iae){
        			date = message.getReceivedDate();
                    if (date == null)
                        date = message.getSentDate();
        		}
        	}
        	else{
        		date = message.getReceivedDate();
                if (date == null)
                    date = message.getSentDate();
        	}
            if (message.getSubject() != null)
                subject = message.getSubject();
            else
                subject = "";

            // Sender is the bare address of the first From entry, or "" when there is none;
            // subject likewise becomes "" rather than null.
            if (message.getFrom() == null || message.getFrom().length == 0)
                sender = "";
            else
                sender = ((InternetAddress) message.getFrom()[0]).getAddress();

            // formattedSize is the readable form of size, produced by BackupConfigHelper.
            size = new Long(message.getSize());
            formattedSize = BackupConfigHelper.formatByteSize(new Double(size));
            headers = toHeaderTable(message.getAllHeaders());
	}

	/**
	 * Returns the attachment icon according to the mail's contents.
	 */
	public ImageIcon getAttachmentIcon()
	{
		try
		{
            // Returns null without touching the message unless AppConfig.debugMode is on.
            if (!AppConfig.debugMode)
                return null;

            AppLogger.logDebugWithLevel("Checking the attachment for message.", LogTags.DEBUG);

            // Fetching the content also stores it in the content field. A String body has no
            // parts. Any other non-Multipart content fails the cast below and is treated as having
            // no attachment.
            content = message.getContent();
            if (content instanceof String)
                return null;

            Multipart mPart = (Multipart) content;
            for (int i = 0; i < mPart.getCount(); i++)
            {
                Part part = mPart.getBodyPart(i);
                String disposition = part.getDisposition();
                // The first part marked attachment or inline yields the icon; parts with no
                // disposition are skipped.
                if (disposition != null &&
                   (disposition.equalsIgnoreCase(Part.ATTACHMENT) ||
                   disposition.equalsIgnoreCase(Part.INLINE)))
                {
                    return new ImageIcon(AppLauncher.class.getResource("/images/attachment.png"));
                }
            }
            return null;
		}
		catch (Exception e)
		{
			AppLogger.logDebugWithLevel("Unable to check attachment : " + e.getMessage(), LogTags.DEBUG);
            return null;
		}
	}
	
	/**
	 * Converts Enumeration object to Hashtable object.
	 */
	private static Hashtable toHeaderTable(Enumeration enumHeaders){
		Hashtable mapHeaders = new Hashtable();
		while(enumHeaders.hasMoreElements()){
			Header header = (Header)enumHeaders.nextElement();
			// Hashtable.put replaces earlier values, so for repeated headers such as several
			// Received lines only the last one remains.
			mapHeaders.put(header.getName(), header.getValue());
		}
		return mapHeaders;
	}
}
