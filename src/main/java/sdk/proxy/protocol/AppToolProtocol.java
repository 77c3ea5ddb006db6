package sdk.proxy.protocol;

public interface AppToolProtocol {
    /** The application's manifest meta-data value for the key, or null. */
    String getMetaData(String key);
}
