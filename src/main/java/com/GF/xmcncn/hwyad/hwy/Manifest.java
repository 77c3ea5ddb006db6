/*
 * Holds three custom permission names as string constants in a nested permission class, for
 * reference from code.
 */
package com.GF.xmcncn.hwyad.hwy;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.GF.xmcncn.hwyad.hwy.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.GF.xmcncn.hwyad.hwy.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.GF.xmcncn.hwyad.hwy.permission.MIPUSH_RECEIVE";
    }
}
