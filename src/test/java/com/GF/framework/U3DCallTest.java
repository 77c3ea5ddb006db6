/*
 * Tests how a JSON event from the game is routed. A recorder component is registered under the
 * title "recorder" with event-name-to-method pairs, and each event sent is traced by the calls it
 * records. The order is the control hook, the before hook with the raw data, the handler, then the
 * after hook. The answer "stop" from either hook ends the event there.
 */
package com.GF.framework;

import static org.junit.Assert.assertEquals;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.utils.Params;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class U3DCallTest {

    public static class Recorder extends ServiceComponent {
        final List<String> calls = new ArrayList<>();
        /**
         * An empty answer lets the event go on; tests set "stop" to cancel it.
         */
        String controlAnswer = "";
        String beforeAnswer = "";

        public String control(String json) {
            calls.add("control");
            return controlAnswer;
        }

        public String before(String data) {
            calls.add("before " + data);
            return beforeAnswer;
        }

        public void withParams(Params params) {
            calls.add("params " + params.getString("k"));
        }

        public void withString(String text) {
            calls.add("string " + text);
        }

        public void none() {
            calls.add("none");
        }

        public void after(String data) {
            calls.add("after " + data);
        }
    }

    private Recorder recorder;

    @Before
    public void register() {
        recorder = new Recorder();
        recorder.getTitles().add("recorder");
        ComponentPool.getInstance().register(recorder);
        String[] events = {"controllEvent", "control", "before_evt", "before", "evt", "withParams",
                "after_evt", "after", "str", "withString", "bare", "none"};
        // The array is read in pairs, event name then method name, so six events map onto six
        // methods.
        for (int i = 0; i < events.length; i += 2) {
            EventMethodPool.getInstance().register(events[i], "recorder", Recorder.class, events[i + 1], 0);
        }
    }

    @Test
    public void anEventRunsItsHooksAroundTheHandlerWithParamsAStringOrNothing() {
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"evt\",\"eventData\":{\"k\":\"v\"}}");
        // An object payload reaches a Params handler as parsed keys, while the hooks receive it as
        // JSON text.
        assertEquals("[control, before {\"k\":\"v\"}, params v, after {\"k\":\"v\"}]", recorder.calls.toString());
        recorder.calls.clear();

        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"str\",\"eventData\":\"text\"}");
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"bare\"}");
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"unknown\",\"eventData\":{}}");
        SDKProxyManager.SendToSDKProxy("{\"eventData\":{}}");
        // The control hook runs for every event, even one with an unknown name or no name. Only a
        // registered name reaches a handler, with a string payload or with none.
        assertEquals("[control, string text, control, none, control, control]", recorder.calls.toString());
    }

    @Test
    public void theControlAndBeforeHooksCancelTheEvent() {
        recorder.beforeAnswer = "stop";
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"evt\",\"eventData\":{\"k\":\"v\"}}");
        assertEquals("[control, before {\"k\":\"v\"}]", recorder.calls.toString());
        recorder.calls.clear();

        recorder.controlAnswer = "stop";
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"evt\",\"eventData\":{\"k\":\"v\"}}");
        // A stop from control prevents even the before hook.
        assertEquals("[control]", recorder.calls.toString());
    }

    @Test
    public void aDisabledComponentIsNotCalled() {
        recorder.setStatus(false);
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"bare\"}");
        // With status false the component gets no call, not even the control hook.
        assertEquals("[]", recorder.calls.toString());
    }
}
