/*
 * Calls a public method chosen by class and method name through reflection. Both shorter invoke
 * forms pass a null target to the five-argument form, which suits static methods. Any exception is
 * logged and the call returns null.
 */
package sdk.proxy.component;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;

import sdk.proxy.protocol.ReflectToolProtocol;

public class ReflectToolComponent extends ServiceComponent implements ReflectToolProtocol {

    @Override
    public Object invoke(String className, String methodName, Object[] args) {
        Class[] types = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            // Parameter types are the arguments' runtime classes, so an Integer argument looks up
            // an Integer parameter, not an int one.
            types[i] = args[i].getClass();
        }
        return invoke(className, methodName, null, types, args);
    }

    @Override
    public Object invoke(String className, String methodName, Class[] paramTypes, Object... args) {
        return invoke(className, methodName, null, paramTypes, args);
    }

    @Override
    public Object invoke(String className, String methodName, Object target, Class[] paramTypes, Object[] args) {
        try {
            return Class.forName(className).getMethod(methodName, paramTypes).invoke(target, args);
        } catch (Exception e) {
            Debugger.i("invoke %s.%s failed : %s", className, methodName, e);
            return null;
        }
    }
}
