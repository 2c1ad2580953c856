package com.sydalia.agent.core.ui.user.frag;

import java.util.HashMap;
import java.util.Map;

import com.sydalia.agent.core.data.detail.CommentListData;
import com.sydalia.agent.navigation.AnalyticsEvents;
import com.android.util.collection.CollectionUtil;
import com.android.util.net.callback.ApiCallback;
import com.sydalia.agent.R;
import common.widget.dialog.loading.LoadingDialog;

final class CarAddDetailCallback implements ApiCallback {
    final CarAddDetailFrag fragment;

	CarAddDetailCallback(CarAddDetailFrag frag, LoadingDialog a_) {
		fragment = frag;
		dialog = a_;
	}

	private final LoadingDialog dialog;

	@Override
	public final void onStart() {
		fragment.submitting = true;
	}

	@Override
	public final void onSuccess(Object obj) {
		CommentListData commentlistdata = (CommentListData) obj;
		if (commentlistdata.success) {
			Map<String, String> map = new HashMap<String, String>();
			if (CollectionUtil.isEmpty(commentlistdata.extras)) {
				map.put("carModels", fragment.carInfo.brandModel + "");
				fragment.showToast("未能获取到车型信息，请您检查信息是否填写有误。");
			} else {
				map.put("carModels", fragment.carInfo.brandModel + "的车型不为空");
				fragment.carModels = commentlistdata.extras;
				fragment.showCarModels(fragment.carModels);
				AnalyticsEvents.logEvent("", map);
			}
		} else {
			if (2004 == commentlistdata.status) {
				fragment.showToast("未能获取到车型信息，请您检查信息是否填写有误。");
			} else {
				fragment.showToast(commentlistdata.msg);
			}
		}
	}

	@Override
	public final void onFailure() {
		fragment.showToastRes(R.string.car_network_error);
	}

	@Override
	public final void onFinish() {
		dialog.dismiss();
		fragment.submitting = false;
	}
}
