/*
 * Turns the server's group-list reply into IMGroup objects and passes them to the caller; a
 * failure forwards the HTTP code and message.
 */
package com.mob.imsdk.group;

import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.biz.ApiCallback;
import com.mob.imsdk.model.IMGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自己的群组列表：服务器返回 {"list":[群组]}
 */
class GroupListCallback extends ApiCallback {

    final GroupManagerImpl manager;
    final MobIMCallback callback;

    GroupListCallback(GroupManagerImpl manager, MobIMCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(Object data) {
        List<IMGroup> groups = new ArrayList<IMGroup>();
        // The reply is read as a map holding a "list" of maps, and each entry is parsed in order.
        List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) ((HashMap<String, Object>) data).get("list");
        // A reply with no list still succeeds, with an empty group list.
        if (list != null) {
            for (HashMap<String, Object> map : list) {
                groups.add(GroupManagerImpl.parseGroup(map));
            }
        }
        GroupCallbacks.callbackSuccess(callback, groups);
    }

    @Override
    protected void onFailure(int httpCode, Throwable t) {
        super.onFailure(httpCode, t);
        GroupCallbacks.callbackError(callback, httpCode, t == null ? null : t.getMessage());
    }
}
