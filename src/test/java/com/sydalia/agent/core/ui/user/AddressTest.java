/*
 * Exercises the delivery address pages: the list page, the add and edit forms with their province,
 * city and district picker, and deletion through a confirm dialog. Each step is checked on screen
 * and on the server, read back through onServer with a GET operation. Pages are opened by
 * replaying the intent the previous page started. The list page is kept in a controller so that
 * pause and resume make it reload.
 */
package com.sydalia.agent.core.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.detail.AddressData;
import com.sydalia.agent.core.data.handler.AddressOperation;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.AddressInfo;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.ui.user.frag.AddressAddFrag;
import com.sydalia.agent.core.ui.user.frag.AddressEditFrag;
import com.sydalia.agent.core.ui.user.frag.UserPageType;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.ui.TitleBarView;

import common.widget.ptr.material.SwipeRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The delivery addresses: the list, adding one with the region picker, editing and deleting it. */
public class AddressTest extends ServerTest {

    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    private static List<AddressInfo> onServer(long uid) throws Exception {
        // The GET result is cast to AddressData; its addresses list is what the tests compare.
        return ((AddressData) call(cb -> DataApi.operateAddress(uid, AddressOperation.GET, null, cb))).addresses;
    }

    /** Taps submit; returns the toast it showed (null for none). */
    private static String submit(Activity form) {
        // Resetting first makes a null result mean this tap showed no toast.
        ShadowToast.reset();
        form.findViewById(R.id.submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anAddressIsAddedWithTheRegionPickerThenEditedAndDeleted() throws Exception {
        UserInfo user = approvedUser();
        // start launches from the application context, so the started intent is read from the
        // application's shadow.
        SimpleFragAct.start(RuntimeEnvironment.getApplication(), UserPageType.USER_ADDRESS.pageInfo);
        ActivityController<SimpleFragAct> listPage = Robolectric.buildActivity(SimpleFragAct.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity list = listPage.get();
        TextView state = list.findViewById(R.id.loading_text);
        // The empty-state text marks that the first list load has finished with no addresses.
        await(() -> "暂无数据".equals(state.getText().toString()));

        list.findViewById(R.id.add_location).performClick();
        Activity add = open(shadowOf(list).getNextStartedActivity());
        assertTrue(page(add) instanceof AddressAddFrag);
        add.findViewById(R.id.choose_region).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.city_list_panel).getVisibility());
        // Picking the first entry in each of the three lists chooses a full province, city and
        // district; that choice's code comes back as 110101.
        for (int id : new int[] {R.id.city_list_province, R.id.city_list_city, R.id.city_list_district}) {
            shadowOf((ListView) add.findViewById(id)).performItemClick(0);
        }
        add.findViewById(R.id.city_list_done).performClick();
        String region = text(add, R.id.region);
        assertTrue(region, region.startsWith("北京"));
        type(add, R.id.address_name, "李明");
        type(add, R.id.address_phone, "13912345678");
        type(add, R.id.address_detail, "金融街1号");
        add.findViewById(R.id.submit).performClick();
        await(add::isFinishing);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        AddressInfo added = onServer(user.uid).get(0);
        assertEquals("金融街1号", added.detail);
        // Long.parseLong compares the code as a number rather than as text.
        assertEquals(110101L, Long.parseLong(added.code));

        listPage.pause().resume();
        ListView rows = ((SwipeRefreshListView) list.findViewById(R.id.auto_pay_auth_list)).getListView();
        // With one address on the server the adapter reports 3, and position 1 is the address row
        // used below.
        await(() -> rows.getAdapter().getCount() == 3);
        shadowOf(rows).performItemClick(1);
        Activity edit = open(shadowOf(list).getNextStartedActivity());
        assertTrue(page(edit) instanceof AddressEditFrag);
        assertEquals("李明", text(edit, R.id.address_name));
        type(edit, R.id.address_detail, "金融街2号");
        edit.findViewById(R.id.choose_region).performClick();
        shadowOf((ListView) edit.findViewById(R.id.city_list_province)).performItemClick(0);
        shadowOf((ListView) edit.findViewById(R.id.city_list_city)).performItemClick(0);
        edit.findViewById(R.id.city_list_done).performClick();
        // Opening the picker again and picking only the second province, then done, replaces the
        // earlier choice: the region text becomes that province alone and the stored code is
        // 120000 rather than a district code like 110101.
        edit.findViewById(R.id.choose_region).performClick();
        shadowOf((ListView) edit.findViewById(R.id.city_list_province)).performItemClick(1);
        edit.findViewById(R.id.city_list_done).performClick();
        assertEquals("天津", text(edit, R.id.region));
        edit.findViewById(R.id.submit).performClick();
        await(edit::isFinishing);
        assertEquals("金融街2号", onServer(user.uid).get(0).detail);
        assertEquals("120000", onServer(user.uid).get(0).code);

        // The same row opens the address page again; its title bar's right button starts the
        // delete.
        shadowOf(rows).performItemClick(1);
        Activity delete = open(shadowOf(list).getNextStartedActivity());
        ((TitleBarView) delete.findViewById(R.id.title)).rightButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除该条记录吗?", ((TextView) confirm.findViewById(R.id.ui_confirm_dialog_message)).getText().toString());
        confirm.findViewById(R.id.ui_confirm_dialog_positive).performClick();
        await(delete::isFinishing);

        assertEquals("地址删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(onServer(user.uid).isEmpty());
        listPage.pause().resume();
        // After the delete the reload shows the empty state again, and a tap on position 0 starts
        // no page.
        await(() -> "暂无数据".equals(state.getText().toString()) && state.getVisibility() == View.VISIBLE);
        shadowOf(rows).performItemClick(0);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void theAddressFormRefusesAMissingNamePhoneRegionOrDetail() throws Exception {
        UserInfo user = approvedUser();
        AddressAddFrag.start(RuntimeEnvironment.getApplication());
        Activity add = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Each submit is refused with the first failing field's toast, in the order name, phone,
        // phone format, region, detail.
        assertEquals("请输入姓名", submit(add));
        type(add, R.id.address_name, "李明");
        assertEquals("请输入手机号码", submit(add));
        // Ten digits fail the phone check; eleven pass it.
        type(add, R.id.address_phone, "1391234567");
        assertEquals("请输入正确的手机号码", submit(add));
        type(add, R.id.address_phone, "13912345678");
        assertEquals("请选择您所在的地区", submit(add));
        // The region check reads the region field's text, so setting it directly passes without
        // the picker.
        type(add, R.id.region, "北京市东城区");
        assertEquals("请输入您的详细地址", submit(add));

        // No confirm dialog appeared and nothing was saved.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(onServer(user.uid).isEmpty());
    }
}
