package com.mob.imsdk;

import android.os.Looper;

import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.group.ChatManager;
import com.mob.imsdk.group.IMService;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMGroup;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMUser;
import com.obnoren.countrysidecommunity.JobTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.obnoren.countrysidecommunity.JobTest.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs 49, 51-52: the IM SDK's message, group, blacklist and user calls through MobIM's managers against the IM replacement. */
public class ImSdkCallsTest extends JobTest {

    private static final IGroupManager groups = MobIM.getGroupManager();
    private static final IUserManager users = MobIM.getUserManager();

    /** Job 51: create, update, nickname, list, info, find, join, transfer and exit; bad input is refused. */
    @Test
    public void groupLifeCycle() throws Exception {
        String b = accountOf("13900005012");
        String a = accountOf("13900005011");
        IMGroup created = ok(cb -> groups.createGroup("5011的群", "村里的事", new String[]{b}, cb));
        String id = created.getId();
        assertEquals("5011的群", created.getName());
        assertEquals(a, created.getOwnerId());
        assertEquals(2, created.getMemberSize());

        done(cb -> groups.updateGroupInfo(id, "长征村群", null, "周五开会", cb));
        IMGroup cached = ok(cb -> groups.getGroupInfo(id, false, cb));
        assertEquals("长征村群", cached.getName());
        assertEquals("周五开会", cached.getNotice());
        done(cb -> groups.updateUserNickname(id, "群主老王", cb));
        IMGroup full = ok(cb -> groups.getGroupInfo(id, true, cb));
        assertEquals("群主老王", member(full, a).getGroupNickname());
        assertTrue(ids(ok(groups::getGroupList)).contains(id));

        error(cb -> groups.createGroup("", null, null, cb));
        assertEquals(-2, error(cb -> groups.getGroupInfo("", true, cb)));

        String c = accountOf("13900005013");
        assertEquals("长征村群", group(cb -> groups.findGroup(id, cb)).getName());
        assertEquals(3, group(cb -> groups.joinGroup(id, cb)).getMemberSize());

        accountOf("13900005011");
        error(cb -> groups.transferGroup(id, "no-such-member", cb));
        done(cb -> groups.transferGroup(id, c, cb));
        done(cb -> groups.exitGroup(id, cb));
        assertFalse(ids(ok(groups::getGroupList)).contains(id));
        IMGroup after = ok(cb -> groups.getGroupInfo(id, true, cb));
        assertEquals(c, after.getOwnerId());
        assertNull(member(after, a));
    }

    /** Job 51: the owner invites and removes members; the owner cannot be removed. */
    @Test
    public void groupMembership() throws Exception {
        String b = accountOf("13900005015");
        String c = accountOf("13900005016");
        String a = accountOf("13900005014");
        String id = group(cb -> groups.createGroup("5014的群", null, null, cb)).getId();

        done(cb -> groups.inviteUserIntoGroup(id, new String[]{b, c}, cb));
        assertEquals(3, group(cb -> groups.getGroupInfo(id, true, cb)).getMemberList().size());
        done(cb -> groups.removeUserFromGroup(id, new String[]{b}, cb));
        IMGroup group = ok(cb -> groups.getGroupInfo(id, true, cb));
        assertNull(member(group, b));
        assertEquals("用户5016", member(group, c).getNickname());

        error(cb -> groups.removeUserFromGroup(id, new String[]{a}, cb));
    }

    /** Job 52: add to the blacklist, check, list, remove; blocking oneself is refused; a user is looked up by id. */
    @Test
    public void blacklistAndUserLookUp() throws Exception {
        String b = accountOf("13900005018");
        String a = accountOf("13900005017");
        done(cb -> users.addToBlacklist(b, cb));
        assertTrue(ok(cb -> users.checkBlack(b, cb)));
        List<IMUser> list = ok(users::getBlackList);
        assertEquals(1, list.size());
        assertEquals("用户5018", list.get(0).getNickname());

        done(cb -> users.removeFromBlacklist(b, cb));
        assertFalse(ok(cb -> users.checkBlack(b, cb)));
        assertTrue(ok(users::getBlackList).isEmpty());
        error(cb -> users.addToBlacklist(a, cb));

        IMUser user = ok(cb -> users.getUserInfo(b, cb));
        assertEquals(b, user.getId());
        assertEquals("用户5018", user.getNickname());
    }

    /** Job 51: a new group has every member asked for, whether the store knows some of their ids or none. */
    @Test
    public void createdGroupHasEveryMember() throws Exception {
        accountOf("13900005021");
        String own = group(cb -> groups.createGroup("5021的群", null, null, cb)).getId();
        accountOf("13900005022");
        String b = group(cb -> groups.findGroup(own, cb)).getOwnerId();
        assertEquals(3, group(cb -> groups.createGroup("5022的群", null, new String[]{b, "5022-friend"}, cb)).getMemberSize());
        String[] many = new String[15];
        for (int i = 0; i < many.length; i++) {
            many[i] = "5022-friend-" + i;
        }
        assertEquals(16, group(cb -> groups.createGroup("5022的大群", null, many, cb)).getMemberSize());
    }

    /**
     * Job 49 in the SDK: a sent message stays when its conversation is asked for news; a withdraw
     * that failed offline goes through once connected again; deleting the conversation takes it
     * off the local list.
     */
    @Test
    public void sentMessageIsKeptWithdrawnAndItsConversationDeleted() throws Exception {
        String b = accountOf("13900005024");
        // As the app does, a user logs out before the next logs in: no connection of b's is left to come back.
        MobIM.logout(null);
        accountOf("13900005023");
        ChatManager chats = MobIM.getChatManager();
        IMMessage message = chats.createTextMessage(b, "5023要撤回的话", 2);
        done(cb -> chats.sendMessage(message, cb));
        assertFalse(IMDataStore.hasNewMessages(b, 2));
        List<IMMessage> kept = ok(cb -> chats.getMessageList(b, 2, 1, 20, cb));
        assertEquals(1, kept.size());

        MobIM.logout(null);
        error(cb -> IMService.getInstance().withdrawMessage(message.getConversationId(), message.getId(), cb));
        login("13900005023");
        done(cb -> IMService.getInstance().withdrawMessage(message.getConversationId(), message.getId(), cb));

        assertTrue(IMDataStore.deleteConversation(b, 2));
        List<IMConversation> left = ok(chats::getAllLocalConversations);
        assertTrue(left.isEmpty());
    }

    private static IMUser member(IMGroup group, String userId) {
        for (IMUser user : group.getMemberList()) {
            if (userId.equals(user.getId())) {
                return user;
            }
        }
        return null;
    }

    private static List<String> ids(List<IMGroup> list) {
        List<String> out = new ArrayList<>();
        for (IMGroup group : list) {
            out.add(group.getId());
        }
        return out;
    }

    private interface Call<T> {
        void run(MobIMCallback<T> callback);
    }

    /** The result an SDK call hands its callback, on the main thread. */
    private static final class Result<T> implements MobIMCallback<T> {
        volatile boolean done;
        T value;
        Integer code;
        String message;

        @Override
        public void onSuccess(T result) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            value = result;
            done = true;
        }

        @Override
        public void onError(int code, String message) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            this.code = code;
            this.message = message;
            done = true;
        }
    }

    private static <T> T ok(Call<T> call) {
        Result<T> result = new Result<>();
        call.run(result);
        waitFor(() -> result.done);
        if (result.code != null) {
            fail("error " + result.code + ": " + result.message);
        }
        return result.value;
    }

    private static void done(Call<Void> call) {
        ok(call);
    }

    private static IMGroup group(Call<IMGroup> call) {
        return ok(call);
    }

    /** The error code of a call that must fail. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static int error(Call call) {
        Result result = new Result();
        call.run(result);
        waitFor(() -> result.done);
        if (result.code == null) {
            fail("succeeded: " + result.value);
        }
        return result.code;
    }
}
