package sdk.protocol.model;

/**
 * The roundtable name of the router's collection report.
 */
public class CollectInfo extends com.dratetor.router.model.CollectInfo {
}
