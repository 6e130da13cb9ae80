package com.rallero.main;

import com.centerkey.utils.BareBonesBrowserLaunch;

final class BuyButtonThread extends java.lang.Thread {

    private BuyThreadStarter owner;

    BuyButtonThread(BuyThreadStarter list) {
        owner = list;
    }

    @Override
    public final void run() {
        owner.owner.statusSink.sink.showMessage("Clicked on Buy button.",
            false, null);
        BareBonesBrowserLaunch.openURL(
            "http://www.mailkeeper.example/mailkeeper-purchase.html");
    }
}
