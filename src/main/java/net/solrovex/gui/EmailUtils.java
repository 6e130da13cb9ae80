package net.solrovex.gui;

import java.util.regex.Pattern;

/** Static Swing, HTTP and text helpers shared by the windows and tasks. */
public final class EmailUtils
{
  /** The choice made in the last yes/no dialog (set by DialogConfirmListener and DialogCancelListener). */
  public static boolean confirmed;

  private static final Pattern EMAIL_PATTERN = Pattern.compile(".+@.+\\.[a-z]+");

  private EmailUtils()
  {
  }

  public static boolean isValidEmail(String email)
  {
    return email != null && EMAIL_PATTERN.matcher(email).matches();
  }
}
