/*
 * Runs on its own thread. It reports the Buy click through the owning listener's context, then
 * opens the purchase page in the system browser.
 */
package com.rallero.main;

import com.centerkey.utils.BareBonesBrowserLaunch;

final class BuyButtonThread extends java.lang.Thread {

    private BuyButtonListener owner;

    BuyButtonThread(BuyButtonListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        owner.owner.context.context.showMessage("Clicked on Buy button.",
            false, null);
        BareBonesBrowserLaunch.openURL(
            "http://www.mailkeeper.example/mailkeeper-purchase.html");
    }
}
