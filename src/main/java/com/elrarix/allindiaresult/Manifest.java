/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package com.elrarix.allindiaresult;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.elrarix.allindiaresult.permission.C2D_MESSAGE";
    }
}
