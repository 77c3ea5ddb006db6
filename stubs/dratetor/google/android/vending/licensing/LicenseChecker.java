// Stand-in: the Google Play Licensing Library's LicenseChecker (renamed package). Google Play's licence
// server can't be had, so the check always refuses: the app is never licensed.
package dratetor.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

    public LicenseChecker(Context context, String encodedPublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(Policy.NOT_LICENSED);
    }
}
