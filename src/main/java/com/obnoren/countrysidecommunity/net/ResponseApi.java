package com.obnoren.countrysidecommunity.net;

import com.obnoren.countrysidecommunity.bean.AccountBean;
import com.obnoren.countrysidecommunity.bean.AccountTotalBean;
import com.obnoren.countrysidecommunity.bean.AdvertiseBean;
import com.obnoren.countrysidecommunity.bean.AnsWerListBean;
import com.obnoren.countrysidecommunity.bean.AppVersionInfo;
import com.obnoren.countrysidecommunity.bean.BlindDateBean;
import com.obnoren.countrysidecommunity.bean.CarRentListBean;
import com.obnoren.countrysidecommunity.bean.CityBean;
import com.obnoren.countrysidecommunity.bean.DictionaryBean;
import com.obnoren.countrysidecommunity.bean.FocusAndFansBean;
import com.obnoren.countrysidecommunity.bean.ForsaleGoods;
import com.obnoren.countrysidecommunity.bean.GoodsTypeInfo;
import com.obnoren.countrysidecommunity.bean.GuideDetailBean;
import com.obnoren.countrysidecommunity.bean.GuideListBean;
import com.obnoren.countrysidecommunity.bean.HelpPoolDynamicInfo;
import com.obnoren.countrysidecommunity.bean.HelpPoolNuitInfo;
import com.obnoren.countrysidecommunity.bean.HelpPoolNuitPeopleInfo;
import com.obnoren.countrysidecommunity.bean.HomeModule;
import com.obnoren.countrysidecommunity.bean.HouseReadCountInfo;
import com.obnoren.countrysidecommunity.bean.JobBean;
import com.obnoren.countrysidecommunity.bean.MsgGroupBean;
import com.obnoren.countrysidecommunity.bean.MsgUnreadBean;
import com.obnoren.countrysidecommunity.bean.MyCollectByQuestionIdBean;
import com.obnoren.countrysidecommunity.bean.MyFansAndfocusNumBean;
import com.obnoren.countrysidecommunity.bean.NewsBean;
import com.obnoren.countrysidecommunity.bean.NewsTypeBean;
import com.obnoren.countrysidecommunity.bean.PoolPersonBean;
import com.obnoren.countrysidecommunity.bean.QuestionListBean;
import com.obnoren.countrysidecommunity.bean.ServerResponse;
import com.obnoren.countrysidecommunity.bean.ShoppingBean;
import com.obnoren.countrysidecommunity.bean.StoreCommentBean;
import com.obnoren.countrysidecommunity.bean.TelAllListBean;
import com.obnoren.countrysidecommunity.bean.TelClassBean;
import com.obnoren.countrysidecommunity.bean.TokenInfo;
import com.obnoren.countrysidecommunity.bean.UserInfo;
import com.obnoren.countrysidecommunity.bean.UserInfoByUserIdBean;
import com.obnoren.countrysidecommunity.bean.getFacusSatusBean;
import com.obnoren.countrysidecommunity.bean.getMyInviteInfo;
import com.obnoren.countrysidecommunity.bean.getRewardSetBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ResponseApi {


    /*********************************************************UserInfo Start***********************************************************************************/

    /**
     * 验证码登录
     *
     * @param vcMobile
     * @param captcha
     * @param vcDeviceType
     * @return
     */
    @POST("basic/appLoginCode.do")
    @FormUrlEncoded
    Observable<UserInfo> appLoginCode(@Field("vcMobile") String vcMobile,
                                      @Field("CAPTCHA") String captcha, @Field("vcDeviceType") String vcDeviceType);

    /**
     * 登录发送验证码
     *
     * @param vcMobile
     * @return
     */
    @POST("basic/sendLoginCode.do")
    @FormUrlEncoded
    Call<ServerResponse> sendLoginCode(@Field("vcMobile") String vcMobile);


    /**
     * 微信登录
     *
     * @param code         微信临时授权码
     * @param vcDeviceType 设备类型
     * @return
     */
    @POST("basic/loginByWeChat.do")
    @FormUrlEncoded
    Call<UserInfo> loginByWeChat(@Field("code") String code, @Field("vcDeviceType") String vcDeviceType);

    /**
     * 注销
     *
     * @param tokenId
     * @return
     */
    @POST("basic/appLogout.do")
    Call<ServerResponse> appLogout(@Header("tokenId") String tokenId);

    /**
     * 根据tokenid获取用户信息及验证
     *
     * @param tokenid
     * @return
     */
    @POST("basic/getUserInfoByTokenId.do")
    Call<UserInfo> getUserInfoByTokenId(@Header("tokenId") String tokenid);

    /**
     * 获取首页模块
     *
     * @return
     */
    @POST("module/getHomeModule.do")
    Call<HomeModule> getHomeModule();

    /**
     * 获取广告
     *
     * @return
     */
    @POST("advertise/getAdvertise.do")
    Call<AdvertiseBean> getAdvertise();

    /**
     * 获取用户的上传凭证
     *
     * @param tokenid
     * @return
     */
    @POST("app_qiniu/getUploadImagesTocken.do")
    Call<TokenInfo> getUploadImagesTocken(@Header("tokenId") String tokenid);

    /**
     * 设置用户的头像和昵称
     *
     * @param tokenid
     * @param vcNickName
     * @param vcHeadURL
     * @return
     */
    @POST("basic/modifyUserInfo.do")
    @FormUrlEncoded
    Call<ServerResponse> changeInfo(@Header("tokenId") String tokenid, @Field("vcNickName") String vcNickName,
                                    @Field("vcHeadURL") String vcHeadURL);

    /**
     * 提交站长申请
     *
     * @param tokenId
     * @param vcName
     * @param vcIdNo
     * @param nSex
     * @param vcLinkTel
     * @param vcAreaCode
     * @param vcAreaName
     * @return
     */
    @POST("basic/submitWebmaster.do")
    @FormUrlEncoded
    Call<ServerResponse> submitWebmaster(@Header("tokenId") String tokenId,
                                         @Field("vcName") String vcName,
                                         @Field("vcIdNo") String vcIdNo,
                                         @Field("nSex") int nSex,
                                         @Field("vcLinkTel") String vcLinkTel,
                                         @Field("vcAreaCode") String vcAreaCode,
                                         @Field("vcAreaName") String vcAreaName);

    /**
     * 提交用户所在地区
     *
     * @param tokenId
     * @param vcAreaCode
     * @param vcAreaName
     * @return
     */
    @POST("basic/submitCity.do")
    @FormUrlEncoded
    Call<ServerResponse> submitCity(@Header("tokenId") String tokenId,
                                    @Field("vcAreaCode") String vcAreaCode,
                                    @Field("vcAreaName") String vcAreaName);
    /*********************************************************UserInfo end*************************************************************************************/

    /**
     * 获取城市列表
     *
     * @param tokenId
     * @param vcAreaCode
     * @return
     */
    @POST("getCityList.do")
    @FormUrlEncoded
    Call<CityBean> getCityList(@Header("tokenId") String tokenId, @Field("areaId") String vcAreaCode);

    /**
     * 获取字典列表
     *
     * @param tokenId
     * @param vcAreaCode
     * @param vcJobKind
     * @param vcDCClass
     * @return
     */
    @POST("common/getDictionaryList.do")
    @FormUrlEncoded
    Call<DictionaryBean> getDictionaryList(@Header("tokenId") String tokenId,
                                           @Field("vcAreaCode") String vcAreaCode,
                                           @Field("vcJobKind") String vcJobKind,
                                           @Field("vcDCClass") String vcDCClass);

    /**
     * 根据区村 获取通讯录详细详细
     *
     * @param tokenId
     * @param vcAreaCode
     * @param vcClass
     * @param searchContent
     * @param page
     * @param rows
     * @return
     */
    @POST("tel/getTelAllList.do")
    @FormUrlEncoded
    Call<TelAllListBean> getTelAllList(@Header("tokenId") String tokenId,
                                       @Field("vcAreaCode") String vcAreaCode,
                                       @Field("vcClass") String vcClass,
                                       @Field("searchContent") String searchContent,
                                       @Field("Page") int page,
                                       @Field("Rows") int rows);

    /**
     * 获取通讯录分类
     *
     * @return
     */
    @POST("tel/getTelClass.do")
    Call<TelClassBean> getTelClass();


    /**
     * 添加通讯录
     *
     * @param tokenId
     * @param vcKind
     * @param vcName
     * @param vcTel
     * @param vcTel1
     * @param vcTel2
     * @param vcMemo
     * @param vcPicUrl
     * @return
     */
    @POST("tel/submitTel.do")
    @FormUrlEncoded
    Call<ServerResponse> submitTel(@Header("tokenId") String tokenId,
                                   @Field("vcKind") String vcKind,
                                   @Field("vcName") String vcName,
                                   @Field("vcTel") String vcTel,
                                   @Field("vcTel1") String vcTel1,
                                   @Field("vcTel2") String vcTel2,
                                   @Field("vcMemo") String vcMemo,
                                   @Field("vcPicUrl") String vcPicUrl);

    /**
     * 获取所有分类 新闻
     *
     * @return
     */
    @POST("news/getNewClass.do")
    Call<NewsTypeBean> getNewClass();

    /**
     * 按照所选分类获取新闻列表
     *
     * @param vcClass
     * @param page
     * @param rows
     * @return
     */
    @POST("news/getNewsByClass.do")
    @FormUrlEncoded
    Call<NewsBean> getNewsByClass(@Field("vcClass") String vcClass,
                                  @Field("page") int page, @Field("rows") int rows);

    /**
     * 获取新闻
     *
     * @param tokenId
     * @param deviceCode
     * @return
     */
    @POST("news/getNews.do")
    @FormUrlEncoded
    Call<NewsBean> getNews(@Header("tokenId") String tokenId, @Field("DeviceCode") String deviceCode);

    /**
     * 提交新闻
     *
     * @param tokenId
     * @param vcIcons
     * @param vcContent
     * @param vcTittle
     * @param vcClass
     * @return
     */
    @POST("news/submitNews.do")
    @FormUrlEncoded
    Call<ServerResponse> submitNews(@Header("tokenId") String tokenId,
                                    @Field("vcIcons") String vcIcons,
                                    @Field("vcContent") String vcContent,
                                    @Field("vcTittle") String vcTittle,
                                    @Field("vcClass") String vcClass);

    /**
     * 获取招聘信息列表
     *
     * @param tokenId
     * @param vcAreaCode
     * @param vcType
     * @param vcKind
     * @param page
     * @param rows
     * @return
     */
    @POST("job/getJobList.do")
    @FormUrlEncoded
    Call<JobBean> getJobList(@Header("tokenId") String tokenId,
                             @Field("vcAreaCode") String vcAreaCode,
                             @Field("vcType") String vcType,
                             @Field("vcKind") String vcKind,
                             @Field("page") int page,
                             @Field("rows") int rows);

    /**
     * 提交用户招聘信息
     *
     * @param tokenId    用户登录id
     * @param vcAreaCode
     * @param vcType     工时
     * @param vcKind     工种
     * @param vcLinkTel  手机
     * @param vcAddr     地址
     * @param vcContent  信息详情
     * @param vcMapLat   纬度
     * @param vcMapLon   经度
     * @return
     */
    @POST("job/submitJob.do")
    @FormUrlEncoded
    Call<ServerResponse> submitJob(@Header("tokenId") String tokenId,
                                   @Field("vcAreaCode") String vcAreaCode,
                                   @Field("vcType") String vcType,
                                   @Field("vcKind") String vcKind,
                                   @Field("vcLinkTel") String vcLinkTel,
                                   @Field("vcAddr") String vcAddr,
                                   @Field("vcContent") String vcContent,
                                   @Field("vcMapLat") double vcMapLat,
                                   @Field("vcMapLon") double vcMapLon);

    /**
     * 获取我的招聘信息列表
     *
     * @param userId
     * @param page
     * @param rows
     * @return
     */
    @POST("myinfo/getJobListByUserId.do")
    @FormUrlEncoded
    Call<JobBean> getJobListByUserId(@Field("userId") String userId,
                                     @Field("page") int page,
                                     @Field("rows") int rows);

    /**
     * 获取我的新闻信息列表
     *
     * @param userId
     * @param page
     * @param rows
     * @return
     */
    @POST("myinfo/getNewListByUserId.do")
    @FormUrlEncoded
    Call<NewsBean> getNewListByUserId(@Field("userId") String userId,
                                      @Field("page") int page,
                                      @Field("rows") int rows);

    /**
     * 获取二手市场列表
     *
     * @param page
     * @param rows
     * @param vcKind
     * @param vcAreaCode
     * @param nAreaType
     * @param vcSearch
     * @return
     */
    @POST("forsale/searchForsale.do")
    @FormUrlEncoded
    Call<ForsaleGoods> searchForsale(@Field("page") int page,
                                     @Field("rows") int rows,
                                     @Field("vcKind") String vcKind,
                                     @Field("vcAreaCode") String vcAreaCode,
                                     @Field("nAreaType") String nAreaType,
                                     @Field("vcSearch") String vcSearch);

    /**
     * 获取我的二手市场列表
     *
     * @param userId
     * @return
     */
    @POST("myinfo/getForsaleByUserId.do")
    @FormUrlEncoded
    Call<ForsaleGoods> getForsaleByUserId(@Field("userId") String userId);

    /**
     * 获取我的二手市场列表
     *
     * @param userId
     * @param page
     * @param rows
     * @return
     */
    @POST("myinfo/getForsaleByUserId.do")
    @FormUrlEncoded
    Call<ForsaleGoods> getForsaleByUserId(@Field("userId") String userId,
                                          @Field("page") int page,
                                          @Field("rows") int rows);

    /**
     * 获取二手市场商品分类
     *
     * @return
     */
    @POST("forsale/getForsaleKind.do")
    Call<GoodsTypeInfo> getForsaleKind();


    /**
     * 添加二手市场商品
     *
     * @param tokenId
     * @param vcTag        标签
     * @param phone        联系电话
     * @param vcSellPrice  售价
     * @param vcOrigPrice  原价
     * @param vcTitle      标题
     * @param vcDescribe   商品描述
     * @param vcAreaCode
     * @param vcAddress    地址
     * @param vcMapLon     经度
     * @param vcMapLat     纬度
     * @param vcPicUrl     图片url
     * @return
     */
    @POST("forsale/submitForsale.do")
    @FormUrlEncoded
    Call<ServerResponse> submitForsale(@Header("tokenId") String tokenId,
                                       @Field("vcTag") String vcTag,
                                       @Field("vcLinkTel") String phone,
                                       @Field("vcSellPrice") double vcSellPrice,
                                       @Field("vcOrigPrice") double vcOrigPrice,
                                       @Field("vcTitle") String vcTitle,
                                       @Field("vcDescribe") String vcDescribe,
                                       @Field("vcAreaCode") String vcAreaCode,
                                       @Field("vcAddress") String vcAddress,
                                       @Field("vcMapLon") String vcMapLon,
                                       @Field("vcMapLat") String vcMapLat,
                                       @Field("vcPicUrl") String vcPicUrl);

    /**
     * 获取商家列表
     *
     * @param tokenId
     * @param vcSearch
     * @param vcAreaCode
     * @param nAreaType
     * @param page
     * @param rows
     * @param vcType
     * @return
     */
    @POST("store/getStoreList.do")
    @FormUrlEncoded
    Call<ShoppingBean> getStoreList(@Header("tokenId") String tokenId,
                                    @Field("vcSearch") String vcSearch,
                                    @Field("vcAreaCode") String vcAreaCode,
                                    @Field("nAreaType") int nAreaType,
                                    @Field("page") int page,
                                    @Field("rows") int rows,
                                    @Field("vcType") String vcType);

    /**
     * 获取评论列表
     *
     * @param tokenId
     * @param nId
     * @param page
     * @param rows
     * @return
     */
    @POST("store/getStoreComment.do")
    @FormUrlEncoded
    Call<StoreCommentBean> getStoreComment(@Header("tokenId") String tokenId,
                                           @Field("nId") int nId,
                                           @Field("page") int page,
                                           @Field("rows") int rows);


    /**
     * 提交商家
     *
     * @param tokenId
     * @param vcAreaCode
     * @param vcType
     * @param vcPicUrl
     * @param vcStoreName
     * @param vcContent
     * @param vcOpenTime
     * @param vcAddr
     * @param vcLinkTel
     * @param vcMapLon
     * @param vcMapLat
     * @return
     */
    @POST("store/subMitStore.do")
    @FormUrlEncoded
    Call<ServerResponse> subMitStore(@Header("tokenId") String tokenId,
                                     @Field("vcAreaCode") String vcAreaCode,
                                     @Field("vcType") String vcType,
                                     @Field("vcPicUrl") String vcPicUrl,
                                     @Field("vcStoreName") String vcStoreName,
                                     @Field("vcContent") String vcContent,
                                     @Field("vcOpenTime") String vcOpenTime,
                                     @Field("vcAddr") String vcAddr,
                                     @Field("vcLinkTel") String vcLinkTel,
                                     @Field("vcMapLon") double vcMapLon,
                                     @Field("vcMapLat") double vcMapLat);

    /**
     * 获取指南列表
     *
     * @param tokenId
     * @param areaCode
     * @return
     */
    @POST("getappGuideList.do")
    @FormUrlEncoded
    Call<GuideListBean> getGuideList(@Header("tokenId") String tokenId,
                                     @Field("vcAreaCode") String areaCode);

    /**
     * 获取指南详情
     *
     * @param tokenId
     * @param nId
     * @return
     */
    @POST("getAppGuidDetail.do")
    @FormUrlEncoded
    Call<GuideDetailBean> getGuidDetail(@Header("tokenId") String tokenId,
                                        @Field("nId") int nId);

    /**
     * 获取问答列表
     *
     * @param tokenId
     * @param page
     * @param rows
     * @param areaCode 地区code
     * @return
     */
    @POST("getQuestionList.do")
    @FormUrlEncoded
    Call<QuestionListBean> getQuestionList(@Header("tokenId") String tokenId,
                                           @Field("page") int page,
                                           @Field("rows") int rows,
                                           @Field("vcAreaCode") String areaCode);

    /**
     * 获取我收藏的问答列表
     *
     * @param areaCode 地区code
     * @return
     */
    @POST("getMyCollectByQuestion.do")
    @FormUrlEncoded
    Call<QuestionListBean> getMyCollectByQuestion(@Header("tokenId") String tokenId,
                                                  @Field("page") int page,
                                                  @Field("rows") int rows,
                                                  @Field("vcAreaCode") String areaCode);

    /**
     * 获取我的问答列表
     *
     * @param areaCode 地区code
     * @return
     */
    @POST("getMyQuestion.do")
    @FormUrlEncoded
    Call<QuestionListBean> getMyQuestion(@Header("tokenId") String tokenId,
                                         @Field("page") int page,
                                         @Field("rows") int rows,
                                         @Field("vcAreaCode") String areaCode);

    /**
     * 获取我回答的列表
     *
     * @param areaCode 地区code
     * @return
     */
    @POST("getMyAnswer.do")
    @FormUrlEncoded
    Call<QuestionListBean> getMyAnswer(@Header("tokenId") String tokenId,
                                       @Field("page") int page,
                                       @Field("rows") int rows,
                                       @Field("vcAreaCode") String areaCode);

    /**
     * 获取某一个问题的回答
     *
     * @param tokenId
     * @param nId     问题id
     * @return
     */
    @POST("getAnsWerList.do")
    @FormUrlEncoded
    Call<AnsWerListBean> getAnsWerList(@Header("tokenId") String tokenId,
                                       @Field("nId") int nId,
                                       @Field("page") int page,
                                       @Field("rows") int rows);

    /**
     * 对某一个问题进行答复
     *
     * @param tokenId   登陆id
     * @param nQuesId   问题id
     * @param vcAnswer  回答的内容
     * @return
     */
    @POST("submitAnswer.do")
    @FormUrlEncoded
    Call<ServerResponse> submitAnswer(@Header("tokenId") String tokenId,
                                      @Field("nQuesId") int nQuesId,
                                      @Field("vcAnswer") String vcAnswer);

    /**
     * 提交问题
     *
     * @param tokenId
     * @param vcAreaCode
     * @param vcAreaName
     * @param vcTitle
     * @param vcDescribe
     * @param vcPicUrl
     * @return
     */
    @POST("submitQuestion.do")
    @FormUrlEncoded
    Call<ServerResponse> submitQuestion(@Header("tokenId") String tokenId,
                                        @Field("vcAreaCode") String vcAreaCode,
                                        @Field("vcAreaName") String vcAreaName,
                                        @Field("vcTitle") String vcTitle,
                                        @Field("vcDescribe") String vcDescribe,
                                        @Field("vcPicUrl") String vcPicUrl);

    /**
     * 用户提交留言
     *
     * @param token
     * @param vcAreaCode
     * @param vcAreaName
     * @param vcTitle
     * @param vcContent
     * @return
     */
    @POST("webMaster/submitNoteByVillage.do?")
    @FormUrlEncoded
    Call<ServerResponse> submitNoteByVillage(@Header("tokenId") String token, @Field("vcAreaCode") String vcAreaCode,
                                             @Field("vcAreaName") String vcAreaName,
                                             @Field("vcTitle") String vcTitle,
                                             @Field("vcContent") String vcContent);


    /**
     * 根据用户id获取用户信息
     *
     * @return
     */
    @POST("myinfo/getUserInfoByUserId.do")
    @FormUrlEncoded
    Call<UserInfoByUserIdBean> getUserInfoByUserId(@Header("tokenId") String token, @Field("userId") String userId);

    /**
     * 根据问题id获取我的收藏信息
     *
     * @param nId 问题id
     **/

    @POST("getMyCollectByQuestionId.do")
    @FormUrlEncoded
    Call<MyCollectByQuestionIdBean> getMyCollectByQuestionId(@Header("tokenId") String token, @Field("nId") int nId);


    /************************************拼车功能**************************************************/

    /**
     * 发布拼车信息
     *
     * @param tokenId
     * @param vcFromCity
     * @param vcToCity
     * @param dtDeparture
     * @param nSeats
     * @param vcCarType
     * @param vcPassCityOne
     * @param vcPassCityTwo
     * @param vcMemo
     * @param vcLinkName
     * @param vcLinkPhone
     * @param vcRentType
     * @param vcAreaCode
     * @return
     */
    @POST("appCarRent/addCarRent.do")
    @FormUrlEncoded
    Call<ServerResponse> addCarRent(@Header("tokenId") String tokenId,
                                    @Field("vcFromCity") String vcFromCity,
                                    @Field("vcToCity") String vcToCity,
                                    @Field("dtDeparture") String dtDeparture,
                                    @Field("nSeats") String nSeats,
                                    @Field("vcCarType") String vcCarType,
                                    @Field("vcPassCityOne") String vcPassCityOne,
                                    @Field("vcPassCityTwo") String vcPassCityTwo,
                                    @Field("vcMemo") String vcMemo,
                                    @Field("vcLinkName") String vcLinkName,
                                    @Field("vcLinkPhone") String vcLinkPhone,
                                    @Field("vcRentType") String vcRentType,
                                    @Field("vcAreaCode") String vcAreaCode);

    /**
     * 获取拼车列表
     *
     * @param tokenId
     * @param page
     * @param rows
     * @param searchType
     * @param searchFromCity
     * @param searchToCity
     * @return
     */
    @POST("appCarRent/getCarRentList.do")
    @FormUrlEncoded
    Call<CarRentListBean> getCarRentList(@Header("tokenId") String tokenId,
                                         @Field("page") int page,
                                         @Field("rows") int rows,
                                         @Field("searchType") String searchType,
                                         @Field("searchFromCity") String searchFromCity,
                                         @Field("searchToCity") String searchToCity);

    /**
     * 获取拼车信息的阅读数
     *
     * @param nRentNum
     * @return
     */
    @POST("appCarRent/getCarRentReadCount.do")
    @FormUrlEncoded
    Call<HouseReadCountInfo> getCarRentReadCount(@Field("nRentNum") int nRentNum);

    /************************************拼车功能 end**************************************************/


    /************************************收藏功能**************************************************/

    /**
     * 收藏
     *
     * @param tokenId
     * @param collectId
     * @param type
     * @return
     */
    @POST("collect/addCollectService.do")
    @FormUrlEncoded
    Call<ServerResponse> addCollectService(@Header("tokenId") String tokenId,
                                           @Field("nCollectId") int collectId,
                                           @Field("vcType") String type);

    /**
     * 取消收藏
     *
     * @param tokenId
     * @param collectId
     * @param type      收藏的类型
     * @return
     */
    @POST("collect/delCollectService.do")
    @FormUrlEncoded
    Call<ServerResponse> delCollectService(@Header("tokenId") String tokenId,
                                           @Field("nId") int collectId,
                                           @Field("vcType") String type);



    /************************************收藏功能 end**************************************************/


    /************************************账本功能**************************************************/

    /**
     * 获取账本列表
     *
     * @param token
     * @param page
     * @param rows
     * @param year
     * @param vcType
     * @param vcIncome
     * @return
     */
    @POST("relationAccount/getAccount.do")
    @FormUrlEncoded
    Call<AccountBean> getAccount(@Header("tokenId") String token,
                                 @Field("page") int page, @Field("rows") int rows,
                                 @Field("year") String year, @Field("vcType") String vcType,
                                 @Field("vcIncome") String vcIncome);

    /**
     * 获取总的收入和支出的金额
     *
     * @param token
     * @param year
     * @return
     */
    @POST("relationAccount/getMyRelationAccountTotal.do")
    @FormUrlEncoded
    Call<AccountTotalBean> getAccountTotal(@Header("tokenId") String token, @Field("year") String year);

    /**
     * 添加账目
     *
     * @param token
     * @param vcType
     * @param vcIncome
     * @param mFee
     * @param dtReg
     * @param vcMemo
     * @param vcPicUrl
     * @return
     */
    @POST("relationAccount/addRelationAccount.do")
    @FormUrlEncoded
    Call<ServerResponse> addAccount(@Header("tokenId") String token,
                                    @Field("vcType") String vcType,
                                    @Field("vcIncome") String vcIncome,
                                    @Field("mFee") String mFee,
                                    @Field("dtReg") String dtReg,
                                    @Field("vcMemo") String vcMemo,
                                    @Field("vcPicUrl") String vcPicUrl);

    /**
     * 删除账目
     *
     * @param token
     * @param nId
     * @return
     */
    @POST("relationAccount/delRelationAccount.do")
    @FormUrlEncoded
    Call<ServerResponse> delAccount(@Header("tokenId") String token, @Field("nId") int nId);

    /**
     * 修改账目
     *
     * @param token
     * @param nId
     * @param vcType
     * @param vcIncome
     * @param mFee
     * @param dtReg
     * @param vcMemo
     * @param vcPicUrl
     * @return
     */
    @POST("relationAccount/updateRelationAccount.do")
    @FormUrlEncoded
    Call<ServerResponse> updateAccount(@Header("tokenId") String token,
                                       @Field("nId") int nId,
                                       @Field("vcType") String vcType,
                                       @Field("vcIncome") String vcIncome,
                                       @Field("mFee") String mFee,
                                       @Field("dtReg") String dtReg,
                                       @Field("vcMemo") String vcMemo,
                                       @Field("vcPicUrl") String vcPicUrl);

    /**
     * 获取关注状态
     *
     * @param token
     * @param focusId 被关注的id
     * @return
     */
    @POST("myinfo/getFacusSatus.do")
    @FormUrlEncoded
    Call<getFacusSatusBean> getFacusSatus(@Header("tokenId") String token, @Field("nFocusId") String focusId);

    /**
     * 添加关注
     *
     * @param token
     * @param focusId 被关注的id
     * @return
     */
    @POST("myinfo/addFocus.do")
    @FormUrlEncoded
    Call<ServerResponse> addFocus(@Header("tokenId") String token, @Field("nFocusId") String focusId);

    /**
     * 取消关注
     *
     * @param token
     * @param focusId 被关注的id
     * @return
     */
    @POST("myinfo/cancelFacusCus.do")
    @FormUrlEncoded
    Call<ServerResponse> cancelFacusCus(@Header("tokenId") String token, @Field("nFocusId") String focusId);

    /**
     * app获取我的粉丝和关注
     *
     * @param userId
     * @return
     */
    @POST("myinfo/getMyFansAndfocusNum.do")
    @FormUrlEncoded
    Call<MyFansAndfocusNumBean> getMyFansAndfocusNum(@Header("tokenId") String token, @Field("userId") String userId);

    /**
     * app获取我的关注列表
     *
     * @param userId
     * @return
     */
    @POST("myinfo/getMyFocusList.do")
    @FormUrlEncoded
    Call<FocusAndFansBean> getMyFocusList(@Header("tokenId") String token, @Field("userId") String userId, @Field("page") int page, @Field("rows") int rows);

    /**
     * app获取我的粉丝列表
     *
     * @param userId
     * @return
     */
    @POST("myinfo/getMyFansList.do")
    @FormUrlEncoded
    Call<FocusAndFansBean> getMyFansList(@Header("tokenId") String token, @Field("userId") String userId, @Field("page") int page, @Field("rows") int rows);

    /**
     * app获取相亲列表
     *
     * @param areaCode
     * @param page
     * @param rows
     * @param sex
     * @return
     */
    @POST("lover/getSeekLoverList.do")
    @FormUrlEncoded
    Call<BlindDateBean> getSeekLoverList(@Header("tokenId") String token ,@Field("vcAreaCode") String areaCode, @Field("page") int page, @Field("rows") int rows,@Field("bSex") int sex);

    /**
     * app获取我的相亲列表
     *
     * @param userId
     * @return
     */
    @POST("myinfo/getSeekLoverByUserId.do")
    @FormUrlEncoded
    Call<BlindDateBean> getSeekLoverByUserId(@Field("userId") String userId);

    /**
     * 发布相亲信息
     *
     * @param token
     * @param areaCode
     * @param areaname
     * @param sex
     * @param birth
     * @param height
     * @param vcWeChat
     * @param mobile
     * @param addr
     * @param picurl
     * @param content
     * @return
     */
    @POST("lover/addSeekLover.do")
    @FormUrlEncoded
    Call<ServerResponse> addSeekLover(@Header("tokenId") String token,
                                      @Field("vcAreaCode") String areaCode,
                                      @Field("vcAreaName") String areaname,
                                      @Field("bSex") String sex,
                                      @Field("dtBirthday") String birth,
                                      @Field("vcHeight") int height,
                                      @Field("vcWeChat") String vcWeChat,
                                      @Field("vcMobile") String mobile,
                                      @Field("vcAddr") String addr,
                                      @Field("vcPicUrl") String picurl,
                                      @Field("vcContent") String content);

    /**
     * app获取我的问题
     *
     * @param userId
     * @param page
     * @param rows
     * @return
     */
    @POST("myinfo/getQuestionByUserId.do")
    @FormUrlEncoded
    Call<QuestionListBean> getQuestionByUserId(@Field("userId") String userId, @Field("page") int page,
                                               @Field("rows") int rows);


    /**
     * 读取推送消息
     *
     * @param tokenId
     * @param nId
     * @return
     */
    @POST("push/readByPushLog.do")
    @FormUrlEncoded
    Call<ServerResponse> readByPushLog(@Header("tokenId") String tokenId,
                                       @Field("nId") int nId);


    /**************************************账本功能 end**********************************************/


    /************************************扶贫脱贫功能**************************************************/

    /**
     * 获取扶贫列表
     * @param areaCode
     * @param page
     * @param rows
     * @return
     */
    @POST("fupin/getfupinDynamicList.do")
    @FormUrlEncoded
    Observable<HelpPoolDynamicInfo> getfupinDynamicList(@Header("tokenId") String tokenId, @Field("page") int page,@Field("rows") int rows,@Field("vcAreaCode") String areaCode);

    /**
     * 获取扶贫人列表
     * @param areaCode
     * @param page
     * @param rows
     * @param nAreaType
     * @return
     */
    @POST("fupin/getPoorList.do")
    @FormUrlEncoded
    Observable<PoolPersonBean> getPoorList(@Header("tokenId") String tokenId,
                                     @Field("page") int page,
                                     @Field("rows") int rows,
                                     @Field("vcAreaCode") String areaCode,
                                     @Field("nAreaType") int nAreaType);
    /**
     * 获取干部的动态列表
     * @param page
     * @param rows
     * @param nCadreId
     * @return
     */
    @POST("fupin/getDynamicByCadre.do")
    @FormUrlEncoded
    Observable<HelpPoolDynamicInfo> getDynamicByCadre(@Header("tokenId") String tokenId,
                                               @Field("page") int page,
                                               @Field("rows") int rows,
                                               @Field("nCadreId") String nCadreId);



    /**
     * 获取干部列表
     * @param areaCode
     * @param page
     * @param rows
     * @return
     */
    @POST("fupin/getCadreList.do")
    @FormUrlEncoded
    Observable<HelpPoolNuitInfo> getCadreList(@Header("tokenId") String tokenId,
                                              @Field("page") int page,
                                              @Field("rows") int rows,
                                              @Field("vcAreaCode") String areaCode);

    /**
     * 根据部门id获取干部列表
     * @param tokenId
     * @param deptId  部门id
     * @return
     */
    @POST("fupin/getFupinCadreByDept.do")
    @FormUrlEncoded
    Observable<HelpPoolNuitPeopleInfo> getFupinCadreByDept(@Header("tokenId") String tokenId,
                                              @Field("nDeptId") int deptId);
    /**
     * 发布扶贫动态
     * @param tokenId
     * @param content
     * @param picUrl
     * @return
     */
    @POST("fupin/addfupinDynamic.do")
    @FormUrlEncoded
    Observable<ServerResponse> addfupinDynamic(@Header("tokenId") String tokenId,
                                              @Field("vcContent") String content,
                                              @Field("vcPicUrl") String picUrl);





    /**************************************扶贫脱贫功能**********************************************/
    //推送相关的
    /************************************推送功能**************************************************/
    /**
     * 获取用户的消息列表
     *
     * @param vcType
     * @return
     */
    @POST("push/getByPushList.do")
    @FormUrlEncoded
    Call<MsgGroupBean> getByPushList(@Header("tokenId") String tokenId, @Field("vcType") String vcType);

    /**
     * 获取消息列表导航框是否有未读信息
     *
     * @return
     */
    @POST("push/getByPushUnRead.do")
    Call<MsgUnreadBean> getByPushUnRead(@Header("tokenId") String vcTokenId);

    /**
     * 保存用户pushid
     *
     * @param vcPushId   用户pushid
     * @param vcPlatform 设备类型
     * @return
     */
    @POST("push/savePushId.do")
    @FormUrlEncoded
    Call<ServerResponse> savePushId(@Header("tokenId") String tokenId, @Field("vcPushId") String vcPushId, @Field("vcPlatform") String vcPlatform, @Field("vcAreaCode") String vcAreaCode);


    /**************************************推送功能end**********************************************/


    /************************************积分功能**************************************************/

    /**
     * 获取积分设置
     */
    @POST("reward/getRewardSet.do")
    Call<getRewardSetBean> getRewardSet(@Header("tokenId") String tokenId);

    /**
     * 获取我的邀请码
     */
    @POST("reward/getMyInviteInfo.do")
    Call<getMyInviteInfo> getMyInviteInfo(@Header("tokenId") String tokenId);

    /**
     * 签到
     */
    @POST("reward/addCheckIn.do")
    Call<ServerResponse> addCheckIn(@Header("tokenId") String tokenId);

    /**
     * 提交邀请码
     */
    @POST("reward/subMitInVite.do")
    @FormUrlEncoded
    Call<ServerResponse> subMitInVite(@Header("tokenId") String tokenId, @Field("vcInvite") String inviteCode);


    /**************************************积分功能end**********************************************/


    /************************************app版本更新**************************************************/

    /**
     * 获取app是否更新(安卓)
     *
     * @return
     */
    @POST("getAppVersionByAndroid.do")
    Call<AppVersionInfo> getAppVersionByAndroid();

    /**************************************app版本更新 end**********************************************/


}
