/*
 * Wraps component-level steps as consumers over ServiceComponent: init, SDK login finish, enter
 * game, level change and role creation. Init first copies the given map into the component's own
 * "component.params" Params, then calls init with that same object, so init sees the new values.
 * Codes 200, 201 and 205 to 207 are set before each call, and failures are printed and toasted.
 * The game-event consumers replace a null Params with an empty one.
 */
package com.dratetor.router.consumer;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.utils.Params;

import java.util.Map;

public class ComponentLifecycleConsumer {

    public class Init implements Consumer<ServiceComponent> {
        private Map<String, Object> mapParams;

        public Init(Map<String, Object> mapParams) {
            this.mapParams = mapParams;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                ((Params)component.getParams("component.params")).setParams(mapParams);
                component.setCurrentEvent(200);
                component.init((Params) component.getParams("component.params"));
                // Channel components are not marked initialized here; every other component is,
                // but only after init returns without throwing.
                if(!(component instanceof ChannelServiceComponent)) {
                    component.setInit(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Holds the ChannelInfo as given and passes it to sdkLoginFinish with code 201; a null value
     * is not replaced here.
     */
    public class SdkLoginFinish implements Consumer<ServiceComponent> {
        private ChannelInfo info;

        public SdkLoginFinish(ChannelInfo info) {
            this.info = info;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(201);
                component.sdkLoginFinish(info);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    public class EnterGame implements Consumer<ServiceComponent> {
        private Params params;

        public EnterGame(Params params) {
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent component) {
            // A null params becomes a fresh empty Params, so enterGame never receives null; each
            // accept creates its own new object.
            try {
                component.setCurrentEvent(205);
                component.enterGame(params == null ? new Params() : params);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    public class LevelChange implements Consumer<ServiceComponent> {
        private Params params;

        public LevelChange(Params params) {
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(206);
                // Same null substitution as EnterGame, with code 206.
                component.levelChange(params == null ? new Params() : params);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    public class CreateRole implements Consumer<ServiceComponent> {
        private Params params;

        public CreateRole(Params params) {
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent component) {
            try {
                component.setCurrentEvent(207);
                component.createRole(params == null ? new Params() : params);
            } catch (Exception e) {
                e.printStackTrace();
                Util.toastError();
            }
        }
    }

    /**
     * Each factory returns a new inner-class instance tied to this ComponentLifecycleConsumer.
     */
    public Init newInit(Map<String, Object> mapParams) {
        return new Init(mapParams);
    }

    public SdkLoginFinish newSdkLoginFinish(ChannelInfo info) {
        return new SdkLoginFinish(info);
    }

    public EnterGame newEnterGame(Params params) {
        return new EnterGame(params);
    }

    public LevelChange newLevelChange(Params params) {
        return new LevelChange(params);
    }

    public CreateRole newCreateRole(Params params) {
        return new CreateRole(params);
    }

}
