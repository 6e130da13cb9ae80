package net.solrovex.gui;

public abstract class LogTags
{
  public static String value = "";
}
