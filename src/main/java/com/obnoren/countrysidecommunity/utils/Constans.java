/*
 * Shared constants: integer codes, string keys, and one JSON text literal. Every integer value is
 * distinct, so the codes can be compared or switched on without clashing; a new code should take
 * an unused value.
 */
package com.obnoren.countrysidecommunity.utils;

public interface Constans {

    //分享时候的appId
    String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Codes from 1026 to 1050 form one block with 1027 unused. They are not declared in value
     * order.
     */
    int EXTERNAL_STORAGE = 1026;

    int GET_LOCATION_PERMISSION = 1028;

    int HIDE_INPUT = 1029;

    int CALL = 1030;

    int REQUSET = 1031;

    int RESULT_REFRESH = 1032;

    int ACTIVITY_FINISH = 1033;

    int CLEAN_PAY_FINISH = 1034;

    int APPROVAL_REJECT = 1035;

    int APPROVAL_AGREE = 1036;

    int APPROVAL_UNDO = 1037;

    int COPY_ME = 1038;

    int MAIN = 1039;

    int WECHAT_LOGIN = 1041;

    int REQUEST_HEADER = 1042;

    int CHANGE_CITY = 1043;

    /**
     * Takes 1040, the value between MAIN and WECHAT_LOGIN, although it is declared after
     * CHANGE_CITY.
     */
    int CITY_VIEWPAGER_ADD = 1040;

    int QUESTION = 1044;

    int ANSWER = 1045;

    int COLLECT = 1046;

    int REFRESH_CITY = 1047;

    int REQUEST_BLIND = 1048;

    int REFRESH_TALLY_BOOK = 1049;

    int REFRESH_CITYAREA = 1050;

    /**
     * Plain string keys, each equal to the lowercase form of its constant name.
     */
    String GET_LOCATION = "get_location";

    String SHOW_LOGIN = "show_login";

    String SHOW_MINE_LOGIN = "show_mine_login";

    String SHOW_HOME = "show_home";

    String SHOW_CITY_DIALOG = "show_city_dialog";

    String SHOW_MESSAGE_LOGIN = "show_message_login";

    String SHOW_FILM_LOGIN = "show_film_login";

    /**
     * A second group of codes, well away from the 1026–1050 block. The six-digit ones below are
     * not declared in value order.
     */
    int TYPE_REFRESH = 12345;

    int TYPE_LOADMORE = 12346;

    int LEFT_TIME = 100024;

    int TYPE_MINERUSH = 100012;

    int TYPE_MINE_RUSH_DATA = 100013;

    int TYPE_WEBVIEW_REFRESH = 100018;

    int TYPE_PUBLICSHPOST_FINSH = 100019;

    int MINE_REFRESH = 100021;


    /**
     * JSON text with a result envelope: a vcRes message, nRes 1, null rows and count 0. Its object
     * holds three arrays: homeModule with ten entries, an empty homeOffice, and homeAdvertise with
     * three entries. The homeModule entries are listed by nondecreasing nSort (1, 2, 3, 3, 5 …
     * 11). Each one has nHtml equal to its nId, plus bUse 1 and nNeedLogin 0. The quotes are
     * escaped to keep this a single Java string, and any edit must leave it valid JSON.
     */
    String MAIN_LOCAL_TABLE_JSON = "{\"vcRes\":\"执行成功~\",\"nRes\":1,\"rows\":null,\"object\":{\"homeModule\":[{\"nId\":2,\"nClassId\":9,\"vcModule\":\"会议室租用\",\"vcIconUrl\":\"http://pic.campus.example/btn_shouye_zyhys@3x.png\",\"vcJumpLink\":\"\",\"bUse\":1,\"nSort\":1,\"nHtml\":2,\"nNeedLogin\":0,\"vcMemo\":\"9代表我的钱包下可见\"},{\"nId\":5,\"nClassId\":9,\"vcModule\":\"保洁服务\",\"vcIconUrl\":\"http://pic.campus.example/btn_shouye_bj@3x.png\",\"vcJumpLink\":\"\",\"bUse\":1,\"nSort\":2,\"nHtml\":5,\"nNeedLogin\":0,\"vcMemo\":null},{\"nId\":3,\"nClassId\":9,\"vcModule\":\"在线报修\",\"vcIconUrl\":\"http://pic.campus.example/btn_shouye_bx@3x.png\",\"vcJumpLink\":\"\",\"bUse\":1,\"nSort\":3,\"nHtml\":3,\"nNeedLogin\":0,\"vcMemo\":null},{\"nId\":8,\"nClassId\":8,\"vcModule\":\"写字楼出租\",\"vcIconUrl\":\"http://pic.campus.example/btn_shouye_xzilcz@3x.png\",\"vcJumpLink\":\"\",\"bUse\":1,\"nSort\":3,\"nHtml\":8,\"nNeedLogin\":0,\"vcMemo\":null},{\"nId\":1,\"nClassId\":1,\"vcModule\":\"企业通讯录\",\"vcIconUrl\":\"http://pic.campus.example/btn_shouye_txl@3x.png\",\"vcJumpLink\":\"\",\"bUse\":1,\"nSort\":5,\"nHtml\":1,\"nNeedLogin\":0,\"vcMemo\":null},{\"nId\":12,\"nClassId\":12,\"vcModule\":\"公告\",\"vcIconUrl\":\"http://pic.campus.example/bulletin.png\",\"vcJumpLink\":\"\",\"bUse\":1,\"nSort\":6,\"nHtml\":12,\"nNeedLogin\":0,\"vcMemo\":\"\"},{\"nId\":10,\"nClassId\":10,\"vcModule\":\"打卡\",\"vcIconUrl\":\"http://pic.campus.example/punch_card.png\",\"vcJumpLink\":\"\",\"bUse\":1,\"nSort\":7,\"nHtml\":10,\"nNeedLogin\":0,\"vcMemo\":\"\"},{\"nId\":11,\"nClassId\":11,\"vcModule\":\"日志\",\"vcIconUrl\":\"http://pic.campus.example/diary.png\",\"vcJumpLink\":\"\",\"bUse\":1,\"nSort\":8,\"nHtml\":11,\"nNeedLogin\":0,\"vcMemo\":\"\"},{\"nId\":13,\"nClassId\":13,\"vcModule\":\"审批\",\"vcIconUrl\":\"http://pic.campus.example/approval.png\",\"vcJumpLink\":\"\",\"bUse\":1,\"nSort\":10,\"nHtml\":13,\"nNeedLogin\":0,\"vcMemo\":\"\"},{\"nId\":6,\"nClassId\":6,\"vcModule\":\"二手市场\",\"vcIconUrl\":\"http://pic.campus.example/btn_shouye_ershousc@3x.png\",\"vcJumpLink\":\"\",\"bUse\":1,\"nSort\":11,\"nHtml\":6,\"nNeedLogin\":0,\"vcMemo\":null}],\"homeOffice\":[],\"homeAdvertise\":[{\"nId\":62,\"vcIconUrl\":\"http://pch0h0i6t.bkt.clouddn.com/mmexport1532750473294.jpg\",\"vcJumpLink\":\"http://www.campus.example:80/smartPark/article/selectAdvertiseInfo.do?nId=62\",\"vcUSB\":\"\",\"vcTitle\":\"来星河清凉一夏！\",\"bUse\":null,\"vcUpdateTime\":null,\"vcContent\":null},{\"nId\":60,\"vcIconUrl\":\"http://pcg9slbha.bkt.clouddn.com/2-702.jpg\",\"vcJumpLink\":\"https://mp.weixin.qq.com/s/mrSNsXRlyBh4e8lNdPbzLQ\",\"vcUSB\":\"\",\"vcTitle\":\"星河文化期待您的选择\",\"bUse\":null,\"vcUpdateTime\":null,\"vcContent\":null},{\"nId\":61,\"vcIconUrl\":\"http://pcg9slbha.bkt.clouddn.com/2-701.jpg\",\"vcJumpLink\":\"http://www.campus.example:80/smartPark/article/selectAdvertiseInfo.do?nId=61\",\"vcUSB\":\"\",\"vcTitle\":\"星河文化-真正的绿色园区\",\"bUse\":null,\"vcUpdateTime\":null,\"vcContent\":null}]},\"count\":0}";
}
