/*
 * Exposes a custom permission name as a compile-time string constant.
 */
package com.velrono.ganklol;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE = "com.ralletec.rcsdk.test.permission.C2D_MESSAGE";
    } 
}
