package sdk.protocol.model;

/**
 * The roundtable plug-ins' params: the router's, with the raw value lookup.
 */
public class Params extends com.dratetor.router.utils.Params {

    public Object get(String key) {
        return getParams().get(key);
    }
}
