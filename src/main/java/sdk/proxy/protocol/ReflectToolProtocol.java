package sdk.proxy.protocol;

/**
 * Calls methods by name; a class or method that is absent only logs, and the call returns null.
 */
public interface ReflectToolProtocol {
    /** A static method, its parameter types taken from the arguments' classes. */
    Object invoke(String className, String methodName, Object[] args);

    Object invoke(String className, String methodName, Class[] paramTypes, Object... args);

    /** An instance method of target. */
    Object invoke(String className, String methodName, Object target, Class[] paramTypes, Object[] args);
}
