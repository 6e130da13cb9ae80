/*
 * Thread that polls the system clock in a busy loop until the given seconds pass, then hides the
 * balloon tip and removes its child components.
 */
package net.solrovex.gui;

import net.java.balloontip.BalloonTip;

final class BalloonTipTimer extends Thread
{
  private int seconds;
  private BalloonTip tip;

  BalloonTipTimer(int seconds, BalloonTip tip)
  {
    this.seconds = seconds;
    this.tip = tip;
  }

  @Override
  public final void run()
  {
    long start = System.currentTimeMillis();
    long wait = seconds * 1000;
    long end = start + wait;
    long current = start;
    while(current <= end)
    {
      current = System.currentTimeMillis();
    }
    tip.setVisible(false);
    tip.removeAll();
  }
}
