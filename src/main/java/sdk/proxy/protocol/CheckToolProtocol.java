/*
 * Device checks for root access and for the Xposed framework being present.
 */
package sdk.proxy.protocol;

public interface CheckToolProtocol {
    boolean checkIsRoot();

    boolean checkIsXposedExist();
}
