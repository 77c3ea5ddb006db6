package sdk.protocol.model;

/**
 * The player's real-name state, as the router's AuthStatus.
 */
public enum AuthStatus {
    young, adult, nonage
}
