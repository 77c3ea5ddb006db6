package sdk.protocol;

/**
 * Supplies a uuid, an app id and a token as strings.
 */
public interface IHWYProtocol {
    String uuid();

    String appid();

    String token();
}
