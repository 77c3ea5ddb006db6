// Stand-in: Universal Image Loader's FailReason under the renamed package, handing on to com.nostra13.universalimageloader.
package com.obbedex.sdk.ft_imageloader.core.assist;

public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {

    public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        super(reason.getType(), reason.getCause());
    }
}
