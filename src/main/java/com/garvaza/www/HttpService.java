/*
 * Declares the endpoints the app calls through Retrofit. Each one is a POST whose path is relative
 * to the base URL of the Retrofit instance that creates this interface. Every method returns an rx
 * Observable of BaseResultEntity. That result is parameterised with the expected data type where
 * the body is parsed and left raw where only the status is read. Form-encoded methods send each
 * @Field under the key named in its annotation, so the Java parameter name and position do not
 * decide the server key. Multipart methods send text as RequestBody parts and files as
 * MultipartBody.Part, and nothing is sent until the Observable is subscribed.
 */
package com.garvaza.www;

import com.garvaza.www.entity.ConcernTabEntity;
import com.garvaza.www.entity.DynaCommentEntity;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.entity.InviteUserEntity;
import com.garvaza.www.entity.MineMsgEntity;
import com.garvaza.www.entity.RecomendVideoEntity;
import com.garvaza.www.entity.ReplyMsgEntity;
import com.garvaza.www.entity.TimeLineEntity;
import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.entity.VersionEntity;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import retrofit_rx.Api.BaseResultEntity;

import rx.Observable;

/**
 * Paged calls differ in argument order. timeLineList, homeList, getAuthorHome, getInviteUserList,
 * mineTimeLineList and timelineReplyMessage take pageNum before currentPage, while
 * timelineCommentList and mineMsgAtMe take currentPage first, so callers must follow each
 * signature. concernTabList and searchHomeList take both values as strings. ideaBack and
 * addTimeLine take a List of MultipartBody.Part, so each image part must carry its own form name
 * and file name. An empty list sends only the text parts.
 */
public interface HttpService {

    /**
     * Takes no arguments, so the request carries no form fields, and the response data parses as a
     * VersionEntity.
     */
    @POST("Index/apk")
    Observable<BaseResultEntity<VersionEntity>> checkVersion();

    /**
     * Posts email, passwd and from exactly as given, with no hashing here, and parses a UserEntity
     * back.
     */
    @FormUrlEncoded
    @POST("Index/emailLogin")
    Observable<BaseResultEntity<UserEntity>> doLogin(@Field("email") String email,
                                                     @Field("passwd") String passwd,
                                                     @Field("from") String from);

    /**
     * Posts WeChat profile values to the wechatRegister path and parses a UserEntity back, as
     * doLogin does. sex is sent as a string and unionId goes under the key unionid.
     */
    @FormUrlEncoded
    @POST("Index/wechatRegister")
    Observable<BaseResultEntity<UserEntity>> doWeChatLogin(@Field("nickname") String nickName,@Field("unionid") String unionId,
                                                           @Field("sex") String sex,@Field("headurl") String headUrl,
                                                           @Field("from") String from);

    /**
     * Same three fields and result type as doLogin, posted to the register path instead.
     */
    @FormUrlEncoded
    @POST("Index/emailRegister")
    Observable<BaseResultEntity<UserEntity>> doRegister(@Field("email") String email,
                                                        @Field("passwd") String passwd,
                                                        @Field("from") String from);

    /**
     * uid goes as a named text part. The file part has no name in its annotation, so the
     * MultipartBody.Part must carry its own form name and file name.
     */
    @Multipart
    @POST("Index/headurl")
    Observable<BaseResultEntity> uploadHead(@Part("uid") RequestBody uid, @Part MultipartBody.Part file);

    /**
     * nickName is sent under the key nickname, and the response data is left untyped.
     */
    @FormUrlEncoded
    @POST("Index/otherEdit")
    Observable<BaseResultEntity> editNick(@Field("uid") String uid,@Field("nickname") String nickName);

    /**
     * Same profile fields as doWeChatLogin plus uid and city, but without the from field.
     */
    @FormUrlEncoded
    @POST("Index/editWxInfo")
    Observable<BaseResultEntity> bindWX(@Field("uid") String uid,
                                        @Field("nickname") String nickName,
                                        @Field("unionid") String unionId,
                                        @Field("sex") String sex,
                                        @Field("headurl") String headUrl,
                                        @Field("city") String city);

    /**
     * The psd parameter is sent under the key passwd.
     */
    @FormUrlEncoded
    @POST("Index/editEmail")
    Observable<BaseResultEntity> bindEmail(@Field("uid") String uid,
                                           @Field("email") String email,
                                           @Field("passwd") String psd);

    /**
     * gCode is sent under the key gcode.
     */
    @FormUrlEncoded
    @POST("Index/bgcode")
    Observable<BaseResultEntity> bindGCode(@Field("uid") String uid,
                                           @Field("gcode") String gCode);

    //用户设置的关注标签数组
    @FormUrlEncoded
    @POST("Currency/index")
    Observable<BaseResultEntity<List<ConcernTabEntity>>> getConcernTabArr(@Field("uid") String userId);

    //关注标签搜素列表
    @FormUrlEncoded
    @POST("Currency/allSeach")
    Observable<BaseResultEntity<List<HomeEntity>>> concernTabList(@Field("uid") String uid,
                                                        @Field("pageNum") String pageNum,
                                                        @Field("currentPage") String page,
                                                        @Field("tag") String content);

    //新增搜索关注标签（用户未收藏标签）
    @FormUrlEncoded
    @POST("Currency/addTagCollect")
    Observable<BaseResultEntity> addConcernTab(@Field("uid") String uid,
                                                              @Field("tag") String content);

    //查询邀请人信息
    @FormUrlEncoded
    @POST("Index/showMaster")
    Observable<BaseResultEntity> getMasterInfo(@Field("uid") String userId,
                                                              @Field("mid") String mid);

    //查询发展徒弟列表
    @FormUrlEncoded
    @POST("Index/showAllLDisciple")
    Observable<BaseResultEntity<List<InviteUserEntity>>> getInviteUserList(@Field("uid") String userId,
                                                              @Field("pageNum") int pageNum,
                                                              @Field("currentPage") int page);

    //获取热词推荐列表
    @POST("Currency/recommend_word")
    Observable<BaseResultEntity<List<String>>> getRecommendList();

    //意见反馈
    @Multipart
    @POST("Index/sendSuggest")
    Observable<BaseResultEntity> ideaBack(@Part("uid") RequestBody uid,
                                           @Part("from") RequestBody from,
                                           @Part("suggest_type") RequestBody type,
                                           @Part("describe") RequestBody desc,
                                           @Part("contact_info") RequestBody contact,
                                           @Part List<MultipartBody.Part> images);


    /**
     * 时间线接口
     */
    //时间线列表
    @FormUrlEncoded
    @POST("Community/index")
    Observable<BaseResultEntity<List<TimeLineEntity>>> timeLineList(@Field("uid") String uid,
                                                                    @Field("pageNum") int pageNum,
                                                                    @Field("currentPage") int page);

    //发布时间线
    @Multipart
    @POST("Community/addDynamics")
    Observable<BaseResultEntity> addTimeLine(@Part("uid") RequestBody uid,
                                             @Part("c_desc") RequestBody content,
                                             @Part List<MultipartBody.Part> images);

    //时间线详情/评论列表
    @FormUrlEncoded
    @POST("Community/showDetail")
    Observable<BaseResultEntity<List<DynaCommentEntity>>> timelineCommentList(@Field("uid") String uid,
                                                                    @Field("c_id") String timeLineId,
                                                                    @Field("currentPage") int page,
                                                                    @Field("pageNum") int pageNum);




    /**
     * 搜索接口
     */
    //搜索
    @FormUrlEncoded
    @POST("Currency/seachTitle")
    Observable<BaseResultEntity<List<HomeEntity>>> searchHomeList(@Field("uid") String uid,
                                                        @Field("pageNum") String pageNum,
                                                        @Field("currentPage") String page,
                                                        @Field("type") String type,
                                                        @Field("keyword") String key);


    //首页列表
    @FormUrlEncoded
    @POST("Currency/allNew")
    Observable<BaseResultEntity<List<HomeEntity>>> homeList(@Field("uid") String uid,
                                                                  @Field("pageNum") int pageNum,
                                                                  @Field("currentPage") int page);

    //推荐视频列表
    @FormUrlEncoded
    @POST("Currency/recommendVideo")
    Observable<BaseResultEntity<List<RecomendVideoEntity>>> getRecommendVideoList(@Field("uid") String uid,
                                                                                  @Field("c_id") String id);

    //作者主页
    @FormUrlEncoded
    @POST("Currency/seachAuth")
    Observable<BaseResultEntity<List<HomeEntity>>> getAuthorHome(@Field("uid") String uid,
                                                                              @Field("a_id") String authId,
                                                                              @Field("pageNum") int pageNum,
                                                                              @Field("currentPage") int page);

    //我的接口
    @FormUrlEncoded
    @POST("Index/showLog")
    Observable<BaseResultEntity<List<MineMsgEntity>>> mineMsgAtMe(@Field("uid") String uid,
                                                           @Field("currentPage") int page,
                                                           @Field("pageNum") int pageNum);

    /**
     * Items parse as TimeLineEntity, the same as timeLineList, with pageNum placed before
     * currentPage in the arguments.
     */
    @FormUrlEncoded
    @POST("Community/myCommunity")
    Observable<BaseResultEntity<List<TimeLineEntity>>> mineTimeLineList(@Field("uid") String uid, //点赞或被回复的时间线列表
                                                                    @Field("pageNum") int pageNum,
                                                                    @Field("currentPage") int page);

    /**
     * Items parse as ReplyMsgEntity, and the arguments run uid, pageNum, then currentPage.
     */
    @FormUrlEncoded
    @POST("Community/MessList")
    Observable<BaseResultEntity<List<ReplyMsgEntity>>> timelineReplyMessage(@Field("uid") String uid, //时间线回复消息列表
                                                              @Field("pageNum") int pageNum,
                                                              @Field("currentPage") int page);

    //增加/减少 点赞
    @FormUrlEncoded
    @POST("Community/thumb_up")
    Observable<BaseResultEntity> doZan(@Field("uid") String uid,
                                       @Field("c_id") String id,
                                       @Field("type") String type);

    //删除时间线
    @FormUrlEncoded
    @POST("Community/delCommunity")
    Observable<BaseResultEntity> deleteTimeLine(@Field("uid") String uid,
                                       @Field("c_id") String c_id);

    //删除时间线评论
    @FormUrlEncoded
    @POST("Community/delCommunityComment")
    Observable<BaseResultEntity> deleteTimeLineComment(@Field("uid") String uid,
                                                @Field("comment_id") String id,
                                                @Field("style") String style,
                                                @Field("reason") String reason);

    //提交时间线评论
    @FormUrlEncoded
    @POST("Community/addComment")
    Observable<BaseResultEntity> sendTimeLineComment(@Field("uid") String uid,
                                                       @Field("c_id") String id,
                                                       @Field("comment_desc") String desc);
}
