/*
 * Request methods, POST only; HttpRequest.send uses the constant's name as the connection's
 * method.
 */
package com.android.util.http.request;

public enum HttpMethod {
    POST
}
