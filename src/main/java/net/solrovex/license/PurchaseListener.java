/*
 * Opens a purchase page for the Buy button. A non-null buyPageUrl is used as is, even when empty.
 * Otherwise ids "4", "1" and "6" map to fixed pages, and any other id keeps the accounts URL with
 * the product id appended as a query parameter.
 */
package net.solrovex.license;

import com.centerkey.utils.BareBonesBrowserLaunch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PurchaseListener implements ActionListener {
    PurchaseListener(LicenseDialog dialog) {
    }

    public final void actionPerformed(ActionEvent actionevent) {
        String productID = LicenseEntryPoint.getProductId();
        String buyPageUrl = LicenseEntryPoint.buyPageUrl;
        String url = "https://accounts.vendor.example/Purchase.aspx?btn=buttonsubmit&productid=" + LicenseEntryPoint.getProductId();
        if (buyPageUrl == null) {
            // When buyPageUrl is null the product id must be non-null, or equals throws. For
            // example, id "9" keeps the accounts URL ending in productid=9.
            if (productID.equals("4"))
                url = "http://www.product-one.example/purchase.html";
            else if (productID.equals("1"))
                url = "http://www.product-two.example/purchase.html";
            else if (productID.equals("6"))
                url = "http://www.product-three.example/purchase.html";
        } else {
            url = buyPageUrl;
        }
        if (url != null) {
            BareBonesBrowserLaunch.openURL(url);
        }
    }
}
