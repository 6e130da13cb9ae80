/*
 * Supplies the TrueLicense LicenseParam that a LicenseManager reads: a subject name, a per-user
 * preferences node, and key store and cipher parameters that are both built from one password.
 */
package net.solrovex.license;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseParam;

import java.util.prefs.Preferences;

public class LicenseParams implements LicenseParam {
    private String subject;
    private KeyStoreParam publicStoreParam;
    private CipherParam cipherParam;

    public LicenseParams(String subject, String passwd) {
        this.subject = subject;
        // Both helpers receive this instance before publicStoreParam is assigned, so their
        // constructors must not rely on getKeyStoreParam.
        this.cipherParam = new CipherKeyParam(this, passwd);
        this.publicStoreParam = new PublicCertKeyStoreParam(this, passwd);
    }

    public String getSubject() {
        return this.subject;
    }

    public Preferences getPreferences() {
        // Every instance returns the same user node, keyed by this package.
        return Preferences.userNodeForPackage(LicenseParams.class);
    }

    public KeyStoreParam getKeyStoreParam() {
        return this.publicStoreParam;
    }

    public CipherParam getCipherParam() {
        return this.cipherParam;
    }
}
