/*
 * Declares the asynchronous group operations: creating a group, inviting and removing members,
 * transferring ownership, leaving, editing group details and the caller's nickname, and listing,
 * fetching, finding and joining groups. None of these methods returns a value. Each one reports
 * through a MobIMCallback, which delivers an IMGroup, a list of them, or Void when there is no
 * data.
 */
package com.mob.imsdk;

import com.mob.imsdk.model.IMGroup;

import java.util.List;

/**
 * 群组管理
 */
public interface IGroupManager {

    void createGroup(String groupName, String groupDesc, String[] userIds, MobIMCallback<IMGroup> callback);

    void inviteUserIntoGroup(String groupId, String[] userIds, MobIMCallback<Void> callback);

    void removeUserFromGroup(String groupId, String[] userIds, MobIMCallback<Void> callback);

    void transferGroup(String groupId, String newOwnerId, MobIMCallback<Void> callback);

    void exitGroup(String groupId, MobIMCallback<Void> callback);

    void updateGroupInfo(String groupId, String groupName, String desc, String notice, MobIMCallback<Void> callback);

    void updateUserNickname(String groupId, String nickname, MobIMCallback<Void> callback);

    void getGroupList(MobIMCallback<List<IMGroup>> callback);

    void getGroupInfo(String groupId, boolean isFromServer, MobIMCallback<IMGroup> callback);

    void findGroup(String groupId, MobIMCallback<IMGroup> callback);

    void joinGroup(String groupId, MobIMCallback<IMGroup> callback);
}
