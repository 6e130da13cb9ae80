/*
 * Stand-in for com.sun.mail.iap.ChambalTeamUtility, a class of the maker's patched JavaMail in which
 * the IMAP layer recorded the byte count of the last FETCH. javax.mail 1.6.2 has no such class and
 * nothing here sets the field, so EmlValidator's second check (file size = fetch size) never matches
 * and its third check (content comparison) runs.
 */
package com.sun.mail.iap;

public class ChambalTeamUtility
{
	public static long fetchSize = 0;
}
