package com.android.util.net.parser;

import org.json.JSONObject;

/**
 * Turns the JSON object of a reply into the result that the request's callback gets. It runs off
 * the main thread; an exception it throws is reported as a failure.
 */
public abstract class JsonParser {

    public abstract Object parse(JSONObject json) throws Exception;
}
