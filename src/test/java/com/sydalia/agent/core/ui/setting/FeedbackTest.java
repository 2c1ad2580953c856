/*
 * Exercises the feedback screens reached from the user centre. feedbackForm opens the form the
 * same way the user centre does, and send fills and submits it. The tests then read the toast, the
 * conversation held by FeedbackService and the history page. Earlier replies are planted in shared
 * preferences before the form opens, so the new message lands after them.
 */
package com.sydalia.agent.core.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.common.feedback.FeedbackService;
import com.sydalia.agent.core.data.ServerTest;
import com.sydalia.agent.core.ui.TabAct;
import com.sydalia.agent.core.ui.setting.frag.FeedbackDetailFrag;
import com.sydalia.agent.core.ui.setting.frag.FeedbackFrag;
import com.sydalia.agent.core.ui.user.frag.UserCenterFrag;
import com.sydalia.common.SimpleFragAct;
import com.umeng.fb.model.Reply;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/** Feedback, opened by the user centre's feedback case: the form, its checks and the history. */
public class FeedbackTest extends ServerTest {

    /** The form as the user centre's feedback case opens it. */
    private static ActivityController<SimpleFragAct> feedbackForm() {
        // Builds the main tabs and hands the user centre a bare view carrying the feedback row's
        // id, so onClick takes the feedback case without a tap on a laid-out row.
        TabAct tabs = Robolectric.buildActivity(TabAct.class).setup().get();
        View row = new View(tabs);
        row.setId(R.id.setting_feedback_region);
        for (Fragment tab : tabs.getSupportFragmentManager().getFragments()) {
            if (tab instanceof UserCenterFrag) {
                ((UserCenterFrag) tab).onClick(row);
            }
        }
        // The intent the user centre started is replayed into a SimpleFragAct, whose page must be
        // the feedback form.
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        ActivityController<SimpleFragAct> form = Robolectric.buildActivity(SimpleFragAct.class, intent).setup();
        assertTrue(page(form.get()) instanceof FeedbackFrag);
        return form;
    }

    private static String send(Activity form, String content, String email, String qq) {
        ((TextView) form.findViewById(R.id.et_content)).setText(content);
        ((TextView) form.findViewById(R.id.et_email)).setText(email);
        ((TextView) form.findViewById(R.id.et_qq)).setText(qq);
        form.findViewById(R.id.btn_submit).performClick();
        // Returns the latest toast, which is an earlier one if this submit showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    private static int titleButtonIcon(Activity page) {
        // Compares the drawable's source resource id, since the title button's icon is set as its
        // background.
        return shadowOf(page.findViewById(R.id.title_right_button).getBackground()).getCreatedFromResId();
    }

    private static List<Reply> conversation() {
        // Read from the shared FeedbackService instance, so it holds the planted replies as well
        // as any just sent.
        return FeedbackService.getInstance().getConversation().getReplyList();
    }

    /** What Umeng's server would have synced: a question and two answers on two days of 2024. */
    private static void earlierConversation() throws Exception {
        // The second reply is one hour after the first and the third 24.5 hours after the first,
        // so the history is expected to group the first two under one day header.
        JSONArray replies = new JSONArray()
                .put(new JSONObject().put("type", "user_reply").put("content", "能否增加车型？").put("created_at", 1709254800000L))
                .put(new JSONObject().put("type", "dev_reply").put("content", "已记录").put("created_at", 1709258400000L))
                .put(new JSONObject().put("type", "dev_reply").put("content", "已上线").put("created_at", 1709343000000L));
        // commit writes synchronously, so the replies are stored before the form reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE).edit()
                .putString("replies", replies.toString()).commit();
    }

    @Test
    public void feedbackIsSentAndTheHistoryShowsTheConversationByDay() throws Exception {
        earlierConversation();
        ActivityController<SimpleFragAct> controller = feedbackForm();
        Activity form = controller.get();
        // Before any visit to the history the title button has the reply selector icon; after
        // coming back from it the icon becomes the red selector.
        assertEquals(R.drawable.umeng_fb_bg_corner_reply_selector_round, titleButtonIcon(form));

        assertEquals("提交成功", send(form, "报价页能否显示更多保险公司", "agent@example.com", "123456"));
        assertEquals("", ((TextView) form.findViewById(R.id.et_content)).getText().toString());
        // The three planted replies take indexes 0 to 2, so the new message is at 3.
        assertEquals("报价页能否显示更多保险公司", conversation().get(3).content);
        // Sending also records the me_feedback analytics event, checked through the log tag it
        // writes to.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> "event me_feedback".equals(log.msg)));

        form.findViewById(R.id.title_right_button).performClick();
        Activity history = open(shadowOf(form).getNextStartedActivity());
        assertTrue(page(history) instanceof FeedbackDetailFrag);
        ListView list = (ListView) history.findViewById(R.id.lv_content);
        assertEquals(4, list.getCount());
        assertEquals(3, list.getLastVisiblePosition());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // A date header shows only where the day changes: row 1 is on the first reply's day, so
        // its header is hidden and null is expected.
        String[] headers = {day.format(1709254800000L), null, day.format(1709343000000L),
                day.format(conversation().get(3).created_at)};
        for (int i = 0; i < 4; i++) {
            TextView date = (TextView) list.getChildAt(i).findViewById(R.id.date);
            assertEquals(headers[i], date.getVisibility() == View.VISIBLE ? date.getText().toString() : null);
            // Only rows 1 and 2, the two developer replies, show the developer reply layout.
            assertEquals(i == 1 || i == 2, list.getChildAt(i).findViewById(R.id.dev_reply_layout).isShown());
        }
        history.findViewById(R.id.btn_back).performClick();
        assertTrue(history.isFinishing());

        // Pausing and resuming the form is what refreshes the title icon.
        controller.pause().resume();
        assertEquals(R.drawable.umeng_fb_bg_corner_red_selector_round, titleButtonIcon(form));
    }

    @Test
    public void theFormNeedsAMessageAValidEmailAndAQqNumberOfSixDigits() throws Exception {
        Activity form = feedbackForm().get();

        // Each invalid send is refused with its own toast, in the order content, email, QQ digits,
        // QQ length, and nothing reaches the conversation.
        assertEquals("给我们提点建议吧", send(form, "", "agent@example.com", "123456"));
        assertEquals("请检查email格式是否正确", send(form, "建议", "agent@", ""));
        assertEquals("qq号必须是数字", send(form, "建议", "", "12a456"));
        assertEquals("请检查qq号长度是否正确", send(form, "建议", "", "12345"));
        assertEquals(0, conversation().size());

        // Email and QQ may both be left empty.
        assertEquals("提交成功", send(form, "建议", "", ""));
        assertEquals(1, conversation().size());
    }
}
