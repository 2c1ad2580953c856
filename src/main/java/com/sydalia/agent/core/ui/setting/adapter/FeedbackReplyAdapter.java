/*
 * Binds feedback conversation rows: each FeedbackReplyItem shows an optional day header and then
 * either a developer bubble or a user bubble, with the reply's hour and minute. The constructor
 * fixes one maximum bubble text width from the screen width, and convert applies it to both
 * content views on every row.
 */
package com.sydalia.agent.core.ui.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.setting.frag.FeedbackReplyItem;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import common.widget.adapter.OptionGridAdapter;
import common.widget.adapter.ViewHolder;

public final class FeedbackReplyAdapter extends OptionGridAdapter {

    /**
     * Formats created_at as 24-hour HH:mm with a fixed English locale instead of the device
     * default.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    /**
     * Shared by all instances and computed once, from the first context's display metrics; -1
     * means it is not yet computed.
     */
    private static int maxTextWidth = -1;

    public FeedbackReplyAdapter(Context context, List<FeedbackReplyItem> data) {
        super(context, data, R.layout.feedback_conversation_item);

        if (maxTextWidth == -1) {
            int dp;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Width buckets in pixels: under 720 gives 200dp, 720 to 1080 gives 260dp, and wider
            // screens give 220dp.
            if (dm.widthPixels < 720) {
                dp = 200;
            } else if (dm.widthPixels <= 1080) {
                dp = 260;
            } else {
                dp = 220;
            }
            // Converted to pixels by density, e.g. 1080 pixels wide at density 3 gives 260 × 3 =
            // 780 px.
            maxTextWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
        }
    }

    @Override
    public final void convert(ViewHolder vh, Object replyObj) {
        TextView dateView = vh.getView(R.id.date);
        View devReplyLayout = vh.getView(R.id.dev_reply_layout);
        TextView devContentView = vh.getView(R.id.dev_content);
        TextView devTimeView = vh.getView(R.id.dev_time);
        View userLayout = vh.getView(R.id.user_layout);
        TextView userContentView = vh.getView(R.id.user_content);
        TextView userTimeView = vh.getView(R.id.user_time);

        devContentView.setMaxWidth(maxTextWidth);
        userContentView.setMaxWidth(maxTextWidth);

        FeedbackReplyItem item = (FeedbackReplyItem) replyObj;
        Reply reply = item.reply;
        // Any type other than dev_reply, including null, is rendered as the user's own message.
        boolean isFromDev = "dev_reply".equals(reply.type);

        if (!TextUtils.isEmpty(item.date)) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(item.date);
        } else {
            dateView.setVisibility(View.GONE);
        }

        // Both layouts get an explicit visibility so that a row view bound earlier to the other
        // side does not keep that state.
        if (isFromDev) {
            devReplyLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
            devContentView.setText(reply.content);
            devTimeView.setText(dateFormat.format(reply.created_at));
        } else {
            userLayout.setVisibility(View.VISIBLE);
            devReplyLayout.setVisibility(View.GONE);
            userContentView.setText(reply.content);
            userTimeView.setText(dateFormat.format(reply.created_at));
        }
    }

}
