package com.evbevex.candyselfiecamera;

/**
 * Use this class to get all permissions instances
 *
 */
public final class Manifest {

    /**
     *  Permissions
     */
    public static final class permission {

        /**
         * Allows access to the flashlight
         */
        public static final java.lang.String FLASHLIGHT = "android.permission.FLASHLIGHT";

    }

}
