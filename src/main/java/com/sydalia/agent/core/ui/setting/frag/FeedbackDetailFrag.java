/*
 * Shows the stored feedback conversation as a list. initView marks the replies as opened, attaches
 * an empty FeedbackReplyAdapter and then fills it through loadReplies. loadReplies reads the
 * conversation from FeedbackService, labels replies by calendar day and scrolls to the last one.
 * The back button finishes the host activity.
 */
package com.sydalia.agent.core.ui.setting.frag;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;

import com.sydalia.agent.R;
import com.sydalia.agent.common.feedback.FeedbackService;
import com.sydalia.agent.core.ui.setting.adapter.FeedbackReplyAdapter;
import com.sydalia.common.SimpleFrag;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FeedbackDetailFrag extends SimpleFrag implements View.OnClickListener {

    private ListView listView;
    private FeedbackReplyAdapter adapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.feedback_detail_frag;
    }

    @SuppressLint("NewApi")
    @Override
    protected final void initView() {
        FeedbackService.onRepliesOpened();

        findView(R.id.btn_back).setOnClickListener(this);

        listView = findView(R.id.lv_content);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new FeedbackReplyAdapter(getActivity(), new ArrayList<FeedbackReplyItem>());
        listView.setAdapter(adapter);

        loadReplies();
    }

    private void loadReplies() {
        List<Reply> replyList = FeedbackService.getInstance().getConversation().getReplyList();
        // A missing reply list is treated as empty, leaving the list blank.
        if (replyList == null) {
            replyList = new ArrayList<Reply>();
        }

        List<FeedbackReplyItem> list = new ArrayList<FeedbackReplyItem>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String lastDate = "";
        for (int i = 0; i < replyList.size(); i++) {
            Reply reply = replyList.get(i);
            FeedbackReplyItem m = new FeedbackReplyItem(this, reply);
            // The header key is the day in the default locale, so replies at 09:00 and 18:00 on
            // one day yield a single header, and a reply on the next morning starts a new one.
            String date = sdf.format(reply.created_at);
            // only the first reply of each day shows the date header
            if (!date.equals(lastDate)) {
                m.date = date;
                lastDate = date;
            }
            list.add(m);
        }

        adapter.setItems(list);

        if (!list.isEmpty()) {
            // Scrolls to the newest reply, which is last in the list; it is skipped when there are
            // none, since size - 1 would be -1.
            listView.setSelection(list.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
        }
    }
}
