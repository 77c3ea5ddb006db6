/*
 * Looks up each tool protocol's component in the component pool by its interface and turns a
 * missing registration into null instead of an exception, so every caller must check the result
 * before using it.
 */
package com.dratetor.router.helper;

import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.utils.NotFoundComponentException;

import sdk.proxy.protocol.AppToolProtocol;
import sdk.proxy.protocol.CheckToolProtocol;
import sdk.proxy.protocol.DownloadToolProtocol;
import sdk.proxy.protocol.GameProxyToolProtocol;
import sdk.proxy.protocol.ProjectToolProtocol;
import sdk.proxy.protocol.ScreenToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;

/**
 * The registered tool components; null for one that is not registered.
 */
public class ToolHelper {

    public static StringToolProtocol stringTool() {
        return tool(StringToolProtocol.class);
    }

    public static AppToolProtocol appTool() {
        return tool(AppToolProtocol.class);
    }

    public static GameProxyToolProtocol gameProxyTool() {
        return tool(GameProxyToolProtocol.class);
    }

    public static CheckToolProtocol checkTool() {
        return tool(CheckToolProtocol.class);
    }

    public static ScreenToolProtocol screenTool() {
        return tool(ScreenToolProtocol.class);
    }

    public static ProjectToolProtocol projectTool() {
        return tool(ProjectToolProtocol.class);
    }

    public static DownloadToolProtocol downloadTool() {
        return tool(DownloadToolProtocol.class);
    }

    /**
     * Shared lookup for every accessor above; the type parameter ties the returned component to
     * the protocol class asked for.
     */
    private static <T> T tool(Class<T> protocol) {
        try {
            return ComponentPool.getInstance().getComponent(protocol);
        } catch (NotFoundComponentException e) {
            // The NotFoundComponentException is dropped without logging, unlike the collection
            // reports, so a missing tool shows up only where its null is used.
            return null;
        }
    }
}
