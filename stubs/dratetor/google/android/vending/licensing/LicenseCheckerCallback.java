// Stand-in: the Google Play Licensing Library's LicenseCheckerCallback (renamed package).
package dratetor.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void dontAllow(int reason);
}
