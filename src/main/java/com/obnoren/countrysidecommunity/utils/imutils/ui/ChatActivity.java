/*
 * One-to-one text chat with one user, opened by gotoUserChatPage from the Mine tab's customer
 * service row, a user's home page, a blind-date profile and the conversation list. It shows the
 * stored history of the conversation through IMChatAdapter, sends the typed text (a blank text is
 * not sent) and appends the texts that arrive from this user, which App.regMsgRev's receiver posts
 * through EventBus as a Message with what MSG_IM_RECEIVED and the list of IMMessage as obj.
 */
package com.obnoren.countrysidecommunity.utils.imutils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.adapter.IMChatAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatActivity extends AppCompatActivity {

    /** Message.what of the EventBus event carrying the IM messages that arrived (obj = List of IMMessage). */
    public static final int MSG_IM_RECEIVED = 100020;

    private static final String EXTRA_USER = "imUser";
    /** How many of the latest stored messages the screen shows. */
    private static final int HISTORY_SIZE = 100;

    private IMUser otherUser;
    private IMChatAdapter adapter;
    private RecyclerView rvChat;
    private EditText etInput;

    /**
     * Opens the chat with user (its id is the user's app id; nickname shows as the title).
     */
    public static void gotoUserChatPage(Context context, IMUser user) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_USER, user);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        otherUser = (IMUser) getIntent().getSerializableExtra(EXTRA_USER);
        if (otherUser == null || TextUtils.isEmpty(otherUser.getId())) {
            finish();
            return;
        }
        TextView title = (TextView) findViewById(R.id.tv_chat_title);
        title.setText(TextUtils.isEmpty(otherUser.getNickname()) ? otherUser.getId() : otherUser.getNickname());
        findViewById(R.id.tv_chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvChat = (RecyclerView) findViewById(R.id.rv_chat);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IMChatAdapter(new ArrayList<IMMessage>());
        rvChat.setAdapter(adapter);
        etInput = (EditText) findViewById(R.id.et_chat_input);
        findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        EventBus.getDefault().register(this);
        loadHistory();
    }

    private void loadHistory() {
        MobIM.getChatManager().getMessageList(otherUser.getId(), IMConversation.TYPE_USER, 1, HISTORY_SIZE, new MobIMCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> history) {
                List<IMMessage> shown = history == null ? new ArrayList<IMMessage>() : new ArrayList<IMMessage>(history);
                // messages sent or received while the history was loading stay on screen
                for (IMMessage message : adapter.getData()) {
                    if (!contains(shown, message)) {
                        shown.add(message);
                    }
                }
                adapter.setNewData(shown);
                scrollToEnd();
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    private void sendText() {
        String text = etInput.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (App.imUser == null) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        IMMessage message = MobIM.getChatManager().createTextMessage(otherUser.getId(), text, IMConversation.TYPE_USER);
        etInput.setText("");
        adapter.addData(Collections.singletonList(message));
        scrollToEnd();
        MobIM.getChatManager().sendMessage(message, new MobIMCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                adapter.notifyDataSetChanged();
                Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Texts that arrived: those this user sent to me are appended. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        if (msg.what != MSG_IM_RECEIVED || !(msg.obj instanceof List)) {
            return;
        }
        List<IMMessage> arrived = new ArrayList<IMMessage>();
        for (Object item : (List<?>) msg.obj) {
            if (item instanceof IMMessage) {
                IMMessage message = (IMMessage) item;
                if (message.getType() == IMConversation.TYPE_USER && otherUser.getId().equals(message.getFrom())
                        && !contains(adapter.getData(), message) && !contains(arrived, message)) {
                    arrived.add(message);
                }
            }
        }
        if (!arrived.isEmpty()) {
            adapter.addData(arrived);
            scrollToEnd();
        }
    }

    private static boolean contains(List<IMMessage> list, IMMessage message) {
        for (IMMessage item : list) {
            if (item == message || (message.getId() != null && message.getId().equals(item.getId()))) {
                return true;
            }
        }
        return false;
    }

    private void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            rvChat.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
