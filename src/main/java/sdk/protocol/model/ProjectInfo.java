/*
 * Wraps the router's project info for plug-ins, passing most reads straight through but taking the
 * ad code from the channel component.
 */
package sdk.protocol.model;

import com.dratetor.router.core.Util;

/**
 * The roundtable view of the router's project settings.
 */
public class ProjectInfo {

    private final com.dratetor.router.model.ProjectInfo info;

    public ProjectInfo(com.dratetor.router.model.ProjectInfo info) {
        this.info = info;
    }

    public int getEnterType() {
        return info.getEnterType();
    }

    public String getChannelCode() {
        // The router's channel field under a roundtable name.
        return info.getChannel();
    }

    public String getAdCode() {
        // Null when the router has no channel component.
        return Util.getChannelComponent() == null ? null : Util.getChannelComponent().adCode();
    }

    public String getAppId() {
        return info.getAppId();
    }

    public String getAppTitle() {
        return info.getAppTitle();
    }

    public String getLanguageName() {
        return info.getLanguageName();
    }
}
