package com.rallero.main;

final class WebsiteLinkThread extends java.lang.Thread {

    private WebsiteLinkListener owner;

    WebsiteLinkThread(WebsiteLinkListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        owner.owner.openAboutUsLink();
    }
}
