/*
 * Lists the user-section pages, each carrying the FragmentArgs that name its title and fragment
 * class; HOMEPAGE carries null, so any reader of pageInfo must handle that case.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.sydalia.agent.R;
import com.sydalia.agent.common.WebViewFrag;
import com.sydalia.agent.core.ui.insurance.frag.order.InsuranceOrderListFrag;
import com.sydalia.common.FragmentArgs;

public enum UserPageType {
    HOMEPAGE(null),
    CAR_LIST(new FragmentArgs(R.string.title_car, CarListFrag.class).setFlag(true)),
    CAR_ADD(new FragmentArgs(R.string.title_car_add, CarAddFrag.class)),
    USER_INSURANCEORDER(new FragmentArgs(R.string.title_insuranceward, InsuranceOrderListFrag.class)),
    /**
     * Given an empty string title rather than a string resource like the other pages.
     */
    WEBVIEW_PAGE(new FragmentArgs("", WebViewFrag.class)),
    USER_ADDRESS(new FragmentArgs(R.string.title_address, AddressListFrag.class)),
    /**
     * These args come from static builders on the fragments, which run once when the enum is
     * initialized.
     */
    USER_COMMISSION(CommissionSummaryFrag.buildPage()),
    USER_INFO(UserInfoDetailFrag.buildPageInfo()),
    USER_MARK(new FragmentArgs(R.string.title_user_mark, MarkListFrag.class));
    
    /**
     * Public and not final, so a reassignment here changes the value for every user of that
     * constant.
     */
    public FragmentArgs pageInfo;

    private UserPageType(FragmentArgs fragInfo) {
        this.pageInfo = fragInfo;
    }
}
