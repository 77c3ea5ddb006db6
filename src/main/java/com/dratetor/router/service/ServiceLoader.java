/*
 * Rebuilds the component and event pools from scratch. init empties both, registers a fixed list
 * of components in order, then fills the protocol fields of each registered component. Injection
 * runs last, so a component can receive one registered after it. register gives each component its
 * simple class name as a title, records as protocols every interface its class chain implements
 * together with their superinterfaces, adds it to ComponentPool, and binds each named game event
 * to one of its public methods at priority 0.
 */
package com.dratetor.router.service;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.UniversalComponent;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.process.AutowiredProcess;

import sdk.proxy.component.AppToolComponent;
import sdk.proxy.component.ChannelToolComponent;
import sdk.proxy.component.CollectionComponent;
import sdk.proxy.component.CheckToolComponent;
import sdk.proxy.component.DownloadToolComponent;
import sdk.proxy.component.GameProxyToolComponent;
import sdk.proxy.component.ObbDownloaderComponent;
import sdk.proxy.component.PermissionComponent;
import sdk.proxy.component.HWYComponent;
import sdk.proxy.component.ProjectToolComponent;
import sdk.proxy.component.ReflectToolComponent;
import sdk.proxy.component.ScreenToolComponent;
import sdk.proxy.component.SplashComponent;
import sdk.proxy.component.StringToolComponent;
import sdk.proxy.component.XGPushComponent;
import sdk.proxy.component.XmlToJsonComponent;

/**
 * Registers the program's components, each under its class's simple name and any further titles,
 * with the protocols it implements, and the game events that its methods handle.
 */
public class ServiceLoader {

    public static void init() {
        // Clearing first makes init repeatable; without it, a second call would register every
        // component twice and the old instances would still win lookups.
        ComponentPool.getInstance().getAllComponents().clear();
        EventMethodPool.getInstance().getAllEvents().evictAll();

        register(new StringToolComponent());
        register(new ReflectToolComponent());
        register(new AppToolComponent());
        register(new ChannelToolComponent());
        register(new XmlToJsonComponent());
        register(new DownloadToolComponent());
        register(new CheckToolComponent());
        register(new ScreenToolComponent());
        register(new ProjectToolComponent(), "BuglyId", "buglyId");
        register(new GameProxyToolComponent());
        register(new CollectionComponent());
        // PermissionComponent below also binds doCheckPermissions and doCheckRequisitePermissions.
        // At equal priority 0 an event's list keeps the order of addition, so UniversalComponent's
        // handler comes first.
        register(new UniversalComponent(),
                "doCheckPermissions", "doCheckPermissions",
                "doCheckRequisitePermissions", "checkRequisitePermissions",
                "gameHasRequisiteSelfPermissions", "gameHasRequisiteSelfPermissions",
                "gameHasSelfPermissions", "gameHasSelfPermissions",
                "setLanguage", "setLanguage",
                "gameArea", "gameArea");
        register(new PermissionComponent(),
                "doCheckPermissions", "doCheckPermissions",
                "doCheckRequisitePermissions", "checkRequisitePermissions");
        // Event and method names may differ: the game event "doSplash" calls u3dShowSplash.
        register(new SplashComponent(),
                "doSplash", "u3dShowSplash",
                "u3dCloseSplash", "u3dCloseSplash",
                "cocos2dShowSplash", "cocos2dShowSplash",
                "cocos2dCloseSplash", "cocos2dCloseSplash");
        // The push plug-in's titles in sdk.xml's Plugins and ycPlugins; the extend events by their extend_event.
        XGPushComponent xgPush = new XGPushComponent();
        // These titles are added before register, so getComponentByTitle finds the push component
        // by either of them as well as by "XGPushComponent".
        xgPush.getTitles().add("xinge");
        xgPush.getTitles().add("android_xgpush");
        register(xgPush,
                "doBindPushTag", "bindPushTag",
                "doUnBindPushTag", "unBindPushTag",
                "doUnBindAllPushTag", "unBindAllPushTag",
                "extend_event_bind_push_tag", "extendEventBindPushTag",
                "extend_event_unbind_push_tag", "extendEventUnBindPushTag",
                "extend_event_unbind_all_tag", "extendEventUnBindAllPushTag");
        register(new ObbDownloaderComponent(),
                "doCheckObb", "checkObb",
                "setPublicKey", "setPublicKey",
                "ObbPath", "ObbPath",
                "crcValue", "crcValue",
                "publicKey", "publicKey");
        register(new HWYComponent(),
                "BindAction", "getBindAction",
                "BindMsg", "getBindMsg",
                "Uuid", "getUuid",
                "call_tourist_change", "cocos2dShowAntiAddiction",
                "call_certifc_change", "cocos2dShowRealNameRegister",
                "doShowAntiAddictionQuery", "u3dShowAntiAddiction",
                "doShowRealNameRegister", "u3dShowRealNameRegister",
                "event_set_extend", "setExtend",
                "useInner", "useInner",
                "isInReviewState", "isInReviewState");

        for (BaseComponent component : ComponentPool.getInstance().getAllComponents()) {
            AutowiredProcess.inject(component);
        }
    }

    /** events: pairs of game event name and method name. */
    private static void register(BaseComponent component, String... events) {
        // The simple name serves both as a title and as the title stored with each event handler,
        // for example "SplashComponent".
        String title = component.getClass().getSimpleName();
        component.getTitles().add(title);
        for (Class<?> type = component.getClass(); type != null; type = type.getSuperclass()) {
            addProtocols(component, type.getInterfaces());
        }
        ComponentPool.getInstance().register(component);
        // Reads events two at a time: the pair ("doSplash", "u3dShowSplash") binds event doSplash
        // to method u3dShowSplash. An odd count makes events[i + 1] throw
        // ArrayIndexOutOfBoundsException. An unknown method name makes EventMethodPool.register
        // throw IllegalArgumentException, which ends init.
        for (int i = 0; i < events.length; i += 2) {
            EventMethodPool.getInstance().register(events[i], title, component.getClass(), events[i + 1], 0);
        }
    }

    /**
     * Adds each interface not yet present and then recurses into its superinterfaces. The contains
     * check skips duplicates and stops a branch that was already added. For a class implementing
     * A, where A extends B, the protocols become [A, B].
     */
    private static void addProtocols(BaseComponent component, Class<?>[] interfaces) {
        for (Class<?> protocol : interfaces) {
            if (!component.getProtocols().contains(protocol)) {
                component.getProtocols().add(protocol);
                addProtocols(component, protocol.getInterfaces());
            }
        }
    }
}
