/*
 * Names a React bundle and module and returns a package as Object.
 */
package com.dratetor.router.protocol.function.react;

public interface ReactBundleProtocol {
    String bundleName();

    String moduleName();

    Object getReactPackage();
}
