/*
 * Lets the user set the compulsory and commercial insurance expiry dates for one vehicle and saves
 * them to the server. initData fetches the stored dates while an icon spins, and
 * onExpireInfoLoaded fills the fields and stops the spin. Tapping a field opens a year-month-day
 * picker; the pickingCompulsory flag tells dismissPicker which picker to close. Submit parses the
 * shown texts into millisecond timestamps and sends both. The static helpers take the activity as
 * an argument so outside listener and callback classes can reach its package-private state.
 * QuoteCache.currentDetail must be set before the activity starts.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.android.util.net.http.RequestHandle;
import com.android.util.device.NetworkUtil;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.detail.InsuranceDateData;
import com.sydalia.agent.core.data.parse.model.Vehicle;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model2.Policy;
import com.sydalia.agent.core.ui.common.ui.SubmitBar;
import com.sydalia.common.BaseActivity;
import com.bigkoo.pickerview.TimePickerType;
import com.bigkoo.pickerview.TimePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InsuranceExpireAct extends BaseActivity implements View.OnClickListener {

    TextView compulsoryExpireView;
    TextView commercialExpireView;
    SubmitBar submitBar;
    View loadingView;
    View contentView;
    View refreshView;

    InsuranceDateData expireInfo;
    Vehicle car;
    private long userId;
    private TimePopupWindow compulsoryPicker;
    private TimePopupWindow commercialPicker;
    Date today;
    private String todayText;

    /**
     * Both formats share the default locale; dateFormat both renders the field texts and parses
     * them back at submit, so the two must stay in step.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    /**
     * True while the compulsory picker is the one being used, false for the commercial one; set in
     * onClick before either picker is shown.
     */
    boolean pickingCompulsory;

    /**
     * Builds a picker limited to the year before and the year after the current one; a current
     * year of Y gives Y-1 to Y+1. Because onClick builds each picker only once, initialDate only
     * takes effect on the first opening.
     */
    private TimePopupWindow createDatePicker(Date initialDate) {
        TimePopupWindow popup = new TimePopupWindow(this, TimePickerType.YEAR_MONTH_DAY);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        final int lastYear = currentYear - 1;
        final int nextYear = currentYear + 1;
        popup.setRange(lastYear, nextYear);
        popup.setTime(initialDate);
        popup.a();
        popup.b();
        popup.setOnTimeSelectListener(new ExpireDatePickListener(this));
        popup.setOnDismissListener(new ExpirePopupDismissListener(this));
        return popup;
    }

    public static void launch(Context context, Vehicle vehicleInfo) {
        Intent intent = new Intent(context, InsuranceExpireAct.class);
        intent.putExtra("param_car", vehicleInfo);
        ((Activity) context).startActivityForResult(intent, 1);
        ((Activity) context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    static void clearExpireWarning(InsuranceExpireAct act) {
        // Only resets the warning text; no view is changed here.
        act.expireWarning = null;
    }

    // Shows the loaded expiry dates and stops the loading animation
    static void onExpireInfoLoaded(InsuranceExpireAct act, InsuranceDateData info) {
        // Stops the infinite rotation that initData started, then swaps the loading view for the
        // content.
        act.refreshView.clearAnimation();
        act.loadingView.setVisibility(View.GONE);
        act.contentView.setVisibility(View.VISIBLE);
        act.expireInfo = info;
        // A date of 0 or below means no stored date, so the field is left empty.
        if (info.tciEndDate > 0L) {
            Date date = new Date(info.tciEndDate);
            // today is midnight of the current day, so only dates on an earlier calendar day count
            // as expired; a date earlier today does not.
            if (date.before(act.today)) {
                String dateText = act.chineseDateFormat.format(date);
                act.expireWarning = String.format(act.getString(R.string.compulsory_expired_hint), dateText);
            }
            // The date is still checked for expiry when the compulsory item is off, but it is only
            // displayed when the item is on.
            if (act.compulsoryEnabled) {
                act.compulsoryExpireView.setText(act.dateFormat.format(Long.valueOf(info.tciEndDate)));
            }
        }
        if (info.ciEndDate > 0L) {
            act.commercialExpireView.setText(act.dateFormat.format(Long.valueOf(info.ciEndDate)));
        } else if (info.tciEndDate > 0L) {
            info.ciEndDate = info.tciEndDate;
        }
    }

    private void setCancelEnabled(boolean enabled) {
        // Cancel is turned off while a picker is open and turned back on when the picker closes.
        findViewById(R.id.action_cancel).setEnabled(enabled);
    }

    static void enableCancel(InsuranceExpireAct act) {
        act.setCancelEnabled(true);
    }

    /**
     * Closes the picker of the date being picked once a date is chosen.
     */
    static void dismissPicker(InsuranceExpireAct act) {
        // Any picker that was never created is still null, so both the null check and the showing
        // check are needed.
        TimePopupWindow picker = act.pickingCompulsory ? act.compulsoryPicker : act.commercialPicker;
        if (picker != null && picker.isShowing()) {
            picker.dismiss();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.insurance_expire;
    }

    boolean compulsoryEnabled;
    private boolean commercialEnabled;

    @Override
    public final void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        car = (Vehicle) intent.getSerializableExtra("param_car");
        userId = DataApi.getCurrentUser().uid;

        compulsoryExpireView = (TextView) findViewById(R.id.compulsory_end_date);
        compulsoryExpireView.setOnClickListener(this);

        Policy detail = QuoteCache.currentDetail;
        // The compulsory field is required at submit only when the vehicle item is selected in the
        // cached policy. The commercial field is required only when the policy has any selected
        // items.
        compulsoryEnabled = detail.isVehicleItemSelected();
        if (!compulsoryEnabled) {
            findViewById(R.id.compulsory_hint).setVisibility(View.GONE);
        }
        commercialEnabled = detail.hasSelectedItems();
        if (!commercialEnabled) {
            findViewById(R.id.commercial_hint).setVisibility(View.GONE);
        }
        commercialExpireView = (TextView) findViewById(R.id.commercial_end_date);
        commercialExpireView.setOnClickListener(this);
        findViewById(R.id.action_cancel).setOnClickListener(this);
        submitBar = (SubmitBar) findViewById(R.id.action_submit);
        submitBar.setOnClickListener(this);

        loadingView = findViewById(R.id.loading_bar);
        contentView = findViewById(R.id.content_view);
        refreshView = findViewById(R.id.quote_refresh);

        // Formatting now to a date string and parsing it back drops the time of day, leaving today
        // at midnight. If the parse fails, today stays null.
        Calendar instance = Calendar.getInstance();
        Date date = instance.getTime();
        todayText = dateFormat.format(date);
        try {
            today = dateFormat.parse(todayText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // One full turn around the view's centre every 500 ms, repeated until onExpireInfoLoaded
        // clears it.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        refreshView.startAnimation(animation);
        contentView.setVisibility(View.INVISIBLE);

        loadTask = DataApi.getInsuranceEndDates(userId, car.vehicleId, new InsuranceExpireCallback(this));
    }

    /**
     * Holds the last warning built by onExpireInfoLoaded or checkExpireDate, or null after
     * clearExpireWarning.
     */
    String expireWarning;

    // Returns false and stores a warning when the date lies further ahead than allowed
    @SuppressLint("ResourceAsColor")
    final boolean checkExpireDate(Date end) {
        // The day count is the millisecond gap divided by 86400000 and truncated toward zero,
        // measured from the current time rather than midnight. With a limit of 90 days, a gap of
        // 100.4 days gives 100. That fails, so the warning reports 10 extra days and a limit date
        // 90 days before the end date. A limit of 0 means no limit.
        Date now = new Date();
        long diff = end.getTime() - now.getTime();
        int daysDiff = (int) (diff / 86400000);
        if (expireInfo.days == 0 || daysDiff <= expireInfo.days) {
            return true;
        }
        String soonExpireHintFormat = getString(R.string.soon_expire_hint);
        String expireDateHintFormat = getString(R.string.expire_after_date_hint);
        Calendar instance = Calendar.getInstance();
        instance.setTime(end);
        instance.add(Calendar.DAY_OF_MONTH, -expireInfo.days);
        String dateLimitText = chineseDateFormat.format(instance.getTime());
        String soonExpireText = String.format(soonExpireHintFormat, daysDiff - expireInfo.days);
        String expireAfterDateText = String.format(expireDateHintFormat, dateLimitText);
        expireWarning = soonExpireText + expireAfterDateText;
        return false;
    }

    @Override
    public final void exit() {
        finish();
        overridePendingTransition(R.anim.slide_bottom_out, R.anim.slide_out_to_right_short);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open picker first and restores cancel. Only with no picker showing does
        // it leave the screen.
        if (compulsoryPicker != null && compulsoryPicker.isShowing()) {
            setCancelEnabled(true);
            compulsoryPicker.dismiss();
            return;
        }
        if (commercialPicker != null && commercialPicker.isShowing()) {
            setCancelEnabled(true);
            commercialPicker.dismiss();
            return;
        }
        super.onBackPressed();
    }

    boolean submitting;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.compulsory_end_date:
                pickingCompulsory = true;
                if (compulsoryPicker == null) {
                    // The picker opens on the loaded date when there is one and on today
                    // otherwise; expireInfo is null until the load finishes.
                    compulsoryPicker = createDatePicker(expireInfo != null && expireInfo.tciEndDate > 0 ? new Date(
                            expireInfo.tciEndDate) : today);
                }
                setCancelEnabled(false);
                compulsoryPicker.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.commercial_end_date:
                pickingCompulsory = false;
                if (commercialPicker == null) {
                    commercialPicker = createDatePicker(expireInfo != null && expireInfo.ciEndDate > 0 ? new Date(
                            expireInfo.ciEndDate) : today);
                }
                setCancelEnabled(false);
                commercialPicker.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.action_cancel:
                exit();
                break;
            case R.id.action_submit:
                // A timestamp stays 0 when its insurance is disabled or when its text fails to
                // parse, and 0 is sent as is.
                long cEnd = 0;
                if (compulsoryEnabled) {
                    String cExpire = compulsoryExpireView.getText().toString();
                    // An empty text means no date was loaded or picked, so submit stops with a
                    // toast.
                    if (TextUtils.isEmpty(cExpire)) {
                        ToastUtil.show("请选择交强险到期日");
                        return;
                    }
                    try {
                        Date cEndDate = dateFormat.parse(cExpire);
                        checkExpireDate(cEndDate);
                        cEnd = cEndDate.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                long comEnd = 0;
                if (commercialEnabled) {
                    String bExpire = commercialExpireView.getText().toString();
                    if (TextUtils.isEmpty(bExpire)) {
                        ToastUtil.show("请选择商业险到期日");
                        return;
                    }
                    try {
                        Date comEndDate = dateFormat.parse(bExpire);
                        comEnd = comEndDate.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (!NetworkUtil.isConnected(this)) {
                    ToastUtil.show(R.string.network_not_connnect);
                    return;
                }
                // While submitting is true, a second tap sends no new request.
                if (!submitting) {
                    submitTask = DataApi.saveInsuranceEndDates(userId, car.vehicleId, cEnd, comEnd,
                            new InsuranceExpireSaveCallback(this, cEnd, comEnd));
                }
                break;
            default:
                return;
        }

    }

    private RequestHandle loadTask;
    private RequestHandle submitTask;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any load or save still in flight once the screen is gone.
        if (loadTask != null) {
            loadTask.cancel();
        }
        if (submitTask != null) {
            submitTask.cancel();
        }
    }
}
