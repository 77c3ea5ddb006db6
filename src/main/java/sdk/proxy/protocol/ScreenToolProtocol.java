package sdk.proxy.protocol;

public interface ScreenToolProtocol {
    /** True when the game's activity is in landscape. */
    boolean screenOrientation();
}
