package sdk.proxy.protocol;

public interface ProjectToolProtocol {
    void saveProxyInfo(String key, String value);

    /** The value saved under the key, or null. */
    String getProxyInfoByKey(String key);

    /** Closes the game's activity and ends the process. */
    void exitGame();
}
