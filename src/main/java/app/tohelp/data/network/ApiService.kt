/*
 * Describes the backend's HTTP endpoints for Retrofit, which builds the implementation from these
 * annotations. Every call is a POST to a path relative to the base URL given to createRetrofit.
 * Each call suspends until the reply is converted into a ResultBean. Methods marked FormUrlEncoded
 * send their Field values as a form body, while the others carry no parameters. List endpoints
 * page with start and size, and the calls that act on one participation take a joinedId rather
 * than a taskId.
 */
package app.tohelp.data.network

import app.tohelp.bean.AlipayOrderBean
import app.tohelp.bean.AppUpdateBean
import app.tohelp.bean.BalanceBean
import app.tohelp.bean.CategoryBean
import app.tohelp.bean.ConfigBean
import app.tohelp.bean.InviteCodeBean
import app.tohelp.bean.InviteCodeFillBean
import app.tohelp.bean.InvitedFriendsBean
import app.tohelp.bean.IsInvitedBean
import app.tohelp.bean.JoinIdBean
import app.tohelp.bean.JoinerBean
import app.tohelp.bean.LoginBean
import app.tohelp.bean.MenuBean
import app.tohelp.bean.MsgBean
import app.tohelp.bean.MyTaskBean
import app.tohelp.bean.RechargeProductBean
import app.tohelp.bean.ResultBean
import app.tohelp.bean.TaskBean
import app.tohelp.bean.TaskInfoBean
import app.tohelp.bean.TaskJoinBean
import app.tohelp.bean.TaskOrderBean
import app.tohelp.bean.TxRecordBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * API service for backend communication.
 */
interface ApiService {

    // region Authentication
    @POST("v1/loginByWeChat")
    @FormUrlEncoded
    suspend fun loginByWeChat(@Field("code") code: String): ResultBean<LoginBean>

    /**
     * Unlike the WeChat login, this one declares its LoginBean payload as nullable, so callers
     * have to handle a reply without data.
     */
    @POST("v1/loginByMobile")
    @FormUrlEncoded
    suspend fun loginByMobile(@Field("mobileNo") mobileNo: String): ResultBean<LoginBean?>
    // endregion

    // region Invitation
    @POST("v1/invite/fetchMyInvitationCode")
    suspend fun fetchMyInvitationCode(): ResultBean<InviteCodeBean>

    @POST("v1/invite/isInvited")
    suspend fun isInvited(): ResultBean<IsInvitedBean?>

    /**
     * Retrofit accepts FormUrlEncoded only on a method that has at least one Field or FieldMap
     * parameter, which this single code field satisfies.
     */
    @POST("v1/invite/fillInInvitationCode")
    @FormUrlEncoded
    suspend fun fillInInvitationCode(
        @Field("code") code: String,
    ): ResultBean<InviteCodeFillBean>

    /**
     * Both paging values are Ints written as decimal text in the form body, e.g. start=0&size=20.
     */
    @POST("v1/invite/fetchFriends")
    @FormUrlEncoded
    suspend fun fetchFriends(
        @Field("start") start: Int,
        @Field("size") size: Int,
    ): ResultBean<List<InvitedFriendsBean>?>
    // endregion

    // region Config and Menu
    @POST("v1/config/appCheckUpgrade")
    @FormUrlEncoded
    suspend fun checkAppUpgrade(
        @Field("verCode") verCode: String,
    ): ResultBean<AppUpdateBean>

    /**
     * These config reads take no parameters and are not form-encoded, so Retrofit sends each POST
     * with an empty body.
     */
    @POST("v1/config/fetchMenus")
    suspend fun fetchMenus(): ResultBean<List<MenuBean>?>

    @POST("v1/config/fetchConfig")
    suspend fun fetchConfig(): ResultBean<ConfigBean?>

    @POST("v1/config/fetchCategories")
    suspend fun fetchCategories(): ResultBean<List<CategoryBean>?>

    @POST("v1/recharge/fetchProducts")
    suspend fun fetchProducts(): ResultBean<List<RechargeProductBean>?>

    /**
     * Sends productId as the only form field; unlike the product list, the order payload type is
     * not nullable.
     */
    @POST("v1/recharge/alipay/createOrder")
    @FormUrlEncoded
    suspend fun createAlipayOrder(@Field("productId") productId: String): ResultBean<AlipayOrderBean>
    // endregion

    // region Assets
    @POST("v1/asset/fetchBalance")
    suspend fun fetchBalance(): ResultBean<BalanceBean>


    /**
     * Annotation order does not matter to Retrofit; unlike the other paged task and friend lists,
     * the result list type here is non-null.
     */
    @FormUrlEncoded
    @POST("v1/asset/fetchTxList")
    suspend fun fetchTxList(
        @Field("start") start: Int,
        @Field("size") size: Int
    ): ResultBean<List<TxRecordBean>>


    // endregion

    // region Tasks
    @POST("v1/task/fetchTaskInfo")
    @FormUrlEncoded
    suspend fun fetchTaskInfo(@FieldMap params: Map<String, Long>): ResultBean<TaskInfoBean>

    /**
     * The clientTimeStamp form name differs from the Kotlin parameter timeStamp, so renaming the
     * parameter does not change the request.
     */
    @POST("v1/task/list")
    @FormUrlEncoded
    suspend fun fetchTaskList(
        @Field("menuId") menuId: Long,
        @Field("clientTimeStamp") timeStamp: Long,
        @Field("start") start: Int,
        @Field("size") size: Int,
    ): ResultBean<List<TaskBean>?>

    /**
     * 已发布的任务
     */
    @POST("v1/task/publishedList")
    @FormUrlEncoded
    suspend fun fetchPublishedList(
        @Field("start") start: Int,
        @Field("size") size: Int,
    ): ResultBean<List<MyTaskBean>?>


    /**
     * status is sent as a bare Int next to taskId and the paging fields.
     */
    @POST("v1/task/joinerList")
    @FormUrlEncoded
    suspend fun fetchJoiners(
        @Field("taskId") taskId: Long,
        @Field("status") status: Int,
        @Field("start") start: Int,
        @Field("size") size: Int,
    ): ResultBean<List<JoinerBean>?>

    @POST("v1/task/joinedList")
    @FormUrlEncoded
    suspend fun fetchJoinedList(
        @Field("status") status: Int,
        @Field("start") start: Int,
        @Field("size") size: Int,
    ): ResultBean<List<TaskOrderBean>?>

    /**
     * FieldMap turns each map entry into its own form field named by its key, so the keys must
     * match the server's field names.
     */
    @POST("v1/task/publish")
    @FormUrlEncoded
    suspend fun publishTask(@FieldMap params: Map<String, String>): ResultBean<String>

    /**
     * Resolves a taskId into a JoinIdBean; cancel, appeal, submit and audit below are keyed by
     * joinedId, not taskId.
     */
    @POST("v1/task/fetchJoinedId")
    @FormUrlEncoded
    suspend fun fetchJoinedId(@Field("taskId") taskId: Long): ResultBean<JoinIdBean>

    @POST("v1/task/join")
    @FormUrlEncoded
    suspend fun joinTask(@Field("taskId") taskId: Long): ResultBean<TaskJoinBean>

    @POST("v1/task/cancel")
    @FormUrlEncoded
    suspend fun cancelTask(@Field("joinedId") joinedId: Long): ResultBean<String>

    @POST("v1/task/appeal")
    @FormUrlEncoded
    suspend fun appealTask(@Field("joinedId") joinedId: Long): ResultBean<String>

    /**
     * verifyImage goes out under the name verifyImageFileName and is a String, so it carries a
     * file name rather than image data.
     */
    @POST("v1/task/submit")
    @FormUrlEncoded
    suspend fun submitTask(
        @Field("joinedId") joinedId: Long,
        @Field("verifyImageFileName") verifyImage: String,
    ): ResultBean<String>

    /**
     * Both strings are non-null, so rejectReason is always sent along with auditStatus.
     */
    @POST("v1/task/audit")
    @FormUrlEncoded
    suspend fun auditTask(
        @Field("joinedId") joinedId: Long,
        @Field("auditStatus") auditStatus: String,
        @Field("rejectReason") rejectReason: String,
    ): ResultBean<String>

    /** 关闭任务 */
    @POST("v1/task/close")
    @FormUrlEncoded
    suspend fun closeTask(@Field("taskId") taskId: Long): ResultBean<String>
    // endregion

    // region Files and messages
    @POST("v1/task/fetchUploadToken")
    @FormUrlEncoded
    suspend fun fetchUploadToken(@Field("userId") userId: String): ResultBean<String>

    @POST("v1/task/deleteFile")
    @FormUrlEncoded
    suspend fun deleteFile(@Field("fileName") fileName: String): ResultBean<String>

    /**
     * Takes no parameters; its list type is non-null, unlike most list endpoints here.
     */
    @POST("v1/msg/fetchMsg")
    suspend fun fetchMessages(): ResultBean<List<MsgBean>>

    /**
     * All ids travel in one String field, so several ids must be joined by the caller into a
     * single value.
     */
    @POST("v1/msg/msgAck")
    @FormUrlEncoded
    suspend fun ackMessages(@Field("messageIds") messageIds: String): ResultBean<String>
    // endregion
}
