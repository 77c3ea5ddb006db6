package sdk.proxy.protocol;

public interface ChannelToolProtocol {
    /** A value of the channel file that the package carries, or null. */
    String get(String key);
}
