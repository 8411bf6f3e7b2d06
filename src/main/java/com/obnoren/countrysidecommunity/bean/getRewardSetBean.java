/*
 * Response holder whose object field nests three parts: an IscheckinBean holding one int, plus two
 * lists, work and checkin, of rule entries.
 */
package com.obnoren.countrysidecommunity.bean;

import java.util.List;

public class getRewardSetBean {



    public Object rows;
    public String vcRes;
    public int nRes;
    public int count;
    public ObjectBean object;

    public static class ObjectBean {

        public IscheckinBean ischeckin;
        public List<WorkBean> work;
        public List<CheckinBean> checkin;

        public static class IscheckinBean {

            public int isCheckIn;
        }

        public static class WorkBean {

            public String vcType;
            public String vcRule;
            public int nGold;
        }

        /**
         * Has WorkBean's three fields plus nStatus. The two are separate classes, so a list of one
         * cannot hold the other.
         */
        public static class CheckinBean {

            public int nStatus;
            public String vcType;
            public String vcRule;
            public int nGold;
        }
    }
}
