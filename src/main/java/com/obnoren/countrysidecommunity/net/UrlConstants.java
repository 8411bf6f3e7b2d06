/*
 * Collects, as compile-time String constants, the server addresses and request paths the app uses
 * to reach its back end. The top-level constants build two base URLs, SERVER and BUS_SERVER, from
 * a scheme, a host with port and a context name. Several full page URLs are then formed by
 * appending a path to SERVER. The nested interfaces group bare paths by feature; apart from
 * App.ABOUT_US they hold no scheme or host, so the code that sends a request has to join them to a
 * base URL. Nothing here holds state or runs code.
 */
package com.obnoren.countrysidecommunity.net;

/**
 * Interface fields are implicitly public, static and final, so any class can read
 * UrlConstants.SERVER directly. Each value is a constant expression, which javac inlines into the
 * classes that read it; after editing a value, every class that uses it must be recompiled or it
 * keeps the old text.
 */
public interface UrlConstants {

    /**
     * Includes the double slash, so the host can be concatenated straight after it when SERVER and
     * BUS_SERVER are built.
     */
    String PROTOCOL = "https://";
    /**
     * Host and port with no slash on either side; 443 is the HTTPS default, so stating it changes
     * the URL text but not where requests go.
     */
    String IP_WITH_PORT = "app-server.example:443";
    /**
     * Used both between host and context name and after the context name, so both base URLs end in
     * a slash and the paths below are written without a leading one.
     */
    String SEPARATOR = "/";
    /**
     * Context segment for the main service; changing it moves SERVER and every full URL derived
     * from it.
     */
    String BACK_SERVER_NAME = "liveCommunity";
    /**
     * Context segment used only by BUS_SERVER.
     */
    String BACK_SERVER_BUS_NAME = "SinoBus";
    String SERVER = PROTOCOL + IP_WITH_PORT + SEPARATOR + BACK_SERVER_NAME + SEPARATOR;
    String BUS_SERVER = PROTOCOL + IP_WITH_PORT + SEPARATOR + BACK_SERVER_BUS_NAME + SEPARATOR;

    /**
     * 主界面顶部 和广告页的 跳转URL
     */
    String ToNewsHtml = SERVER + "news/selectNewsInfo.do?nId=";// 消息
    /**
     * Like ToNewsHtml, this ends in an empty query parameter, so the id is appended by the user of
     * the constant: an id of 7 yields "...getappGuidePage.do?nId=7". The constant applies no
     * encoding to whatever follows.
     */
    String ToCPHtml = SERVER + "getappGuidePage.do?nId=";// 便民信息
    String ToIntroHtml = SERVER + "app_placeIntro/toIntroHtml.do?nId=";// 详情
    /**
     * Takes a store id after storeId= rather than the nId= used by the neighbouring page URLs.
     */
    String Shared = SERVER + "appShare/share.do?storeId=";// 分享
    String ToAdHtml = SERVER + "advertise/getAdvertisePage.do?nId=";// Ad
    /**
     * A static file under the context root rather than a .do endpoint, so it takes no query
     * parameter.
     */
    String SharedImg = SERVER + "icon.png";// 分享图片
    /**
     * A complete URL with no trailing parameter, unlike the nId= URLs above.
     */
    String SHOP_URL = SERVER + "app_shop/loginToShop.do";
    /**
     * Same path as Forum.GET_ONLE_HOT_POST but already joined to SERVER; they are separate
     * constants, so editing one leaves the other unchanged.
     */
    String ONE_HOT_POST = SERVER + "app_bbs_circle/getArticleForId.do";

    /**
     * Same path as AppNotice.GET_PUSH_PAGE, but as a full URL; the two are edited independently.
     */
    String Notice = SERVER + "app_push/getPushPage.do";

    /**
     * Both feedback pages sit under the appFeedBack folder of SERVER.
     */
    String COMPLAINTS = SERVER + "appFeedBack/feedBackHtml.do";
    String MY_FEED_REPLY = SERVER + "appFeedBack/myFeedReply.do";

    /**
     * Appends no query, so any parameters the page needs are added by its user.
     */
    String PAY_HISTORY = SERVER + "appPayHistory/payHistoryH5.do";

    /**
     * A nested interface is implicitly public and static, so members are reached as
     * UrlConstants.App.APP_LOGIN and so on. ABOUT_US is the only member here that already contains
     * SERVER; the rest are bare paths.
     */
    public interface App {

        String ABOUT_US = SERVER + "views/aboutUS.jsp";//关于我们

        /**
         * Related endpoints use different folders: appLogin.do and appReg.do sit at the context
         * root while logout and code login sit under basic/, so the folder is part of each path.
         */
        String APP_LOGIN = "appLogin.do";//登入接口
        String APP_LOGOUT = "basic/appLogout.do";//退出接口
        String APP_CODE_LOGIN = "basic/appLoginCode.do";
        String SUBMIT_CITY = "basic/submitCity.do";
        String APP_REG = "appReg.do";//注册接口
        String SAVE_STATISTICS = "appModuleStatistics/saveStatistics.do";//广告和模块统计
        String GET_CITY_LIST = "getCityList.do";//获取城市列表
        String GET_APPVERSION_BY_ANDROID = "getAppVersionByAndroid.do";//获取版本号
        String GET_AD = "advertise/getAdvertise.do";//获取广告
        String GET_UPLOAD_IMAGES_TOCKEN = "app_qiniu/getUploadImagesTocken.do";// 七牛图片上传值
        /**
         * Differs from Forum.JPUSH_ID only in its folder, push/ rather than app_push/, so the two
         * reach different paths.
         */
        String SAVE_PUSH_ID = "push/savePushId.do";
        String SEND_LOGIN_CODE = "basic/sendLoginCode.do";
        String GET_USERINFO_BY_TOKENID = "basic/getUserInfoByTokenId.do";
        String GET_LOGIN_STATE = "app_getLoginState.do";//微信登录状态
        String LOGIN_BY_WECHAT = "basic/loginByWeChat.do";//微信登录
        String SUBMIT_WEBMASTER = "basic/submitWebmaster.do";//提交站长
    }

    /**
     * The group name does not decide the folder: SIGN_IN and GET_TOTAL_DETAIL use appIntegral/,
     * SEND_SMS sits at the root and EDIT_USER_INFO uses basic/.
     */
    public interface AppUserInfo {

        String APP_FORGET = "appUserInfo/forgetPsw.do";
        String MODIFY_PSW = "appUserInfo/modifyPsw.do";
        String GET_USER_INFO = "appUserInfo/getUserInfo.do";
        String SIGN_IN = "appIntegral/signIn.do";
        String GET_TOTAL_DETAIL = "appIntegral/getTotalAndDetail.do";
        String SEND_SMS = "sendSMS.do";
        String EDIT_USER_INFO = "basic/modifyUserInfo.do";
    }

    /**
     * All four query paths share the appWasu/ folder.
     */
    public interface AppWasu {

        String VALIDURL_QUERY = "appWasu/validUrlQuery.do";
        String CATLOG_QUERY = "appWasu/catlogQuery.do";
        String CONTENT_QUERY = "appWasu/contentQuery.do";
        String RELATIVE_CONTENT_QUERY = "appWasu/relativeContentQuery.do";

    }

    /**
     * Replies go to appAreaNews/, the same folder AppCommon uses for its area-news reads.
     */
    public interface AppCounty {

        String APP_AREA_NEWS = "appAreaNews/reply.do";
        String SELECT_NEWS_ARTICLE = "appAreaNews/selectNewsArticle.do";
        String GET_AREA_INFO = "appCounty/getAreaInfo.do";

    }

    /**
     * GET_SUBAREA has the same path as Convenience.GET_SUB_AREA; both constants need editing if
     * that endpoint moves.
     */
    public interface AppCommon {

        String GET_TOPDYNAMIC = "app_topDynamic/getTopDynamic.do";//获取顶部广告动态接口
        String GET_FIRST_ADVERT = "app_advert/getFirstAdvert.do";//获取首页广告接口
        String GET_SUBAREA = "app_subArea/getSubArea.do";//获取下级区域
        String GET_MAIN_INFO = "appCommon/getMainInfo.do";//获取主界面模块
        String GET_MAIN_MESSAGE = "appCommon/getMainMessage.do";//获取主界面消息
        String GET_AREA_NEWS_TYPE = "appAreaNews/getAreaNewsType.do";
        String GET_AREA_NEWS = "appAreaNews/getAreaNews.do";
        String GET_AREA_TYPE_NEWS = "appAreaNews/getAreaTypeNews.do";
    }

    /**
     * queryStoresByKey is the one lower-camel-case name in this group and is referenced by that
     * exact spelling.
     */
    public interface AppModule {

        String MODULE_CLASSIFY = "appModule/module_classify.do";//获取模块分类
        String QUERY_AREA_MODULE_STORES = "appModule/query_area_module_stores.do";//在一级区域下根据模块名称查找商铺
        String queryStoresByKey = "appModule/queryStoresByKey.do";
    }

    /**
     * The first three paths use forsale/ while the rest use app_forsale/; these are distinct
     * folders, not aliases.
     */
    public interface AppForsale {

        String GET_FORSALE_KIND = "forsale/getForsaleKind.do";//查询分类列表
        String SEARCH_FORSALE = "forsale/searchForsale.do";//查询供求
        String SUBMIT_FORSALE = "forsale/submitForsale.do";//发布供求值
        String GET_MYGOODS = "app_forsale/getMyGoods.do";//获取我的供求
        String GET_FOR_SALE_GOODS_FORID = "app_forsale/getForsaleGoodsForId.do";//根据ID查找供求信息
        String DEL_GOODS = "app_forsale/delGoods.do";//根据ID删除供求
        String REPLY = "app_forsale/reply.do";//评论
        String GET_REPLY = "app_forsale/getReply.do";//获取评论列表
        String DEL_REPLY = "app_forsale/delReply.do";//删除评论
        /**
         * Several groups have a vote.do endpoint (here, AppComment and Forum), each under its own
         * folder, so the folder tells them apart.
         */
        String FORSALE_VOTE = "app_forsale/vote.do";//点赞接口
        String GET_FORSALE_GOODS = "app_forsale/getForsaleGoods.do";//获取供求列表
    }

    public interface AppNotice {

        /**
         * Relative form of the top-level Notice URL.
         */
        String GET_PUSH_PAGE = "app_push/getPushPage.do";//极光推送加载H5页面
        String GET_MY_MESSAGE = "app_push/getMyMsg.do";//获取我的推送消息
        String GET_NOTICE = "appNotice/getNotice.do";//公告通知
    }

    /**
     * Store comments and dynamic comments share the app_comment/ folder and differ only by file
     * name.
     */
    public interface AppComment {

        String COMMENT_STORE = "app_comment/commentStore.do";//商铺评论接口
        String DYNAMIC_COMMENT = "app_comment/dynamicComment.do";//发表动态评论
        String GET_STORE_COMMENT = "app_comment/getStoreComment.do";//获取商铺评论列表
        String GET_DYNAMIC_COMMENT = "app_comment/getDynamicComment.do";//获取动态评论
        String GET_STORE_DYNAMIC_FORID = "app_comment/getStoreDynamicForId.do";//根据动态ID获取动态列表
        String GET_STORE_DYNAMIC = "app_comment/getStoreDynamic.do";//获取店铺动态列表
        String COMMENT_VOTE = "app_comment/vote.do";//商铺评论点赞评论解接口
        String DYNAMIC_VOTE = "app_comment/dynamicVote.do";//动态点赞和解接口
        String DEL_DYNAMIC_COMMENT = "app_comment/delDynamicComment.do";//删除动态评论
    }

    /**
     * GET_STORE_DETAILINFO_BYID is grouped here but lives under appModule/, not appCard/.
     */
    public interface AppCard {
        String GET_CARD_TYPE = "appCard/getCardType.do";//获取卡列表
        String GET_STORE_DETAILINFO_BYID = "appModule/getStoreDetailInfoById.do";//商铺详情
        String GET_PERSONAL_CARD = "appCard/getPersonalCard.do";//获取个人卡
        String GET_PERSONAL_CARDINFO = "appCard/getPersonalCardInfo.do";//获取个人卡详情
        String SCAN_CARD = "appCard/scanCard.do";//扫描二维码之后
        String USE_CARD = "appCard/useCard.do";//卡券核销
        String GET_CARD_INFO = "appCard/getCardInfo.do";//获取卡详情
    }


    // 社区论坛
    public interface Forum {
        /**
         * Constant names and file names do not line up here: GET_CIRCLE_LIST fetches
         * getArticleList.do while GET_ME_CIRCLE fetches getCircleList.do, so match on the path.
         */
        String GET_CIRCLE_LIST = "app_bbs_circle/getArticleList.do";// 获取话题列表
        String GET_ME_CIRCLE = "app_bbs_circle/getCircleList.do";// 获取我的话题圈子
        String GET_HOT_POST = "app_bbs_circle/getHotArticle.do";// 热门帖子（推荐）
        String GET_ONLE_HOT_POST = "app_bbs_circle/getArticleForId.do";// 推荐帖详情
        String COMMENT_POST = "app_bbs_circle/releaseArticle.do";// 发布话题
        String VOTE = "app_bbs_circle/vote.do";// 点赞
        String SUBMIT_REPLY = "app_bbs_circle/submitReply.do";// 回复
        String COMMENT_MINEPOST = "app_bbs_circle/getMyArticle.do";// 我的帖子
        String GET_REPORT_INFO = "app_bbs_circle/getArticleReport.do";// 举报信息
        String COMMENT_REPORT = "app_bbs_circle/submitReportArticle.do";// 提交举报
        String GET_TOP_POST = "app_bbs_circle/setArticleTop.do";//置顶
        String DELETE_POST = "app_bbs_circle/delArticle.do";//删除帖子
        String GET_POST_REFINED = "app_bbs_circle/setPerfect.do";//加精
        String CANCLE_REPORT = "app_bbs_circle/cancelReport.do";//取消举报
        String BE_REPORT_LIST = "app_bbs_circle/getArticleReportType.do";//被举报列表
        /**
         * From here the group uses the app_follow/ folder for follow and favorite calls instead of
         * app_bbs_circle/.
         */
        String GET_ISFavorite = "app_follow/isFavorite.do";
        String GET_FOLLOW_LIST = "app_follow/getFollowList.do";//获取关注列表
        String IS_FOLLOW = "app_follow/isFollow.do";//获取是否关注
        String ADD_FOLLOW = "app_follow/addFollow.do";//添加关注
        String DEL_FOLLOW = "app_follow/delFollow.do";//删除我关注的人
        String GET_LOVE_ME_LIST = "app_follow/getLoveMeList.do";//获取关注我的列表
        String GET_COLLECTION = "app_follow/getFavoriteList.do";//收藏列表
        String GET_AddFavorite = "app_follow/addFavorite.do";//添加收藏
        String GET_DELFAVORITE = "app_follow/delFavorite.do";//删除收藏
        /**
         * Shares the savePushId.do file name with App.SAVE_PUSH_ID but sits under app_push/ rather
         * than push/.
         */
        String JPUSH_ID = "app_push/savePushId.do";//极光ID
    }

    /**
     * Favorite calls here use app_favorite/, while Forum's use app_follow/ with the same file
     * names addFavorite.do and delFavorite.do.
     */
    public interface Shop {
        String COLLECT_ME_SHOP = "app_favorite/addFavorite.do";//添加我收藏的商铺
        String ME_APPLY_SHOP = "appStore/getMyStore.do";//获取我的申请商铺
        String APPLY_SHOP = "appStore/appStoreReg.do";//申请开店
        String GET_ONE_SHOP_INFO = "appCard/getCardForStoreId.do";//商铺详情
        /**
         * Same file name as AppModule.MODULE_CLASSIFY but under appStore/ instead of appModule/.
         */
        String GET_SHOP_INFO = "appStore/module_classify.do";//商铺分类
        String REVISE_ME_SHOP_STATUS = "appStore/setStoreStatus.do";//店铺状态管理
        String GET_FAVORITE = "app_favorite/getFavorite.do";//获取我的收藏
        String DELETE_ME_FAV_SHOP = "app_favorite/delFavorite.do";//删除我的收藏
        String DELECT_ME_SHOP = "appStore/delMyStore.do";//删除我的店铺
        String Publication_dynamics = " app_comment/addDynamic.do";//发布动态
    }

    /**
     * The lower-case interface name is used as written in qualified references such as
     * UrlConstants.appDiscuss.JOIN_DISCUSS.
     */
    public interface appDiscuss {
        String GET_GROUPUSER = "app_discuss/getGroupUser.do";//聊天的所有用户
        String GET_DISCUSS_FORID = "app_discuss/getDiscussForId.do";//通过ID获取聊天群对象信息
        String QUIT_DISCUSS = "app_discuss/quitDiscuss.do";//退出聊天群
        String JOIN_DISCUSS = "app_discuss/joinDiscuss.do";//加入聊天群
        String GET_USER_DISCUSS_LIST = "app_discuss/getUserDiscussList.do";//用户已加入的群列表
        String GET_UNJOIN_DISCUSS_LIST = "app_discuss/getUnJoinDiscussList.do";//用户未加入的群列表
        String GET_DISCUSSUSER_FORID = "app_discuss/getDiscussUserForId.do";//获取聊天群详细信息
        /**
         * Carries the same description as the constant above; the two differ only by the trailing
         * 2 in the path.
         */
        String GET_DISCUSSUSER_FORID2 = "app_discuss/getDiscussUserForId2.do";//获取聊天群详细信息
    }

    public interface BlindDate {
        String ADD_SEEK_LOVE = "lover/addSeekLover.do";//添加交友
        String GET_SEEK_LOVE_LIST = "lover/getSeekLoverList.do";//获取交友列表
    }

    /**
     * ADD_CHECK_IN under reward/ is a separate path from AppUserInfo.SIGN_IN under appIntegral/.
     */
    public interface Invitation {
        String ADD_CHECK_IN = "reward/addCheckIn.do";//签到
        String GET_MY_INVITE_INFO = "reward/getMyInviteInfo.do";//我的邀请
        String GET_REWARD_SET = "reward/getRewardSet.do";//奖励规则
        String SUB_MIT_INVITE = "reward/subMitInVite.do";//提交邀请
    }

    /**
     * The reads and the create, edit and delete calls all share the relationAccount/ folder.
     */
    public interface TallyBook {
        String GET_ACCOUNT = "relationAccount/getAccount.do";//获取大小收入标签
        String ADD_ACCOUNT = "relationAccount/addRelationAccount.do";//添加记账
        String UPDATE_ACCOUNT = "relationAccount/updateRelationAccount.do";//编辑记账
        String DEL_ACCOUNT = "relationAccount/delRelationAccount.do";//删除记账
        String GET_ACCOUNT_TOTAL = "relationAccount/getMyRelationAccountTotal.do";//获取记账总收入支出
    }

    /**
     * GETSTORE_COMMENT uses store/getStoreComment.do, which differs from
     * AppComment.GET_STORE_COMMENT only by folder.
     */
    public interface Goods {
        String GET_STORE_LIST = "store/getStoreList.do";//产品一级列表
        String GETSTORE_COMMENT = "store/getStoreComment.do";//产品列表评论
        String SUB_MITSTORE = "store/subMitStore.do";//提交产品评论
    }

    public interface Msg {
        String GET_BY_PUSHLIST = "push/getByPushList.do";//获取消息列表
        String READ_BY_PUSHLOG = "push/readByPushLog.do";//消息已读记录
        String GET_BYPUSH_UNREAD = "push/getByPushUnRead.do";//个人未读消息
        String GET_NEWS_BY_CLASS = "news/getNewsByClass.do";//获取新闻列表
        /**
         * Unlike the other paths in this group it ends with a question mark, so text appended to
         * it becomes the query string directly.
         */
        String SUBMIT_NOTE_BY_VILLAGE = "webMaster/submitNoteByVillage.do?";//新闻提交
    }

    /**
     * ADD_LEASE_HOUSE_LIST points at getLeaseHouseList.do, a list read despite the ADD prefix in
     * its name.
     */
    public interface RentalHouse {
        String ADD_LEASE_HOUSE = "appLeaseHouse/addLeaseHouse.do";//添加租房信息
        String ADD_LEASE_HOUSE_LIST = "appLeaseHouse/getLeaseHouseList.do";//租房列表
        String HOUSE_READ_COUNT = "appLeaseHouse/getLeaseHouseReadCount.do";//租房阅读量统计
    }

    /**
     * Mirrors RentalHouse: an add call, a list and a read-count statistic, all under appCarRent/.
     */
    public interface RentalCar {
        String ADD_CAR_RENT = "appCarRent/addCarRent.do";//添加租车信息
        String CAR_RENT_LIST = "appCarRent/getCarRentList.do";//租车列表
        String CAR_RENT_READ_COUNT = "appCarRent/getCarRentReadCount.do";//租车阅读量统计
    }

    /**
     * All paths use appRealTime/; which base URL they are joined to is left to the caller, since
     * none carries a host.
     */
    public interface AppBus {
        String BUS_GPS_POSITION = "appRealTime/busGPSPosition.do";//车辆坐标
        String USER_GETLINE = "appRealTime/userGetLine.do";//查询出行线路
        String USERCHOOSES_TATIONS = "appRealTime/userChooseStations.do";//用户选择出行站点
        String GET_BUSBY_LINE = "appRealTime/getBusByLine.do";//用户选择查询公交车
        String SUBMIT_CHOOSE = "appRealTime/submitChoose.do";//用户提交乘坐公交车
    }

    /**
     * Question and answer paths sit at the context root with no folder, while the two collect
     * calls use collect/.
     */
    public interface Question {
        String GET_QUESTION_LIST = "getQuestionList.do";//问题列表
        String GET_MY_QUESTION = "getMyQuestion.do";//我的问题
        String SUBMIT_QUESTION = "submitQuestion.do";//提交问题
        String ANSWER_LIST = "getAnsWerList.do";//获取回答列表
        String SUBMIT_ANSWER = "submitAnswer.do";//提交回答
        String GET_MY_ANSWER = "getMyAnswer.do";//获取我的回答
        String GET_MY_COLLECT_STATE = "getMyCollectByQuestionId.do";//该问题我是否收藏
        String ADD_COLLECT = "collect/addCollectService.do";//添加收藏
        String DEL_COLLECT = "collect/delCollectService.do";//删除收藏
        String GET_MY_COLLECT_BY_QUESTION = "getMyCollectByQuestion.do";//获取我收藏的问题列表
    }

    /**
     * Distinct from Convenience below; GUIDE_LIST and GUIDE_DETAIL sit at the root, while
     * Convenience's guide calls use appGuide/.
     */
    public interface Convenient {
        String SUBMIT_TEL = "tel/submitTel.do";//电话关怀提交
        String GET_TEL_ALL_LIST = "tel/getTelAllList.do";//电话关怀所有列表
        String GET_TEL_CLASS = "tel/getTelClass.do";// 根据分类获取电话关怀
        String GUIDE_LIST = "getappGuideList.do";//便民导航列表
        String GUIDE_DETAIL = "getAppGuidDetail.do";//获取便民导航详情
    }

    /**
     * GET_HOME_MODULE is grouped with news but uses the module/ folder.
     */
    public interface News {
        String GET_NEW_CLASS = "news/getNewClass.do";//新闻分类
        String GET_NEWS = "news/getNews.do";//获取新闻
        String SUBMIT_NEWS = "news/submitNews.do";//新闻提交
        String GET_HOME_MODULE = "module/getHomeModule.do";//获取菜单列表
    }

    /**
     * DICTIONARY_LIST comes from common/, the other two paths from job/.
     */
    public interface Recruitment {
        String DICTIONARY_LIST = "common/getDictionaryList.do";//职位字典表
        String JOB_LIST = "job/getJobList.do";//招聘列表
        String SUBMIT_JOB = "job/submitJob.do";//招聘提交
    }

    /**
     * Both video lists share appVideo/ and differ only in file name.
     */
    public interface Video {
        String VIDEO_LIST = "appVideo/getVideoList.do";//视频列表
        String VIDEO_PHONE_LIST = "appVideo/getPhoneVideoList.do";//手机视频列表
    }

    /**
     * Every path uses fupin/; the mixed casing in addfupinDynamic.do and getfupinDynamicList.do is
     * part of the path text sent and has to be kept exactly.
     */
    public interface HelpPool {
        String ADD_FUPIN_DYNAMIC = "fupin/addfupinDynamic.do";//扶贫部门添加扶贫动态
        String GET_DYNAMIC_BY_CADRE = "fupin/getDynamicByCadre.do";//扶贫动态列表
        String GET_POORLIST = "fupin/getPoorList.do";//扶贫贫困户列表
        String GET_FUPIN_CADREBYDEPT = "fupin/getFupinCadreByDept.do";//根据部门获取扶贫干部
        String GET_FUPIN_DYNAMIC_LIST = "fupin/getfupinDynamicList.do";//获取扶贫部门所有动态
        String GET_CADRE_LIST = "fupin/getCadreList.do";//获取干部列表
    }

    /**
     * GET_SUB_AREA repeats AppCommon.GET_SUBAREA, and GET_INTRO_LIST shares the app_placeIntro/
     * folder with the top-level ToIntroHtml page.
     */
    public interface Convenience {
        String ACTION_TYPE_DEPT = "appServe/actionTypAndDept.do";//便民服务活动类型部门
        String SUBMIT_ACTION = "appServe/submitAction.do";//提交便民服务类型
        String GET_CLASS_MODULE = "appServe/getClassAndModule.do";//获取分类和模块
        String SMY_SUBMIT_ACTION = "appServe/mySubmitedAction.do";//我的便民服务提交
        String GET_GUIDE_TYPE_INFO = "appGuide/getGuideTypeInfo.do";//便民导航：获取所有分类
        String GET_GUIDE_TYPE_DETAIL = "appGuide/getGuideDetailInfo.do";//便民导航：获取单个详情
        String GET_CONARTICLE = "appArticle/getConArticle.do";//获取文章
        String GET_INTRO_LIST = "app_placeIntro/getIntroList.do";//安营驿站
        String GET_SUB_AREA = "app_subArea/getSubArea.do";//获取指定区域
        String GET_APP_LIFE_CLASS = "appLifePay/getAppLifeClass.do";//根据一区二区id的生活缴费分类
        String GET_APP_LIFE_COMPANY = "appLifePay/getAppLifeCompany.do";//根据分类ID获取生活缴费的公司
    }

    /**
     * All paths use appNeighborhood/, though several file names differ from the constant names;
     * for example GET_VILLAGE_DETAILS maps to getVillageIntroduce.do.
     */
    public interface Property {
        String GET_VILLAGE_HOME = "appNeighborhood/findNeighborhoodInfo.do";//获取小区首页接口
        String GET_ALL_NOTICES = "appNeighborhood/findAllNotices.do";//获取所有公告
        String GET_MINE_NOTICES = "appNeighborhood/getVillageMessage.do";//获取我的公告
        String GET_VILLAGE_INFO = "appNeighborhood/findNeighborhoodByNAreaId.do";//获取小区基本信息
        String GET_VILLAGE_TEL = "appNeighborhood/getTenementTel.do";//紧急联系电话
        String GET_USER_HOUSE = "appNeighborhood/getAllBindVillageInfo.do";//获取用户房子信息列表
        String GET_VILLAGE_CHARGE = "appNeighborhood/getVillageCharge.do";//小区费用信息
        String GET_HOUSE_TREE = "appNeighborhood/getHouseTree.do";//供缴费选择的小区信息列表
        String GET_VILLAGE_DETAILS = "appNeighborhood/getVillageIntroduce.do";//小区介绍
        String GET_VILLAGE_NEWS = "appNeighborhood/getVillageNews.do";//社区新闻
        String BIND_USER_HOUSE = "appNeighborhood/bindCellAndUser.do";//绑定用户房子信息
        String UNBIND_USER_HOUSE = "appNeighborhood/unBindCellAndUser.do";//解绑定用户房子信息
        String GET_BIND_VILLAGE_INFO = "appNeighborhood/getBindVillageInfo.do";//获取绑定的小区信息
        String MINE_SUGGESTION = "appNeighborhood/mineSuggestion.do";//我的建议
        String SUBMIT_SUGGESTION = "appNeighborhood/submitSuggestion.do";//提交建议
        String MY_REPIR = "appNeighborhood/myRepair.do";//我的报修
        String REPAIRESUBMIT = "appNeighborhood/repaireSubmit.do";//提交报修
        String PAY_VILLAGE_CHARGE = "appNeighborhood/payVillageCharge.do";//缴费
        String GET_HISTORYCHARGED = "appNeighborhood/getHistoryCharged.do";//历史缴费
    }

    /**
     * Every path uses myinfo/; the _ID suffix in INFO_ID, NEWS_ID, LOVE_ID, QUESTION_ID, JOB_ID
     * and FORSALE_ID matches ByUserId in their file names.
     */
    public interface PersonalCenter {
        String INFO_ID = "myinfo/getUserInfoByUserId.do";
        String ADD_FOCUS = "myinfo/addFocus.do";//个人中心添加关注
        String CANCEL_FOCUS = "myinfo/cancelFacusCus.do";//取消关注
        String FACUS_STATUS = "myinfo/getFacusSatus.do";//查询关注状态
        String MY_FOCUS = "myinfo/getMyFocusList.do";//我的关注列表
        String MY_FANS = "myinfo/getMyFansList.do";//我的粉丝
        String NEWS_ID = "myinfo/getNewListByUserId.do";//用户的新闻列表
        String LOVE_ID = "myinfo/getSeekLoverByUserId.do";//交友列表
        String QUESTION_ID = "myinfo/getQuestionByUserId.do";//提问
        String JOB_ID = "myinfo/getJobListByUserId.do";//招聘
        String FORSALE_ID = "myinfo/getForsaleByUserId.do";//求购
        /**
         * Returns both counts from one call rather than through the two list endpoints above.
         */
        String FANS_FOCUS = "myinfo/getMyFansAndfocusNum.do";//粉丝和关注数
    }

}
