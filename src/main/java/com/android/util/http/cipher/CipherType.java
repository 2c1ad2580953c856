/*
 * A cipher type with one constant, DES3, taken by HttpRequest.setEncrypt.
 */
package com.android.util.http.cipher;

public enum CipherType {
    DES3
}
