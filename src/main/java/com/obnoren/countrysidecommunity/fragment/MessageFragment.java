/*
 * MainActivity's Message tab (logged-in users only). One row per notice type (system, village,
 * forum) shows its unread count from getByPushUnRead and opens MessageGroupActivity for that type
 * (extra msgType). The private-message row shows the IM conversations kept on the device
 * (IMConversationAdapter); a conversation opens its chat. The counts, and the conversations while
 * shown, are reloaded whenever the tab comes into view: when it is first shown, when the tab is
 * switched back to and when the user returns from another screen.
 */
package com.obnoren.countrysidecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.model.IMConversation;
import com.obnoren.countrysidecommunity.App;
import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.activity.MessageGroupActivity;
import com.obnoren.countrysidecommunity.adapter.IMConversationAdapter;
import com.obnoren.countrysidecommunity.bean.MsgUnreadBean;
import com.obnoren.countrysidecommunity.net.HttpUtils;
import com.obnoren.countrysidecommunity.net.callback.Callback;
import com.obnoren.countrysidecommunity.utils.imutils.ui.ChatActivity;
import com.obnoren.countrysidecommunity.view.ListViewDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MessageFragment extends BaseFragment {

    /**
     * The push message types of the three rows, as getByPushUnRead and getByPushList name them.
     */
    private static final String TYPE_SYSTEM = "系统通知";
    private static final String TYPE_VILLAGE = "村务通知";
    private static final String TYPE_FORUM = "论坛通知";

    @BindView(R.id.tv_unread_system)
    TextView tvUnreadSystem;
    @BindView(R.id.ll_system_msg)
    LinearLayout llSystemMsg;
    @BindView(R.id.tv_unread_village)
    TextView tvUnreadVillage;
    @BindView(R.id.ll_village_msg)
    LinearLayout llVillageMsg;
    @BindView(R.id.tv_unread_forum)
    TextView tvUnreadForum;
    @BindView(R.id.ll_forum_msg)
    LinearLayout llForumMsg;
    Unbinder unbinder;

    private RecyclerView rvConversation;
    private IMConversationAdapter conversationAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_screen, container, false);
        unbinder = ButterKnife.bind(this, view);
        ((TextView) view.findViewById(R.id.topbar_title)).setText("消息");
        rvConversation = view.findViewById(R.id.rv_conversation);
        rvConversation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvConversation.addItemDecoration(new ListViewDecoration());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity keeps this fragment, hidden, behind the other tabs.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        if (!App.loginState) {
            return;
        }
        getUnread();
        if (rvConversation.getVisibility() == View.VISIBLE) {
            getConversations();
        }
    }

    private void getUnread() {
        HttpUtils.getInstance().getByPushUnRead(App.tokenId).enqueue(new Callback<MsgUnreadBean>() {
            @Override
            public void onResponse(Call<MsgUnreadBean> call, Response<MsgUnreadBean> response) {
                super.onResponse(call, response);
                if (issuccess && tvUnreadSystem != null && response.body().isSuccess()) {
                    showUnread(response.body().getRows());
                }
            }
        });
    }

    private void showUnread(List<MsgUnreadBean.RowsBean> rows) {
        int system = 0;
        int village = 0;
        int forum = 0;
        if (rows != null) {
            for (MsgUnreadBean.RowsBean row : rows) {
                if (TYPE_SYSTEM.equals(row.vcType)) {
                    system += row.unRead;
                } else if (TYPE_VILLAGE.equals(row.vcType)) {
                    village += row.unRead;
                } else if (TYPE_FORUM.equals(row.vcType)) {
                    forum += row.unRead;
                }
            }
        }
        showCount(tvUnreadSystem, system);
        showCount(tvUnreadVillage, village);
        showCount(tvUnreadForum, forum);
    }

    private void showCount(TextView badge, int count) {
        if (count > 0) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the one-to-one conversations kept on the device; the adapter shows the other user.
     */
    private void getConversations() {
        MobIM.getChatManager().getAllLocalConversations(new MobIMCallback<List<IMConversation>>() {
            @Override
            public void onSuccess(List<IMConversation> conversations) {
                if (rvConversation == null || getActivity() == null) {
                    return;
                }
                List<IMConversation> users = new ArrayList<>();
                if (conversations != null) {
                    for (IMConversation conversation : conversations) {
                        if (conversation.getType() == IMConversation.TYPE_USER && conversation.getOtherInfo() != null) {
                            users.add(conversation);
                        }
                    }
                }
                showConversations(users);
            }

            @Override
            public void onError(int code, String message) {
                if (rvConversation != null) {
                    showConversations(new ArrayList<IMConversation>());
                }
            }
        });
    }

    private void showConversations(final List<IMConversation> users) {
        if (conversationAdapter == null) {
            conversationAdapter = new IMConversationAdapter(users);
            rvConversation.setAdapter(conversationAdapter);
            View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvConversation.getParent(), false);
            conversationAdapter.setEmptyView(emptyView);
            conversationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ChatActivity.gotoUserChatPage(getActivity(), conversationAdapter.getData().get(position).getOtherInfo());
                }
            });
        } else {
            conversationAdapter.setNewData(users);
        }
    }

    @OnClick({R.id.ll_system_msg, R.id.ll_village_msg, R.id.ll_forum_msg, R.id.ll_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_system_msg:
                openGroup(TYPE_SYSTEM);
                break;
            case R.id.ll_village_msg:
                openGroup(TYPE_VILLAGE);
                break;
            case R.id.ll_forum_msg:
                openGroup(TYPE_FORUM);
                break;
            case R.id.ll_message:
                rvConversation.setVisibility(View.VISIBLE);
                getConversations();
                break;
        }
    }

    private void openGroup(String msgType) {
        Intent intent = new Intent(getActivity(), MessageGroupActivity.class);
        intent.putExtra("msgType", msgType);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        rvConversation = null;
        conversationAdapter = null;
    }
}
