/*
 * Declares the app-specific C2D_MESSAGE permission name as a string constant.
 */
package com.hp.order;

final public class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.hp.order.permission.C2D_MESSAGE";
    }
}
