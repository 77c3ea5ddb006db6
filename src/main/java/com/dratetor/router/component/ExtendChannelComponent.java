/*
 * Adds shortcut getters to the channel base. Each getter returns whatever ToolHelper supplies for
 * that protocol, looked up on every call rather than kept in a field.
 */
package com.dratetor.router.component;

import com.dratetor.router.helper.ToolHelper;

import sdk.proxy.protocol.AppToolProtocol;
import sdk.proxy.protocol.CheckToolProtocol;
import sdk.proxy.protocol.GameProxyToolProtocol;
import sdk.proxy.protocol.ProjectToolProtocol;
import sdk.proxy.protocol.ScreenToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;

/**
 * A channel component with the tool components at hand.
 */
public abstract class ExtendChannelComponent extends ChannelServiceComponent {

    /**
     * These are the same lookups ExtendServiceComponent makes, so a tool call behaves alike in
     * channel and service components.
     */
    public StringToolProtocol stringTool() {
        return ToolHelper.stringTool();
    }

    public AppToolProtocol appTool() {
        return ToolHelper.appTool();
    }

    public GameProxyToolProtocol gameProxyTool() {
        return ToolHelper.gameProxyTool();
    }

    public CheckToolProtocol checkTool() {
        return ToolHelper.checkTool();
    }

    public ScreenToolProtocol screenTool() {
        return ToolHelper.screenTool();
    }

    public ProjectToolProtocol projectTool() {
        return ToolHelper.projectTool();
    }
}
