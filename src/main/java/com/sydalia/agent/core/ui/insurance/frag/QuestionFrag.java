/*
 * Shows a questionnaire of option groups and submits the answers for the current user and vehicle.
 * initView reads the ids and calls loadQuestionnaire, which uses the cached snapshot when one
 * exists and otherwise requests the list from the server. showQuestionnaire renders the list with
 * a swing-in animation and a header showing the visit count. Finishing sends every group, and the
 * title bar's skip button sends an empty list. The static onLoadFailed lets an outside callback
 * put the loading bar into its reload state.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.http.HttpClient;
import com.android.util.net.http.RequestHandle;
import com.android.util.device.NetworkUtil;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.data.ApiPaths;
import com.sydalia.agent.core.data.base.ApiRequest;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.data.policy.ApiRequests;
import com.sydalia.agent.core.data.cache.QuoteCache;
import com.sydalia.agent.core.data.model.OptionEntry;
import com.sydalia.agent.core.data.model.OptionGroup;
import com.sydalia.agent.core.data.model2.QuestionList;
import com.sydalia.agent.core.data.parser.QuestionListParser;
import com.sydalia.agent.core.ui.insurance.adapter.InsuranceListAdapter;
import com.sydalia.agent.core.ui.insurance.helper.QuestionView;
import com.sydalia.agent.core.ui.insurance.helper.ReceiverRegistrar;
import com.sydalia.agent.navigation.AnalyticsEvents;
import com.sydalia.common.SimpleFrag;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import common.widget.LoadingBar;
import common.widget.LoadingState;
import common.widget.dialog.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class QuestionFrag extends SimpleFrag implements View.OnClickListener, QuestionView {

    QuestionList questionnaire;
    LoadingBar loadingBar;
    private TextView headerText;
    private TextView skipButton;
    private long uid;
    private long vehicleId;
    private ReceiverRegistrar registrar;
    private RequestHandle submitTask;
    private RequestHandle loadTask;
    /**
     * When set, loadQuestionnaire starts no new request unless a cached snapshot exists.
     */
    boolean loadRequested;

    @Override
    protected final int getLayoutId() {
        return R.layout.question;
    }

    @Override
    public final void onActionClick(View view) {
        submitAnswers(view, false);
    }

    /**
     * noAnswers is true for skip. That path logs the skip event, bypasses the completeness check
     * and sends an empty list. The network check comes first, so offline taps log nothing.
     */
    private void submitAnswers(View v, boolean noAnswers) {
        if (!NetworkUtil.isConnected(getActivity().getApplicationContext())) {
            ToastUtil.show(R.string.network_not_connnect);
            return;
        }
        if (noAnswers) {
            AnalyticsEvents.logEvent("question_skip");
        } else {
            AnalyticsEvents.logEvent("question_finish");
        }
        List<OptionGroup> questions = questionnaire.questions;
        boolean unselectAnswers = false;
        // Each group needs at least one selected entry, and the scan stops at the first group
        // without one. With three groups and none picked in the second, the toast shows and
        // nothing is sent. An empty question list passes.
        if (!noAnswers) {
            int questionCount = questions.size();
            for (int i = 0; i < questionCount; i++) {
                boolean selected = false;
                OptionGroup optionGroup = questions.get(i);
                List<OptionEntry> optionEntries = optionGroup.items;
                for (OptionEntry optionEntry : optionEntries) {
                    if (optionEntry.selected) {
                        selected = true;
                        break;
                    }
                }
                if (!selected) {
                    unselectAnswers = true;
                    break;
                }
            }
        }
        if (unselectAnswers) {
            showToast("请您完成所有问卷后再提交");
            return;
        }

        // The dialog is handed to the submit callback along with the tapped view; nothing here
        // closes it.
        LoadingDialog loadingDialog = new LoadingDialog(getActivity(), "方案提交中...");
        loadingDialog.show();
        List<OptionGroup> groups = noAnswers ? new ArrayList<OptionGroup>() : this.questionnaire.questions;
        submitTask = ApiRequests.submitAnswers(uid, vehicleId, groups,
                new QuestionSubmitCallback(this, v, loadingDialog));
    }

    static void onLoadFailed(QuestionFrag frag) {
        frag.showToast("加载失败");
        // RELOAD lets a tap on the loading bar call loadQuestionnaire again, through canReload in
        // onClick.
        frag.loadingBar.setState(LoadingState.RELOAD);
    }

    @Override
    protected final void initView() {
        uid = DataApi.getCurrentUser().uid;
        vehicleId = DataApi.getCurrentVehicle().vehicleId;
        AnalyticsEvents.logEvent("question");
        // Sets up the skip button right away so skipping can be tried before the data arrives;
        // onClick then asks the user to wait.
        if (titleBar != null) {
            titleBar.setRightText("跳过");
            skipButton = titleBar.rightButton;
            skipButton.setTextColor(getColor2(R.color.title_bar_right_text_color));
            skipButton.setOnClickListener(this);
        }
        loadingBar = (LoadingBar) findView(R.id.loading_bar);
        loadingBar.setOnClickListener(this);
        registrar = new ReceiverRegistrar(context).register();
        loadQuestionnaire();
    }

    private void loadQuestionnaire() {
        // The cached snapshot wins, and no request is made when one exists.
        QuestionList cachedList = QuoteCache.getSnapshot();
        if (cachedList != null) {
            QuestionFrag.this.questionnaire = cachedList;
            showQuestionnaire();
            return;
        }
        if (loadRequested) {
            return;
        }
        // With no connection the bar shows NOCONNECTION and no request is made.
        if (!NetworkUtil.isConnected(getActivity().getApplicationContext())) {
            showToastRes(R.string.network_not_connnect);
            loadingBar.setState(LoadingState.NOCONNECTION);
            return;
        }
        QuestionLoadCallback callback = new QuestionLoadCallback(this);
        ApiRequest request = new ApiRequest(ApiPaths.customizeQaList, callback, new QuestionListParser());
        // The request builds its own body before it is sent.
        request.setBody(request.buildBody());
        loadTask = HttpClient.getInstance().execute(request);
    }

    final void showQuestionnaire() {
        if (titleBar != null) {
            titleBar.setRightText("跳过");
            skipButton = titleBar.rightButton;
            skipButton.setTextColor(getColor2(R.color.title_bar_right_text_color));
            skipButton.setOnClickListener(this);
        }
        // The adapter starts with an empty list and only gets the questions after it is wrapped in
        // the animation adapter and attached.
        ListView listView = findView(R.id.questions_listview);
        View header = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.question_list_header,
                null);
        headerText = (TextView) header.findViewById(R.id.question_header_text);
        InsuranceListAdapter adapter = new InsuranceListAdapter(getActivity(), QuestionFrag.this,
                new ArrayList<OptionGroup>());
        listView.addHeaderView(header);

        SwingBottomInAnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(adapter);
        animAdapter.setAbsListView(listView);
        listView.setAdapter(animAdapter);
        adapter.setItems(questionnaire.questions);
        String visitCountText = String.valueOf(questionnaire.visitCount);
        String prefixText = "已经成功地帮助";
        String fullText = prefixText + visitCountText + "用户完成了投保方案的选择";
        // The coloured span covers exactly the digits of the count. The prefix is 7 characters
        // long, so a count of 1234 is coloured from index 7 to 11, exclusive at both ends.
        int countStart = prefixText.length();
        int countEnd = countStart + visitCountText.length();
        SpannableString spanText = new SpannableString(fullText);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#f0a83c")), countStart, countEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerText.setText(spanText);
    }

    @Override
    public void onClick(View v) {
        if (v == skipButton) {
            // Skipping sends a request tied to the questionnaire, so it waits until a list has
            // been loaded.
            if (QuestionFrag.this.questionnaire == null) {
                showToast("请等待数据加载完成");
                return;
            }
            submitAnswers(v, true);
        } else if (v == loadingBar) {
            // Taps on the loading bar retry only when the bar is in a reloadable state.
            if (loadingBar.canReload()) {
                loadQuestionnaire();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests and unregisters the receiver set up in initView.
        if (loadTask != null) {
            loadTask.cancel();
        }
        if (submitTask != null) {
            submitTask.cancel();
        }
        if (registrar != null) {
            registrar.unregister();
        }
    }
}
