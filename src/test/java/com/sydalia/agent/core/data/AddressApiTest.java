/*
 * Tests DataApi.operateAddress against the local server for each operation, checking both the
 * reply and the records DataApi keeps on the device for the user. Each test starts with an
 * approved user from ServerTest and waits for the reply through call. The fixture addresses differ
 * only in their name, so records are told apart by name or by the id that an add fills in.
 */
package com.sydalia.agent.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.detail.AddressData;
import com.sydalia.agent.core.data.handler.AddressOperation;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.AddressInfo;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.common.AppConfig;

import org.junit.Test;

import java.util.List;

/** The agent's delivery addresses: add, change, list and delete, and what the device keeps. */
public class AddressApiTest extends ServerTest {

    private static AddressInfo address(String name) {
        AddressInfo info = new AddressInfo();
        info.name = name;
        info.phone = "13900001111";
        info.code = "110102";
        info.region = "北京市西城区";
        info.detail = "金融大街1号";
        return info;
    }

    @Test
    public void anAddedAddressIsKeptWithItsId() throws Exception {
        UserInfo user = approvedUser();
        AddressInfo info = address("李明");

        // The add writes the server's new id back into the object passed in; the later tests pass
        // that same object to update and delete.
        AddressData data = call(cb -> DataApi.operateAddress(user.uid, AddressOperation.ADD, info, cb));

        assertEquals(AppConfig.getString(R.string.data_address_add_success), data.msg);
        assertTrue(info.recordId > 0);
        List<AddressInfo> stored = DataApi.getAddressRecords(user.uid);
        assertEquals(1, stored.size());
        assertEquals(info.recordId, stored.get(0).recordId);
        assertEquals("金融大街1号", stored.get(0).detail);
    }

    @Test
    public void aChangedAddressReachesTheServerAndTheDevice() throws Exception {
        UserInfo user = approvedUser();
        AddressInfo info = address("李明");
        call(cb -> DataApi.operateAddress(user.uid, AddressOperation.ADD, info, cb));
        info.detail = "复兴门内大街2号";

        AddressData data = call(cb -> DataApi.operateAddress(user.uid, AddressOperation.UPDATE, info, cb));

        assertEquals(AppConfig.getString(R.string.data_address_update_success), data.msg);
        assertEquals("复兴门内大街2号", DataApi.getAddressRecords(user.uid).get(0).detail);
        // GET with no address object reads the list from the server, which shows that the change
        // reached it.
        AddressData list = call(cb -> DataApi.operateAddress(user.uid, AddressOperation.GET, null, cb));
        assertEquals("复兴门内大街2号", list.addresses.get(0).detail);
    }

    @Test
    public void theListReplacesTheStoredAddresses() throws Exception {
        UserInfo user = approvedUser();
        call(cb -> DataApi.operateAddress(user.uid, AddressOperation.ADD, address("李明"), cb));
        call(cb -> DataApi.operateAddress(user.uid, AddressOperation.ADD, address("王芳"), cb));
        AddressInfo stale = address("旧地址");
        stale.uid = user.uid;
        // A record with id 1 is saved straight to the device; the server never received it.
        stale.recordId = 1;
        DataApi.saveAddressRecord(stale);

        // GET replaces the device's records with the server's list, so the saved record is gone
        // and the two added ones remain in the order they were added.
        AddressData data = call(cb -> DataApi.operateAddress(user.uid, AddressOperation.GET, null, cb));

        assertEquals(2, data.addresses.size());
        List<AddressInfo> stored = DataApi.getAddressRecords(user.uid);
        assertEquals(2, stored.size());
        assertEquals("李明", stored.get(0).name);
        assertEquals("王芳", stored.get(1).name);
    }

    @Test
    public void aDeletedAddressLeavesTheDevice() throws Exception {
        UserInfo user = approvedUser();
        AddressInfo info = address("李明");
        call(cb -> DataApi.operateAddress(user.uid, AddressOperation.ADD, info, cb));

        AddressData data = call(cb -> DataApi.operateAddress(user.uid, AddressOperation.DELETE, info, cb));

        assertEquals(AppConfig.getString(R.string.data_address_delete_success), data.msg);
        // Delete also removes the device's copy, so both the device and a new GET are empty.
        assertTrue(DataApi.getAddressRecords(user.uid).isEmpty());
        AddressData list = call(cb -> DataApi.operateAddress(user.uid, AddressOperation.GET, null, cb));
        assertTrue(list.addresses.isEmpty());
    }
}
