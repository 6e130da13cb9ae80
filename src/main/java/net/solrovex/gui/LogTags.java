package net.solrovex.gui;

/**
 * Abstract holder for shared static logging settings, never instantiated.
 */
public abstract class LogTags
{
  /**
   * Public mutable static, so any class may reassign it.
   */
  public static String value = "";
  /** The one debug switch, "on" or "off": set from /root/Debug at start and by Tools > Debug. */
  public static String DEBUG = "off";
}
