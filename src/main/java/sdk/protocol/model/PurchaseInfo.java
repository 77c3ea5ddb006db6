package sdk.protocol.model;

/**
 * The roundtable name of the router's finished payment.
 */
public class PurchaseInfo extends com.dratetor.router.model.PurchaseInfo {
}
