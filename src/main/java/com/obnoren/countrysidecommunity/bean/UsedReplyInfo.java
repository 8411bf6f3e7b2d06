/*
 * Extends BaseModel over UsedReply and adds its own public list of UsedReply items, named objects.
 */
package com.obnoren.countrysidecommunity.bean;

import com.obnoren.countrysidecommunity.bean.base.BaseModel;

import java.util.List;

public class UsedReplyInfo extends BaseModel<UsedReplyInfo.UsedReply> {

    public List<UsedReply> objects;

    public static class UsedReply {

        public int nId;
        public int nReplyType;
        public int nUserId;
        public String vcContent;
        /**
         * dtTime is held as a long, while nReplyType, nMainId and the ids are ints.
         */
        public long dtTime;
        public int nMainId;
        public String vcNickName;
        public String vcHeadURL;
    }

}
