package com.obnoren.countrysidecommunity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.mob.imsdk.model.IMMessage;
import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.activity.PersonalHomeActivity;
import com.obnoren.countrysidecommunity.adapter.IMChatAdapter;
import com.obnoren.countrysidecommunity.fragment.MessageFragment;
import com.obnoren.countrysidecommunity.fragment.MineFragment;
import com.obnoren.countrysidecommunity.utils.imutils.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.obnoren.countrysidecommunity.JobTest.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 48-50: IM login and logout with the app's, one-to-one text chat, the conversation list. */
public class ChatTest extends JobTest {

    /** Job 48: the session restore logs in to the IM (its heartbeat starts once authenticated); Mine's logout ends it. */
    @Test
    public void imLoginAndLogoutFollowTheApp() throws Exception {
        MainActivity main = login("13900005001");

        MineFragment mine = openTab(main, R.id.bottom_mine_layout, MineFragment.class);
        mine.getView().findViewById(R.id.login_out).performClick();
        waitFor(() -> heartbeat() == null);
        assertNull(App.imUser);
        assertFalse(App.loginState);
    }

    /**
     * Job 49: A writes to B from B's home page (a blank text is not sent) and to customer service
     * from the Mine tab; B, logged in afterwards, sees the text and answers; A, back again, sees
     * both its own text, kept on the device, and the answer.
     */
    @Test
    public void textChatIsSentReceivedAndKept() throws Exception {
        String b = accountOf("13900005003");
        MainActivity main = login("13900005002");
        String a = App.loginBean.nId;
        ChatActivity chat = chatFromHome(main, b);
        type(chat, "   ");
        assertEquals(0, messages(chat).size());
        type(chat, "你好，我是5002");
        waitFor(() -> messages(chat).size() == 1 && messages(chat).get(0).getStatus() == 0);
        assertTrue(shows(chat, "你好，我是5002"));

        MineFragment mine = openTab(main, R.id.bottom_mine_layout, MineFragment.class);
        mine.getView().findViewById(R.id.ll_suggestion).performClick();
        ChatActivity service = started(main, ChatActivity.class);
        assertEquals("客服", ((TextView) service.findViewById(R.id.tv_chat_title)).getText().toString());
        type(service, "客服你好");
        waitFor(() -> messages(service).size() == 1 && messages(service).get(0).getStatus() == 0);

        ChatActivity chatB = chatFromHome(login("13900005003"), a);
        waitFor(() -> shows(chatB, "你好，我是5002"));
        type(chatB, "收到");
        waitFor(() -> messages(chatB).size() == 2 && messages(chatB).get(1).getStatus() == 0);

        ChatActivity again = chatFromHome(login("13900005002"), b);
        waitFor(() -> shows(again, "你好，我是5002") && shows(again, "收到"));
    }

    /**
     * Job 50: B's Message tab lists the conversations with A and with a seeded user who never used
     * the IM, each under its name; a tap opens the chat titled with it, with its messages.
     */
    @Test
    public void conversationListOpensTheChat() throws Exception {
        String b = accountOf("13900005005");
        ChatActivity chat = chatFromHome(login("13900005004"), b);
        type(chat, "来自5004的问候");
        waitFor(() -> messages(chat).size() == 1 && messages(chat).get(0).getStatus() == 0);

        MainActivity main = login("13900005005");
        ChatActivity toSeeded = chatFromHome(main, "6");
        type(toSeeded, "刘芳你好");
        waitFor(() -> messages(toSeeded).size() == 1 && messages(toSeeded).get(0).getStatus() == 0);
        MessageFragment tab = openTab(main, R.id.bottom_four_layout, MessageFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.rv_conversation);
        // The list shows what has reached the phone when it opens: B opens it again until A's text is in.
        waitFor(() -> {
            tab.getView().findViewById(R.id.ll_message).performClick();
            return find(list, "用户5004") != null && find(list, "刘芳") != null;
        });
        find(list, "刘芳").performClick();
        ChatActivity seeded = started(main, ChatActivity.class);
        assertEquals("刘芳", ((TextView) seeded.findViewById(R.id.tv_chat_title)).getText().toString());
        find(list, "用户5004").performClick();
        ChatActivity opened = started(main, ChatActivity.class);
        waitFor(() -> shows(opened, "来自5004的问候"));
    }

    /** Opens the user's home page and taps its chat button once the page shows the user. */
    private static ChatActivity chatFromHome(MainActivity main, String userId) {
        Intent intent = new Intent(main, PersonalHomeActivity.class).putExtra("userId", userId);
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) home.findViewById(R.id.mine_name)).getText().length() > 0);
        home.findViewById(R.id.chat).performClick();
        return started(home, ChatActivity.class);
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
    }

    private static List<IMMessage> messages(ChatActivity chat) {
        return ((IMChatAdapter) ((RecyclerView) chat.findViewById(R.id.rv_chat)).getAdapter()).getData();
    }

    private static <T extends Fragment> T openTab(MainActivity main, int tab, Class<T> type) {
        main.findViewById(tab).performClick();
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }
}
