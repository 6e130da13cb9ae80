/*
 * Checks an installed license file with a TrueLicense LicenseManager and, on success, copies its
 * product fields into LicenseEntryPoint and into static fields that the getters expose.
 * findLicenseFile scans the product config folder and picks one candidate, and verify hands that
 * choice to verifyFile. verifyFile decodes the content and checks the product and sub-product ids.
 * It then works out a trial's end from a marker file in the temp folder and accepts the license
 * only if it covers the running version. All results are shared static state, so they reflect the
 * most recent verifyFile call.
 */
package net.solrovex.license;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseContentException;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.NoLicenseInstalledException;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class LicenseVerifier {
    /**
     * Built once when the class loads, with the subject fixed as "Application" and the
     * ProductStrings password.
     */
    private static LicenseManager manager = new LicenseManager(new LicenseParams("Application", ProductStrings.value));

    /**
     * Returns the first file that verifies and is not a TrialLicense.lic file. Failing that, it
     * returns the last trial file that verified. If every file fails only with "License is not
     * valid for", the result is null. Otherwise the last file examined is returned so that
     * verify() reports its error. Example: expired A.lic plus a good XTrialLicense.lic gives the
     * trial file. A lone expired A.lic gives A.lic, so verify() rethrows the expiry.
     */
    static File findLicenseFile() {
        File f = null;
        File[] files = new File(LicenseEntryPoint.productConfigHome).listFiles(new LicenseFileFilter());
        if (files == null) {
            return null;
        }
        boolean isvalidLic = false;
        boolean licenseInValid = true;
        File tempFile = null;
        for (int i = 0; i < files.length; ++i) {
            String licName = files[i].getName();
            f = files[i];
            try {
                isvalidLic = LicenseVerifier.verifyFile(files[i]);
                // A verified trial file is only remembered, so a later full license still wins.
                if (licName.endsWith("TrialLicense.lic")) {
                    tempFile = files[i];
                    continue;
                }
                tempFile = files[i];
                return files[i];
            } catch (Exception e) {
                // Wrong-product failures are skipped silently. Any other failure, such as expiry,
                // makes a file worth returning so its error can surface.
                if (e.toString().contains("License is not valid for")) continue;
                licenseInValid = false;
            }
        }
        // isvalidLic is written only when verifyFile returns, so it stays true once any file has
        // verified. An empty folder leaves both flags unchanged and yields null.
        if (isvalidLic || !licenseInValid) {
            if (tempFile != null) {
                return tempFile;
            }
            return f;
        }
        return null;
    }

    /**
     * Returns true or throws: verifyFile never returns false, and a null choice becomes
     * NoLicenseInstalledException. The chosen file is verified again, so its fields overwrite
     * whatever the scan left.
     */
    public static boolean verify() throws Exception {
        return LicenseVerifier.verifyFile(LicenseVerifier.findLicenseFile());
    }

    /**
     * Returns true on success. Any failure, including checked exceptions from TrueLicense, is
     * rethrown unchanged through sneakyThrow.
     */
    private static boolean verifyFile(File ff) {
        try {
            File f2 = ff;
            LicenseActivator.hashToken(LicenseEntryPoint.getInstanceType() + LicenseEntryPoint.getCurrentVersion());
            if (f2 == null) {
                f2 = new File(LicenseEntryPoint.productConfigHome);
                throw new NoLicenseInstalledException("Sorry, we did not find license for " + LicenseEntryPoint.getInstanceType() + " at location " + f2.getAbsolutePath());
            }
            // The manager decodes and verifies the raw key bytes. Its exceptions propagate as they
            // are.
            LicenseContent content = manager.verify(Files.readAllBytes(f2.toPath()));
            Date trialStartDateUTC = null;
            Date now = new Date();
            String tmpDir = System.getProperty("java.io.tmpdir");
            // The trial marker is named by a hash of instance type plus version, giving each pair
            // its own file. Its last-modified time stands for the trial start.
            String tmpFile = LicenseActivator.hashToken(LicenseEntryPoint.getInstanceType() + LicenseEntryPoint.getCurrentVersion()) + ".bin";
            File fz = new File(tmpDir + "/" + tmpFile);
            String stringProdId = field(content, "productId");
            String productIdFromKit = LicenseEntryPoint.getProductId();
            // Product ids are compared only when both are present, ignoring case. This message
            // prefix is what findLicenseFile uses to skip wrong-product files.
            if (stringProdId != null && productIdFromKit != null && !productIdFromKit.equalsIgnoreCase(stringProdId)) {
                throw new Exception("License is not valid for " + LicenseEntryPoint.getProductName() + ".");
            }
            String stringSubProductId = field(content, "subProductId");
            String subProductId = LicenseEntryPoint.getSubProductId();
            // An absent sub-product id becomes empty, which skips the mismatch check below.
            if (stringSubProductId == null) {
                stringSubProductId = "";
            }
            if (subProductId != null && stringSubProductId != null && !stringSubProductId.equalsIgnoreCase("") && !subProductId.equalsIgnoreCase(stringSubProductId)) {
                // For product 4, a license with sub-product 1 is accepted by any installation and
                // switches it to sub-product 1. Any other mismatch is rejected.
                if (stringProdId.equalsIgnoreCase("4")) {
                    if (stringSubProductId.equalsIgnoreCase("1")) {
                        LicenseEntryPoint.setSubProductId(stringSubProductId);
                    } else if (!stringSubProductId.equalsIgnoreCase(subProductId)) {
                        throw new Exception("License is not valid for " + LicenseEntryPoint.getInstanceType() + ".");
                    }
                } else {
                    throw new Exception("License is not valid for " + LicenseEntryPoint.getInstanceType() + ".");
                }
            }
            String supportedVer = field(content, "licenseSupport");
            userType = field(content, "userType");
            displayName = field(content, "displayName");
            String descriptionDoc = null;
            // Any non-empty userType other than Trial counts as paid and is normalized to Valid.
            // For example, displayName X with consumer amount 5 gives "X(5)".
            if (userType != null && !userType.equalsIgnoreCase("") && !userType.equalsIgnoreCase("Trial")) {
                descriptionDoc = displayName + "(" + content.getConsumerAmount() + ")";
                userType = "Valid";
            } else {
                if (displayName != null && !displayName.equalsIgnoreCase("")) {
                    userType = "Trial";
                    descriptionDoc = "Trial to " + displayName;
                } else {
                    descriptionDoc = "Trial Version";
                    displayName = "Trial Version";
                }
                // With a marker present, the trial ends one month after its modification time
                // (Calendar field 2 is MONTH), capped at notAfter. Without a marker, notAfter
                // alone applies.
                if (fz.exists()) {
                    long lastModifiedTrialTime = fz.lastModified();
                    Calendar calTr = Calendar.getInstance(Locale.ENGLISH);
                    calTr.setTimeInMillis(lastModifiedTrialTime);
                    calTr.add(2, 1);
                    Date endDateTrial = content.getNotAfter();
                    trialStartDateUTC = calTr.getTime();
                    if (endDateTrial.before(trialStartDateUTC)) {
                        trialStartDateUTC = endDateTrial;
                    }
                } else {
                    trialStartDateUTC = content.getNotAfter();
                }
                // Days are stored before the expiry test. An expired trial fails once now reaches
                // its end date and leaves the previous day count in place.
                LicenseVerifier.setRemainingDays(now, trialStartDateUTC);
                if (!now.before(trialStartDateUTC)) {
                    throw new LicenseContentException("exc.licenseHasExpired");
                }
            }
            String currentVersion = LicenseEntryPoint.getCurrentVersion();
            // Only when LicenseActivator accepts the licenseSupport value against the running
            // version is the data published. Otherwise LicenseException is thrown below.
            if (LicenseActivator.isSameMajorMinorVersion(supportedVer, currentVersion)) {
                Date dateAfter = content.getNotAfter();
                // Recomputes the day count from notAfter for every accepted license, replacing the
                // figure from the trial branch.
                LicenseVerifier.setRemainingDays(new Date(), dateAfter);
                LicenseEntryPoint.setLicensedTo(descriptionDoc);
                // isHotfix is set when matchesIfSet rejects the current version against
                // hotfixVersion. The message then comes from the license.
                if (!LicenseActivator.matchesIfSet(currentVersion, field(content, "hotfixVersion"))) {
                    isHotfix = true;
                    hotfixMessage = field(content, "hotfixMessage");
                } else {
                    isHotfix = false;
                }
                String verificationCodeStr = field(content, "verificationCode");
                verificationCode = verificationCodeStr;
                String typeOfPro = field(content, "productType");
                if (typeOfPro != null && !typeOfPro.equalsIgnoreCase("")) {
                    LicenseEntryPoint.setProductType(typeOfPro);
                }
                if ((stringSubProductId = field(content, "subProductId")) != null && !stringSubProductId.equalsIgnoreCase("")) {
                    LicenseEntryPoint.setSubProductId(stringSubProductId);
                }
                // userType is not Valid only after the trial branch ran, so trialStartDateUTC is
                // set here. The first marker is dated 30 days before the trial end (Calendar field
                // 5 is DATE).
                if (!fz.exists() && !"valid".equalsIgnoreCase(userType)) {
                    Calendar calTr1 = Calendar.getInstance(Locale.ENGLISH);
                    calTr1.setTimeInMillis(trialStartDateUTC.getTime());
                    calTr1.add(5, -30);
                    LicenseActivator.createTrialMarker(calTr1.getTime());
                }
                return true;
            }
            throw new LicenseException("This Application Version is not supported under installed license.");
        } catch (Throwable t) {
            // sneakyThrow never returns, so the throw statement only satisfies the compiler.
            throw LicenseVerifier.sneakyThrow(t);
        }
    }

    // the maker's product fields, which TrueLicense 1.33 carries in the licence's extra map
    private static String field(LicenseContent content, String name) {
        // Yields null when the extra data is not a Map or lacks the key. A non-String value raises
        // ClassCastException.
        Object extra = content.getExtra();
        return extra instanceof Map ? (String) ((Map) extra).get(name) : null;
    }

    public static String getUserType() {
        return userType;
    }

    public static boolean isHotfix() {
        return isHotfix;
    }

    public static String getHotfixMessage() {
        return hotfixMessage;
    }

    public static String getVerificationCode() {
        return verificationCode;
    }

    private static void setRemainingDays(Date date1, Date date2) {
        if (date1.before(date2)) {
            // Whole days left, truncated, since 86400000 ms is one day. For example, 36 hours
            // gives 1. Nothing is written unless date1 is before date2.
            LicenseEntryPoint.trialDays = (int) ((date2.getTime() - date1.getTime()) / 86400000);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These fields are written during verifyFile even when it later throws, so they may hold
     * values from the last file examined.
     */
    private static String userType = null;
    private static String displayName = null;
    private static boolean isHotfix = false;
    private static String hotfixMessage = null;
    private static String verificationCode = null;
}
