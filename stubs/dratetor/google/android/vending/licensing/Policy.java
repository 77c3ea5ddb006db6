// Stand-in: the Google Play Licensing Library's Policy (renamed package): the refusal reason.
package dratetor.google.android.vending.licensing;

public interface Policy {
    int NOT_LICENSED = 0x0231;
}
