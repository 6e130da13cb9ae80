/*
 * Prints the command-line help as a fixed sequence of lines. Each line goes through the given
 * reporter with its own showMessage(text, false, null) call, and one String variable is reused for
 * every line. The reporter must not be null, and the lines appear in the order they are sent.
 */
package com.rallero.main;

import net.solrovex.gui.AppContext2;

/**
 * Provides the command's usage
 */

public final class CommandLineUsage
{
    /**
     * It prints the app's usage information.
     * @param reporter  The reporter to be used to print the usage.
     */
    public static void printUsage(AppContext2 reporter)
    {
        // The first line is the overall synopsis: -action and -imapprofilename are required, and
        // -emailprofile is in square brackets to mark it optional. The sections that follow expand
        // on each of these options in turn.
        String s1 = "Usage: RalleRoCommander.exe -action:<Action> -imapprofilename:<IMAP Profile Name> [-emailprofile:<SMTP Server Profile Name>]";
        reporter.showMessage(s1,false,null);
        s1 = "Here Action specifies the action to be preformed. ";
        reporter.showMessage(s1,false,null);
        // Lists the two accepted action values, backup and initproxy, separated by a slash; the
        // indented lines below describe each one.
        s1 = "\t-action:backup/initproxy";
        reporter.showMessage(s1,false,null);
        s1 = "\t  -action            Specifies the operations to be performed.";
        reporter.showMessage(s1,false,null);
        s1 = "\t  backup              Provides the email backup for an email account specified in the IMAP Profile at backup path and sends a";
        reporter.showMessage(s1,false,null);
        s1 = "\t                      backup report  to the email account in the specified SMTP Server profile.";
        reporter.showMessage(s1,false,null);
        s1 = "\t   initproxy         Sets proxy and requires host and port parameters.If your proxy requires NTLM";
        reporter.showMessage(s1,false,null);
        s1 = "\t                     authentication then you need to specify username, password and domain name.";
        reporter.showMessage(s1,false,null);
        // These example lines use asterisks as placeholders for host, port and credentials. They
        // carry no leading tab, so they line up by spaces alone.
        s1 = "                       i.e. -action:initproxy -proxyhost:*.*.*.* -port:*";
        reporter.showMessage(s1,false,null);
        s1 = "                       -action:initproxy -proxyhost:*.*.*.* -port:* -username:* -password:* -domain:*.com ";
        reporter.showMessage(s1,false,null);
        s1 = "'-imapprofilename' option :- ";
        reporter.showMessage(s1,false,null);
        s1 = "\t-imapprofilename:<IMAP Profile Name> ";
        reporter.showMessage(s1,false,null);
        s1 = "\t  -imapprofilename:     Specifies the profile name of the user for action backup which is to be executed.";
        reporter.showMessage(s1,false,null);
        s1 = "     i.e. -action:backup -imapprofilename:<imapprofilename>";
        reporter.showMessage(s1,false,null);
        s1 = "'-emailprofile' option :- ";
        reporter.showMessage(s1,false,null);
        s1 = "\t-emailprofile:<SMTP Server Profile Name> ";
        reporter.showMessage(s1,false,null);
        s1 = "\t   -emailprofile:    It is an optional parameter, specifies the profile name to be used for sending and getting backup report through E-mail.";
        reporter.showMessage(s1,false,null);
        s1 = "     i.e. -action:backup -imapprofilename:<IMAP Profile Name> -emailprofile:<SMTP Server Profile Name> ";
        reporter.showMessage(s1,false,null);
        // The help text ends with the two switches that take no value, -version and -help (or /?).
        s1 = "Along with these options it also provides version information and help.";
        reporter.showMessage(s1,false,null);
        s1 = "\t-version             It provides info about the version of current package.";
        reporter.showMessage(s1,false,null);
        s1 = "\t-help or /?          It will provide the list of options and their definitions.";
        reporter.showMessage(s1,false,null);
    }
}
