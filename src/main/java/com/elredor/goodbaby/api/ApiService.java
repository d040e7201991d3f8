/*
 * Declares the server endpoints as a Retrofit interface. Each method becomes an HTTP call to its
 * path; its @Field parameters go form-encoded in a POST body, and the @GET methods send no body.
 * The reply arrives through an RxJava Observable that runs the request when subscribed. Return
 * types decide parsing: String methods get the raw body through the scalars converter, and entity
 * types are parsed by Gson. Several methods share one path and differ only in the extra field they
 * send or the type the reply is parsed into, such as the six addTodayLog variants and the three
 * detailedCompetition variants.
 */
package com.elredor.goodbaby.api;

import com.elredor.goodbaby.entity.Alipayentity;
import com.elredor.goodbaby.entity.Analysisentity;
import com.elredor.goodbaby.entity.Articledetailsentity;
import com.elredor.goodbaby.entity.Articleentity;
import com.elredor.goodbaby.entity.Bannerentity;
import com.elredor.goodbaby.entity.CalendarDataentity;
import com.elredor.goodbaby.entity.Codeentity;
import com.elredor.goodbaby.entity.Collectionentity;
import com.elredor.goodbaby.entity.Contactentity;
import com.elredor.goodbaby.entity.Encyclopediadetailsentity;
import com.elredor.goodbaby.entity.Encyclopediaentity;
import com.elredor.goodbaby.entity.Lineupentity;
import com.elredor.goodbaby.entity.Loginentity;
import com.elredor.goodbaby.entity.LovelDetailsentity;
import com.elredor.goodbaby.entity.Matchentity;
import com.elredor.goodbaby.entity.Menberentity;
import com.elredor.goodbaby.entity.NewUserPageentity;
import com.elredor.goodbaby.entity.Scoreentity;
import com.elredor.goodbaby.entity.Scoreentitys;
import com.elredor.goodbaby.entity.Startentity;
import com.elredor.goodbaby.entity.Statisticsentity;
import com.elredor.goodbaby.entity.UserHomeentity;
import com.elredor.goodbaby.entity.UserInfoentity;
import com.elredor.goodbaby.entity.Versionentity;
import com.elredor.goodbaby.entity.Wxplyentity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Paths that start with a slash replace the whole path of BASE_SERVER_URL. getMakeLoveDetail's
 * path has no leading slash and is resolved relative to that base path; with the default base, a
 * bare host ending in a slash, both forms give the same URL. Non-String fields are sent in their
 * string form, so isEnd goes as "true" or "false". The int paging fields of getprogestation go as
 * decimal text, so pageIndex 1 is sent as "1".
 */
public interface ApiService {

    /**
     * 申请验证码
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Login/sendVerifyMsg")
    Observable<Codeentity> getcode(@Field("phone") String phone);

    /**
     * 登录
     * @param phone
     * @param verifyCode
     * @param appStore：Android或者IOS
     * @param facilityNum：设备号
     * @param downloadSource：下载渠道
     * @param apppackageName：包名
     * @param appversionNum：app版本号
     * @param phoneBrand：手机品牌
     * @param mobilephoneModels：手机型号
     * @param phoneserialNum：序列号
     * @param joinType：平台
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Loginchange/register")
    Observable<Loginentity> login(@Field("phone") String phone,
                                  @Field("verifyCode") String verifyCode,
                                  @Field("appStore") String appStore,
                                  @Field("facilityNum") String facilityNum,
                                  @Field("downloadSource") String downloadSource,
                                  @Field("apppackageName") String apppackageName,
                                  @Field("appversionNum") String appversionNum,
                                  @Field("phoneBrand") String phoneBrand,
                                  @Field("mobilephoneModels") String mobilephoneModels,
                                  @Field("phoneserialNum") String phoneserialNum,
                                  @Field("joinType") String joinType);

    /**
     *一键登录
     * @param access_token：token
     * @param appStore：Android或者IOS
     * @param facilityNum：设备号
     * @param downloadSource：下载渠道
     * @param apppackageName：包名
     * @param appversionNum：app版本号
     * @param phoneBrand：手机品牌
     * @param mobilephoneModels：手机型号
     * @param phoneserialNum：序列号
     * @param joinType：平台
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Loginchange/quickLogin")
    Observable<Loginentity> quickLogin(@Field("access_token") String access_token,
                                  @Field("appStore") String appStore,
                                  @Field("facilityNum") String facilityNum,
                                  @Field("downloadSource") String downloadSource,
                                  @Field("apppackageName") String apppackageName,
                                  @Field("appversionNum") String appversionNum,
                                  @Field("phoneBrand") String phoneBrand,
                                  @Field("mobilephoneModels") String mobilephoneModels,
                                  @Field("phoneserialNum") String phoneserialNum,
                                  @Field("joinType") String joinType);
    /**
     * 版本检测
     * @param joinType:平台
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Softwarenew/getSoftware")
    Observable<Versionentity> getversion(@Field("joinType") String joinType);

    /**
     * 获取最新版本号
     * @return
     */
    @GET("/Weituyun/Softwarenew/getSoftware")
    Observable<String> getvi();
    /**
     * 客服微信公众号
     * @return
     */
    @GET("/Weituyun/Salewxcode/getkefuQQ")
    Observable<Contactentity> getCode();

    /**
     * 领取跟随公式开始计算天数
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/clickStartUse")
    Observable<Startentity> getUse(@Field("userToken") String id, @Field("period") String period, @Field("numberDays") String numberDays,@Field("menstruationTime")String time);

    /**生理期日志**/
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/addTodayLog")
    Observable<String> getflowdata(@Field("userToken") String id, @Field("addTime") String choseTime, @Field("addType") String caseNum, @Field("belongsCourse") String type,@Field("traffic") String traffic);

    /**排卵日志**/
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/addTodayLog")
    Observable<String> getTempdata(@Field("userToken") String id, @Field("addTime") String choseTime, @Field("addType") String caseNum, @Field("belongsCourse") String type,@Field("temperature") String temperature);

    /**痛经日志**/
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/addTodayLog")
    Observable<String> getDysdata(@Field("userToken") String id, @Field("addTime") String choseTime, @Field("addType") String caseNum, @Field("belongsCourse") String type,@Field("dysmenorrhea") String dysmenorrhea);

    /**同房日志**/
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/addTodayLog")
    Observable<String> getLoveldata(@Field("userToken") String id, @Field("addTime") String choseTime, @Field("addType") String caseNum, @Field("belongsCourse") String type,@Field("makeLove") String makeLove);

    /**心情日志**/
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/addTodayLog")
    Observable<String> getMooddata(@Field("userToken") String id, @Field("addTime") String choseTime, @Field("addType") String caseNum, @Field("belongsCourse") String type,@Field("mood") String mood);

    /** 记录体重**/
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/addTodayLog")
    Observable<String> getWeightdata(@Field("userToken") String id, @Field("addTime") String choseTime, @Field("addType") String caseNum, @Field("belongsCourse") String type,@Field("weight") String weight);

    /**
     * 获取日历数据
     * @param id
     * @param menstruationTime:经期开始时间
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/getTimePeriodList")
    Observable<CalendarDataentity> getCalendardata(@Field("userToken") String id, @Field("menstruationTime") String menstruationTime);

    /**
     * 获取日历数据（原始字符串）
     * @param id
     * @param menstruationTime:经期开始时间
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/getTimePeriodList")
    Observable<String> getCalendardata1(@Field("userToken") String id, @Field("menstruationTime") String menstruationTime);

    /**
     * 个人首页
     * @param id
     * @param menstruationTime：经期开始时间
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/getUserTablet")
    Observable<UserHomeentity> getUserMessage(@Field("userToken") String id, @Field("menstruationTime") String menstruationTime);

    /**
     * 获取月经统计列表
     * @param id
     * @param findTime:统计时间，返回近多少月，如3 代表获取近三个月的数据
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/statisticsList")
    Observable<Statisticsentity> getStatisticsdata(@Field("userToken") String id, @Field("findTime") String findTime);

    /**
     * 发现页面
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/getHomepageArticle")
    Observable<Articleentity> getArticleList(@Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     *
     * 发现>精选
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/getBelongArticle")
    Observable<Encyclopediaentity> getprogestation(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("belongType") int progestation);

    /**
     * 发现页面包含：经期、+生理的详情
     * @param articleID
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/articleDetails")
    Observable<Articledetailsentity> getDetails(@Field("articleID") String articleID);

    /**
     * 发现精选百科详情
     * @param articleID
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/articleDetails")
    Observable<Encyclopediadetailsentity> getDetailsBk(@Field("articleID") String articleID);

    /**
     * 发现页面同房详情
     * @param userToken
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("Dailytool/Ethisteronetablet/getMakeLoveDetail")
    Observable<LovelDetailsentity> getDetailsLovel(@Field("userToken") String userToken, @Field("time") String time);

    /**
     * 赛事列表
     * @param pageIndex：分页页数
     * @param pageSize：分页大小
     * @param categoriesID:赛事id
     * @param  isEnd:true：已结束；false:未结束
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Match/competitionData")
    Observable<Matchentity> competitionData(@Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize, @Field("categoriesID") String categoriesID, @Field("isEnd") boolean isEnd);

    /**
     * 赛事详情阵容
     * @param competeID
     * @param type：赛事类型
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Match/detailedCompetition")
    Observable<Lineupentity> detailedCompetition1(@Field("competeID") String competeID, @Field("type") String type);
    /**
     * 赛事详情分析
     * @param competeID
     * @param type：赛事类型
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Match/detailedCompetition")
    Observable<Analysisentity> detailedCompetition2(@Field("competeID") String competeID, @Field("type") String type);
    /**
     * 赛事详情赛事
     * @param competeID
     * @param type：赛事类型
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Match/detailedCompetition")
    Observable<Collectionentity> detailedCompetition3(@Field("competeID") String competeID, @Field("type") String type);

    /**
     * 赛事排行
     * @param pageIndex：分页页数
     * @param pageSize：分页大小
     * @param type:榜单id
     * @param topList:榜单id
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Match/listData")
    Observable<Scoreentity> getlistData(@Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize, @Field("listID") String type, @Field("topList")String topList);

    /**
     * 赛事射手榜
     * @param pageIndex：分页页数
     * @param pageSize：分页大小
     * @param type:
     * @param topList:榜单id
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Match/listData")
    Observable<Scoreentitys> getlistDatas(@Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize, @Field("listID") String type, @Field("topList")String topList);

    /**
     * 获取Banner列表
     * @return
     */
    @GET("/Weituyun/Banner/wsqljsfBannerList")
    Observable<Bannerentity> getBannerList();

    /**
     * 设备登出更改激活状态
     * @param token：用户标识token
     * @param facilityNum：设备号
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/User/logout")
    Observable<String> logout(@Field("userToken") String token, @Field("facilityNum") String facilityNum);
    /**销户设置状态**/
    @FormUrlEncoded
    @POST("/Dailytool/Positioning/writeoffUser")
    Observable<String>logouts(@Field("userToken") String token);

    /**
     * 获取openid
     * @param userToken
     * @param joinType：平台
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Wtypro/obtainUserInfo")
    Observable<UserInfoentity> getUserInfo(@Field("userToken") String userToken, @Field("joinType") String joinType);

    /**
     * 拉取微信预付款订单code
     * @param appid：用户token
     * @param appid1：支付金额
     * @param appid2：类型
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/WxpayWsqljsf/wxpayCreateOrder")
    Observable<Wxplyentity> addPreTradingRecord(@Field("userToken") String appid, @Field("total_amount") String appid1, @Field("vtype") String appid2);

    /**
     * 设置意见反馈
     * @param token:用户token
     * @param content：反馈内容
     * @param key:资源地址
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/User/addSuggestions")
    Observable<Codeentity> addSuggestions(@Field("userToken") String token, @Field("content") String content, @Field("resourceUrl1") String key);

    /**
     * 设置用户昵称和头像
     * @param token:用户token
     * @param username:用户昵称
     * @param key:头像资源
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/User/editUserName")
    Observable<Codeentity> editUserName(@Field("userToken") String token, @Field("nickname") String username, @Field("headTmg") String key);

    /**
     * 支付宝接口
     * @param token:用户token
     * @param appid:支付金额
     * @param appid1:类型
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Alipaywsqljsf/wtyAlipay")
    Observable<Alipayentity> alipay(@Field("userToken") String token, @Field("total_amount") String appid, @Field("vtype") String appid1);

    /**
     * 付费会员页面请求接口
     * @param token:用户token
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Wtypro/wsqljsfAppPaymentPage")
    Observable<Menberentity> bbnamePaymentPage(@Field("userToken") String token);

    /**
     * 设置更新平台最新版本号
     * @param versionNumber
     * @param updateContent
     * @param joinType
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Softwarenew/updateVersion")
    Observable<String> setversion(@Field("versionNumber") String versionNumber, @Field("updateContent") String updateContent, @Field("joinType") String joinType);

    /**
     * 获取新首页数据
     * @param token 用户token
     * @return
     */
    @FormUrlEncoded
    @POST("/Dailytool/Ethisteronetablet/getUserTabletNew")
    Observable<NewUserPageentity> getUserNewMessage(@Field("userToken") String token);


    /**
     * 添加打开软件数据
     * @param userID:用户id
     * @param appStore：app平台ios；android
     * @param status：状态码
     * @param sourceName：来源
     * @param source：来源名称
     * @param version：版本号
     * @param ip：ip地址
     * @param model:模型名字
     * @param equipmentNo：设备号
     * @return
     */
    @FormUrlEncoded
    @POST("/Weituyun/Log/addOpenAPP")
    Observable<String> addOpenAPP(@Field("userID") String userID, @Field("appStore") String appStore
            , @Field("status") String status, @Field("sourceName") String sourceName, @Field("source") String source
            , @Field("version") String version, @Field("ip") String ip,@Field("model") String model,@Field("equipmentNo") String equipmentNo);


}
