/*
 * Loads the encrptkey native library when the class is first initialised, and exposes its getKey
 * function.
 */
package com.sydalia.agent.core.data.base;

public class KeyGenerator {
    static {
        System.loadLibrary("encrptkey");
    }

    public native String getKey();
}
