/*
 * Tests the city chooser as reached from step one of adding a car and from a car's detail page,
 * and the search inside it. The local next waits until the given activity has started another one,
 * takes that intent and runs it through open, casting the result to SimpleFragAct. cities reads
 * the city name from every row the adapter can build, so results are compared as plain name lists
 * in adapter order.
 */
package com.sydalia.agent.core.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.user.frag.CarAddFrag;
import com.sydalia.agent.core.ui.user.frag.CarDetailFrag;
import com.sydalia.agent.core.ui.user.frag.CitySearchFrag;
import com.sydalia.common.SimpleFragAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Choosing the driving city (CityAddFrag) and searching for one (CitySearchFrag). */
public class CityTest extends ServerTest {

    /** Waits for the activity to start another one, and runs it as Android would. */
    static SimpleFragAct next(Activity from) throws Exception {
        // peek leaves the intent in place, so the get that follows takes the same one.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return (SimpleFragAct) open(shadowOf(from).getNextStartedActivity());
    }

    static List<String> cities(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built afresh, with no recycled view, so rows that were never laid out
            // can be read too.
            names.add(text(list.getAdapter().getView(i, null, list), R.id.region_choice_city));
        }
        return names;
    }

    /**
     * From step one's city name, the chooser shows 16 hot cities with the first one selected, and,
     * once loaded, a grouped list of 80 rows. Letter 'S' is button 'S' - 'A' = 18, the nineteenth
     * of the 26. It scrolls the list so that the first visible row is group S, with 三亚. Tapping
     * that row finishes the page and gives step one the city, the prefix 琼 and "B" in the number
     * field.
     */
    @Test
    public void stepOnesCityIsChosenFromTheHotCitiesTheLettersAndTheGroupedList() throws Exception {
        approvedUser();
        TabAct tabs = Robolectric.buildActivity(TabAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View form = null;
        // Keeps the last CarAddFrag found; if there is none, form stays null and the click below
        // throws.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarAddFrag) {
                form = fragment.getView();
            }
        }
        form.findViewById(R.id.city_name).performClick();
        SimpleFragAct choose = next(tabs);
        Adapter hot = ((GridView) choose.findViewById(R.id.order_category)).getAdapter();
        assertEquals(16, hot.getCount());
        assertTrue(hot.getView(0, null, null).findViewById(R.id.item_tab_city_name).isSelected());
        assertFalse(hot.getView(1, null, null).findViewById(R.id.item_tab_city_name).isSelected());
        ListView list = (ListView) choose.findViewById(R.id.list_view);
        // The grouped list gets its adapter only after loading, so the test waits for it; the
        // count is checked after that.
        await(() -> list.getAdapter() != null);
        assertEquals(80, list.getAdapter().getCount());

        LinearLayout letters = (LinearLayout) choose.findViewById(R.id.layout_letter_bar);
        assertEquals(26, letters.getChildCount());
        letters.getChildAt('S' - 'A').performClick();
        // The scroll needs looper time, so the clock is advanced 100 ms before the first visible
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = list.getAdapter().getView(list.getFirstVisiblePosition(), null, list);
        assertEquals("S", text(first, R.id.region_choice_name));
        assertEquals("三亚", text(first, R.id.region_choice_city));
        first.findViewById(R.id.region_choice_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(choose.isFinishing());
        assertEquals("三亚", text(form, R.id.city_name));
        assertEquals("琼", text(form, R.id.city_prefix));
        assertEquals("B", text(form, R.id.car_number));

        // The grouped list was loaded once: the page opened again shows it at once.
        form.findViewById(R.id.city_name).performClick();
        // No await this time: the adapter has to be there as soon as the page opens.
        assertNotNull(((ListView) next(tabs).findViewById(R.id.list_view)).getAdapter());
    }

    /**
     * From a car detail, the search button puts CitySearchFrag into the container. "sh" matches
     * six cities, in a fixed order, and a city's own name matches only that city. The clear button
     * shows while there is text, and it empties the results. Picking 北京, the car's own region,
     * only brings a toast and keeps the page open. Cancel removes the search fragment, and back
     * then finishes the page.
     */
    @Test
    public void theCitySearchFindsByNameOrPinyinAndRefusesTheCarsOwnRegion() throws Exception {
        Vehicle car = quotableCar(approvedUser());
        CarDetailFrag.start(RuntimeEnvironment.getApplication(), car, null);
        Activity detail = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        detail.findViewById(R.id.car_detail_region_row).performClick();
        SimpleFragAct choose = next(detail);
        choose.findViewById(R.id.bt_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(choose.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container)
                instanceof CitySearchFrag);
        EditText keyword = (EditText) choose.findViewById(R.id.et_search_keyword);
        ListView results = (ListView) choose.findViewById(R.id.lv_search_result);
        View clear = choose.findViewById(R.id.bt_clear);

        // Results are read straight after setText, with no waiting.
        keyword.setText("sh");
        assertEquals(Arrays.asList("上海", "石家庄", "沈阳", "绍兴", "深圳", "汕头"), cities(results));
        keyword.setText("广州");
        assertEquals(Arrays.asList("广州"), cities(results));
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.GONE, clear.getVisibility());

        keyword.setText("北京");
        results.performItemClick(null, 0, 0);
        assertEquals("请选择其他城市吧", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());

        choose.findViewById(R.id.bt_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, choose.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container));
        choose.onBackPressed();
        assertTrue(choose.isFinishing());
    }
}
