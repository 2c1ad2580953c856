/*
 * Builds an AddressData from a server reply to an address request and, for the operation fixed at
 * construction, sets a message and mirrors the result into local storage through DataApi. The
 * constructor takes the uid, the submitted address and the operation. parse reads data.success
 * from AddressData and writes to DataApi only on success. ADD and UPDATE save the single address,
 * DELETE removes it, and GET rebuilds the whole list for the uid. GET uses literal messages; the
 * other three use string resources.
 */
package com.sydalia.agent.core.data.handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.detail.AddressData;
import com.sydalia.agent.core.data.parse.model.AddressInfo;
import com.sydalia.common.AppConfig;

/**
 * 地址相关响应包解析
 */
public final class AddressResponseParser extends JsonParser {
    /**
     * The uid of every address record this parser builds or saves.
     */
    private long uid;
    /**
     * The caller's own address object; ADD writes the server id and the uid into this same
     * instance before saving it, so the caller sees those changes.
     */
    private AddressInfo address;
    /**
     * Chooses the branch in parse; switching on a null enum throws NullPointerException, so it
     * must be set.
     */
    private AddressOperation operation;

    public AddressResponseParser(long uid, AddressInfo address, AddressOperation operation) {
        this.uid = uid;
        this.address = address;
        this.operation = operation;
    }

    /**
     * 数据解析
     */
    @Override
    public Object parse(JSONObject json) throws JSONException {
        AddressData data = new AddressData(json);
        // There is no default branch, so an operation not listed returns the data with the message
        // AddressData set.
        switch (operation) {
            case ADD: // 添加地址
                if (data.success) {
                    data.msg = AppConfig.getString(R.string.data_address_add_success);
                    // optLong yields 0 when "id" is missing or not numeric, so a success reply
                    // without an id stores recordId 0 on both data and address.
                    long recordId = json.optLong("id");
                    data.recordId = recordId;
                    address.recordId = recordId;
                    address.uid = uid;
                    // Called only after recordId and uid are set, so the stored record carries the
                    // server id.
                    DataApi.saveAddressRecord(address);
                } else {
                    data.msg = AppConfig.getString(R.string.data_address_add_failed);
                }
                break;
            case UPDATE: // 更新地址
                if (data.success) {
                    data.msg = AppConfig.getString(R.string.data_address_update_success);
                    long recordId = json.optLong("id");
                    data.recordId = recordId;
                    // UPDATE saves the address as passed in; the response id only goes into
                    // recordId.
                    DataApi.saveAddressRecord(address);
                } else {
                    data.msg = AppConfig.getString(R.string.data_address_update_failed);
                }
                break;
            case DELETE: // 删除地址
                if (data.success) {
                    data.msg = AppConfig.getString(R.string.data_address_delete_success);
                    // Removal uses the address exactly as passed in; nothing from the reply is
                    // read here.
                    DataApi.removeAddressRecord(address);
                } else {
                    data.msg = AppConfig.getString(R.string.data_address_delete_failed);
                }
                break;
            case GET: // 获取地址
                if (data.success) {
                    data.msg = "获取成功";
                    JSONArray jr = json.optJSONArray("address");
                    // When "address" is absent, addresses keeps whatever AddressData set and is still
                    // handed to saveAddressRecords.
                    if (jr != null) {
                        int l = jr.length();
                        List<AddressInfo> addresses = new ArrayList<AddressInfo>();
                        for (int i = 0; i < l; i++) {
                            // getJSONObject throws JSONException for a non-object entry, which
                            // parse declares; one bad entry aborts the whole GET before anything
                            // is saved.
                            JSONObject jo = jr.getJSONObject(i);
                            AddressInfo obj = new AddressInfo();
                            obj.uid = uid;
                            obj.recordId = jo.optLong("id");
                            obj.code = jo.optString("code");
                            obj.name = jo.optString("name");
                            obj.phone = jo.optString("phone");
                            obj.region = jo.optString("region");
                            // The inner "address" key holds the detail text, while the outer
                            // "address" key is the array itself.
                            obj.detail = jo.optString("address");
                            addresses.add(obj);
                        }
                        data.addresses = addresses;
                    }
                    // The whole list goes to storage in one call under uid; on an empty array that
                    // list is empty.
                    DataApi.saveAddressRecords(uid, data.addresses);
                } else {
                    data.msg = "获取失败";
                }
                break;
        }
        return data;
    }
}
