package com.sydalia.agent.core.data.policy;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.model2.OrderData;
import com.sydalia.agent.core.data.model.Order;
import com.sydalia.agent.core.data.parser.OrderParser;

import org.json.JSONObject;

/**
 * Parses the order detail into a single-entry OrderData. The uid is passed through to
 * OrderParser.
 */
final class OrderQueryParser extends JsonParser {

    private final long uid;

    OrderQueryParser(final long uid) {
        this.uid = uid;
    }

    @Override
    public final Object parse(final JSONObject response) {
        OrderData result = new OrderData(response);
        // On failure nothing is parsed and orders is left untouched, so callers must check
        // success before reading it.
        if (result.success) {
            Order order = OrderParser.parseOrder(uid, response);
            result.orders.add(order);
        }
        return result;
    }
}
