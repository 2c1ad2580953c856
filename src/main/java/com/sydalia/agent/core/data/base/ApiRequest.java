/*
 * Adds to HttpRequest so that building the body also sets the request up as a DES3-encrypted POST.
 */
package com.sydalia.agent.core.data.base;

import com.android.util.net.callback.ApiCallback;
import com.android.util.http.cipher.CipherType;
import com.android.util.http.request.HttpMethod;
import com.android.util.http.request.HttpRequest;
import com.android.util.net.parser.JsonParser;

import org.json.JSONObject;

public final class ApiRequest extends HttpRequest {

    public ApiRequest(String url, ApiCallback apiCallback, JsonParser parser) {
        super(url, apiCallback, parser);
    }

    /**
     * body内容
     */
    public final JSONObject buildBody() {
        // Method and cipher are set as a side effect of buildBody, before the shared common
        // parameters are returned as the body.
        setMethod(HttpMethod.POST);
        setEncrypt("", CipherType.DES3);

        return CommonParams.buildParams();
    }
}
