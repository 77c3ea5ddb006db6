package sdk.protocol.model;

import com.dratetor.router.model.ChannelInfo;

/**
 * The roundtable name of the router's channel login result.
 */
public class AccountInfo extends ChannelInfo {
}
