/*
 * Loads stored reminders and fills in each one before reporting: the disturb flag comes from
 * IMDataStore.isDisturbed with type 1 and the reminder's id, and the unread count from
 * getMessageCount for that id. A null or empty list is posted unchanged.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.db.IMDataStore;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMReminder;

import java.util.List;

class ReminderListTask implements Runnable {

    final ChatManager owner;
    final MobIMCallback callback;

    ReminderListTask(ChatManager owner, MobIMCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<IMReminder> rs = IMDataStore.getReminders();
        if (rs != null && rs.size() > 0) {
            for (IMReminder reminder : rs) {
                reminder.setDisturb(IMDataStore.isDisturbed(IMConversation.TYPE_REMINDER, reminder.getId()));
                reminder.setUnreadMsgCount(IMDataStore.getMessageCount(reminder.getId()));
            }
        }
        GroupCallbacks.callbackSuccess(callback, rs);
    }

}
