/*
 * Builds the user center: a list of setting groups with a footer that reads as login or logout,
 * and routes each row tap to its page. initView sets up the list, measures the shared group
 * margin, builds the menu, then asks the server for the current user's profile when online.
 * reloadMenu rebuilds the groups from the cached user and the update state, and onResume calls it
 * again once a user has appeared. Account pages send a signed-out user to login first.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.sydalia.agent.R;

import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.device.NetworkUtil;
import com.android.util.net.http.RequestHandle;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.parse.model.UserInfo;
import com.sydalia.agent.core.ui.common.ui.UpdateDialog;
import com.sydalia.agent.core.ui.insurance.frag.order.InsuranceOrderListFrag;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.agent.core.ui.mock.ui.MockFrag;
import com.sydalia.agent.core.ui.setting.adapter.SettingItemAdapter;
import com.sydalia.agent.core.ui.setting.frag.FeedbackFrag;
import com.sydalia.agent.core.ui.user.region.SettingGroup;
import com.sydalia.agent.core.ui.user.region.SettingItem;
import com.sydalia.common.AppConfig;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFrag;
import com.sydalia.common.SimpleFragAct;
import com.sydalia.common.ui.TitleBarView;
import common.widget.dialog.DialogBuilder;
import common.widget.dialog.loading.LoadingDialog;
import component.update.UpdateInfo;
import component.update.UpdateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心界面
 * 
 */
public class UserCenterFrag extends SimpleFrag implements View.OnClickListener {
	/**
	 * Shared by all instances. -1 means not yet measured. initView fills it before the first
	 * reloadMenu, which copies it into each group's topMargin.
	 */
	private static int paddingPx = -1;

	private View footerView;
	private TextView footerText;
	private SettingItemAdapter adapter;
	/**
	 * The same list object is handed to the adapter in initView; reloadMenu clears and refills it
	 * in place.
	 */
	private List<SettingGroup> menuGroups = new ArrayList<SettingGroup>();

	/**
	 * Set true by reloadMenu when a user is cached and false only by logout; it picks the footer
	 * text and gates the reload in onResume.
	 */
	boolean loggedIn;
	/**
	 * True while an update check is running, so repeated taps start no second check;
	 * onUpdateCheckFinished clears it.
	 */
	boolean updateChecking;

	private RequestHandle userInfoSubscription;
	private RequestHandle requestSubscription;

	private void openPage(int titleRes, Class<? extends SimpleFrag> cla) {
		FragmentArgs pageInfo = new FragmentArgs(titleRes, cla);
		pageInfo.setFlag(false);
		SimpleFragAct.start(this.getActivity(), pageInfo);
	}

	/**
	 * 退出登录并跳转到登录页
	 */
	static void logout(UserCenterFrag frag) {
		// Signs out before opening the login page with the HOMEPAGE type, then exits this page.
		DataApi.logout();
		frag.loggedIn = false;
		UserLoginFrag.start(frag.context, UserPageType.HOMEPAGE, null);
		frag.exit();
	}

	/**
	 * Resets the flag so the next tap on the update row can start a new check.
	 */
	static void onUpdateCheckFinished(UserCenterFrag frag) {
		frag.updateChecking = false;
	}

	/**
	 * 重新加载菜单
	 */
	private void reloadMenu() {
		// Clearing first keeps repeated reloads from appending duplicate groups.
		menuGroups.clear();
		UserInfo userInfo = DataApi.getCurrentUser();
		// This only ever raises loggedIn; lowering it is left to logout.
		if (userInfo != null) {
			String phone = userInfo.phone;
			if (phone.length() == 11) {
				phone = phone.substring(3, 7);
				phone = userInfo.phone.replaceAll(phone, "****");
			}
			loggedIn = true;
		}

		this.footerText.setText(loggedIn ? R.string.logout_desc : R.string.login_desc);

		// Three groups are built, each spaced by paddingPx: user info alone; cars, marks and
		// orders; then commission and the version row.
		SettingGroup group = new SettingGroup();
		group.topMargin = paddingPx;
		SettingItem item = new SettingItem(R.id.user_info_region, R.string.user_info_title, group);
		item.iconRes = R.drawable.ic_settingitem_info;
		group.addItem(item);

		menuGroups.add(group);
		group = new SettingGroup();
		group.topMargin = paddingPx;
		item = new SettingItem(R.id.user_car_region, R.string.car_list_title, group);
		item.iconRes = R.drawable.ic_settingitem_car;
		group.addItem(item);

		item = new SettingItem(R.id.user_mark_region, R.string.mark_list_title, group);
		item.iconRes = R.drawable.ic_settingitem_mark;
		group.addItem(item);

		item = new SettingItem(R.id.user_order_region, R.string.user_order_title, group);
		item.iconRes = R.drawable.ic_settingitem_order;
		group.addItem(item);
		menuGroups.add(group);

		group = new SettingGroup();
		group.topMargin = paddingPx;
		item = new SettingItem(R.id.user_commission_region, R.string.mine_commission_title, group);
		item.iconRes = R.drawable.ic_settingitem_commission;
		group.addItem(item);

		item = new SettingItem(R.id.setting_update_region, R.string.mine_update_title, group);
		item.iconRes = R.drawable.ic_settingitem_newversion;
		// The version row is marked selected when an update is known and then shows the new
		// version, else the installed one; a versionName of 2.1 gives "v2.1".
		item.selected = UpdateManager.hasNewVersion();
		if (item.selected) {
			item.displayName = "v" + UpdateManager.getUpdateInfo().versionName;
		} else {
			item.displayName = "v" + AppConfig.versionName;
		}
		group.addItem(item);
		menuGroups.add(group);

		adapter.setItems(menuGroups);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.f_user_center;
	}

	@Override
	protected final void initView() {
		TitleBarView titleBar = findView(R.id.user_action_title);
		titleBar.setTitle(R.string.user_center_title);
		titleBar.backButton.setVisibility(View.GONE);

		ListView listView = findView(R.id.user_list);
		footerView = View.inflate(this.getActivity(), R.layout.view_logout_btn, null);
		footerText = (TextView) footerView.findViewById(R.id.logout_desc);
		listView.addFooterView(footerView);
		footerView.findViewById(R.id.logout_desc).setOnClickListener(new UserCenterClickListener(this, listView));

		adapter = new SettingItemAdapter(this.getActivity(), menuGroups, this);
		listView.setAdapter(adapter);
		// Measured once per process: 12dp times the display density, truncated to int, so 24 px at
		// density 2.0.
		if (paddingPx == -1) {
			paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		}

		// The adapter must exist before this, because reloadMenu ends with adapter.setItems.
		this.reloadMenu();

		// The profile request runs only with a network and a cached user; its handle is cancelled
		// in onDestroy.
		UserInfo currentUser = DataApi.getCurrentUser();
		if (NetworkUtil.isConnected(context) && currentUser != null) {
			userInfoSubscription = DataApi.getUserProfile(currentUser.uid, new UserCenterInfoCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info_region:
			// 查看用户信息
			UserInfoDetailFrag.launch(context);
			break;
		case R.id.user_car_region:
			// Each account page checks the cached user first; a signed-out tap opens login tagged
			// with the target page type and returns without opening the page.
			if (DataApi.getCurrentUser() == null) {
				CompanyRepository.startLogin(this.getActivity(), UserPageType.CAR_LIST);
				return;
			}

			// 我的车辆
			CarListFrag.start(context, null);
			break;
		case R.id.user_address_region:
			if (DataApi.getCurrentUser() == null) {
				CompanyRepository.startLogin(this.getActivity(), UserPageType.USER_ADDRESS);
				return;
			}

			// 我的地址
			FragmentArgs pageInfo = new FragmentArgs(R.string.user_address_title, AddressListFrag.class);
			SimpleFragAct.start(this.getActivity(), pageInfo);
			break;
		case R.id.setting_feedback_region:
			// 意见反馈
			openPage(R.string.mine_feedback_title, FeedbackFrag.class);
			break;
		case R.id.user_commission_region:
			if (DataApi.getCurrentUser() == null) {
				CompanyRepository.startLogin(this.getActivity(), UserPageType.USER_COMMISSION);
				return;
			}

			// 我的佣金
			CommissionSummaryFrag.start(context);
			break;
		case R.id.user_order_region:
			if (DataApi.getCurrentUser() == null) {
				CompanyRepository.startLogin(this.getActivity(), UserPageType.USER_INSURANCEORDER);
				return;
			}

			InsuranceOrderListFrag.start(context);
			break;
		case R.id.setting_mock_region:
			// 数据模拟
			openPage(R.string.mine_mock_title, MockFrag.class);
			break;
		case R.id.user_mark_region:
			if (DataApi.getCurrentUser() == null) {
				CompanyRepository.startLogin(this.getActivity(), UserPageType.USER_MARK);
				return;
			}

			MarkListFrag.start(context);
			break;
		case R.id.setting_update_region:
			// 检查更新
			if (!NetworkUtil.isConnected(context)) {
				showToastRes(R.string.http_error_desc);
				return;
			}

			// A known new version with its info opens the update dialog at once; otherwise a check
			// runs behind a loading dialog, guarded by updateChecking.
			UpdateInfo info = UpdateManager.getUpdateInfo();
			if (UpdateManager.hasNewVersion() && info != null) {
				DialogBuilder dialog = new DialogBuilder(context);
				dialog.setContent(new UpdateDialog(context, info)).show();
			} else {
				if (!updateChecking) {
					LoadingDialog loading = new LoadingDialog(context, getString(R.string.update_check_desc), true).show();
					updateChecking = true;
					UpdateManager.checkUpdate(new UserUpdateCallback(this, loading));
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (userInfoSubscription != null) {
			userInfoSubscription.cancel();
		}
		if (requestSubscription != null) {
			requestSubscription.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Rebuilds only when the menu was built signed out and a user has since appeared, such as
		// after logging in from an account row.
		if (!loggedIn && DataApi.getCurrentUser() != null) {
			this.reloadMenu();
		}
	}
}
