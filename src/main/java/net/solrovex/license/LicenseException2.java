/*
 * Checked exception for licensing errors. The message-and-cause form attaches the cause through
 * the commons-httpclient ExceptionUtil helper instead of the superclass constructor.
 */
package net.solrovex.license;

import org.apache.commons.httpclient.util.ExceptionUtil;

public final class LicenseException2 extends Exception {
    public LicenseException2() {
    }

    public LicenseException2(String message) {
        super(message);
    }

    public LicenseException2(String msg, Throwable cause) {
        super(msg);
        ExceptionUtil.initCause(this, cause);
    }
}
