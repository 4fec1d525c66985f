/*
 * Holds the constants the app shares: server hosts, H5 page addresses, endpoint path fragments,
 * HTTP method names, storage keys and integer flags that tag requests, screens and list types.
 * Most path fragments are relative, so a caller joins them to a host such as URL_HOST or
 * NEW_URL_HOST. The helper methods build paths with query strings by plain string concatenation
 * and do no encoding or null checks. Only the two share-address builders choose a host themselves:
 * each reads the BaseApplication test switch at call time. Several integer flags share a value
 * with another flag.
 */
package com.melverio.talkshare.utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;

/**
 * Has only static members and keeps no per-instance state, so callers read its fields and call its
 * methods through the class name.
 */
public class ConstantDescUtils {

    // 基础图片地址
    public static String SEVEN_PATH = "http://img.media-host.example/";

    /**
     * 应用图标地址
     */
    public static final String APP_ICON = "http://img.media-host.example/application_icon.png";

    /**
     * 应用图标名称
     */
    public static final String APP_ICON_NAME = "appicon";

    /**
     * 包名
     */
    public static final String PACK_NAME = "com.melverio.talkshare";

    /**
     * 七牛图片处理参数
     */
    public static final String QI_PIC_HEAD = "?imageView2/2/w/80/interlace/1";


    /**
     * 七牛图片处理参数
     */
    public static final String QI_PIC_HANDLER = "?imageView2/2/w/350/interlace/1";
    /**
     * 关闭页面的 Action
     */
    public static final String ACTION_FINISH = "finifsh";
    /**
     * 微信 Action
     */
    public static final String ACTION_WEIXIN = "weixin";

    /**
     * 夜间模式
     */
    public static final String ACTION_NIGHT_MODEL = "nightmodel";
    /**
     * 保存图片
     */
    public static final String ACTION_SAVE_IMAGE = "saveImage";

    /**
     * 退出群
     */
    public static final String EXIT_GRUOP_ACTION = "exitGroupAction";

    /**
     * 日间模式标识
     */
    public static final String DAY_FLAG = "day";

    /**
     * 用户信息 key
     */
    public static final String USER_INFO = "uservo";

    /**
     * 轮询最后一次的返回（PollingService）
     */
    public static final String NOTIFICATION_NAME = "notification";

    /**
     * The key's value is the same text as its identifier; changing it means values stored under
     * the old key are no longer found.
     */
    public static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    /**
     * REFRESH_SIZE 是刷新尺寸
     */
    public static final int REFRESH_SIZE = 1;
    /**
     * 刷新view color
     */
    public static final int REFRESH_BACKGROUND_COLOR = R.color.colorWhite;
    /**
     * 是刷新view 颜色
     */
    public static final int REFRESH_SCHEME_COLOR = R.color.ucrop_blue;

    /**
     * 测试的接口
     */
    public static final String URL_HOST_Test = "http://203.0.113.10/app2/index.php/Home";
    /**
     * 正式接口地址
     */
    public static final String URL_HOST = "http://api.service-host.example/index.php/Home";

    /**
     * 新接口地址
     */
    public static final String NEW_URL_HOST = "http://api.service-host.example/api";

    /**
     * H5 页面
     */
    public static final String H5_HOST = "http://h5.media-host.example";
    /**
     * Each link is H5_HOST plus a fixed path. Both operands are compile-time constants, so the
     * joined string is also a constant that javac copies into every class that reads it. After
     * H5_HOST changes, those classes must be recompiled to see the new value.
     */
    public static final String MY_ID_LINK = H5_HOST + "/myId";
    public static final String INTEGRAL_SHAPPING_LINK = H5_HOST + "/integralShopping";
    public static final String TAKE_LINK = H5_HOST + "/take";
    public static final String USRER_AGREEMENT = H5_HOST + "/userAgreement";
    public static final String ABOUT_US_PROBLEMM = H5_HOST + "/aboutUsProblem";
    public static final String MY_BALANCE_PROBLEMM = H5_HOST + "/myBalanceProblem";
    public static final String RED_AGREEMENT = H5_HOST + "/redAgreement";
    public static final String GROUP_AGREEMENT = H5_HOST + "/groupAgreement";
    public static final String RED_RULE_CHAT = H5_HOST + "/redRuleChat";
    public static final String SCORE_RECORD_LINK = H5_HOST + "/scoreRecord";
    public static final String SCORE_RULE_LINK = H5_HOST + "/scoreRule";
    public static final String TAKE_RULE_LINK = H5_HOST + "/takeRule";
    /**
     * The host plus a trailing slash, so a caller can append any page path without adding its own
     * separator.
     */
    public static final String COMMON_LINK = H5_HOST + "/";
    /**
     * Ends at the open "artId=" parameter, so the caller appends the article id; for id 42 the
     * result is H5_HOST followed by "/articleDetail?artId=42".
     */
    public static final String ARTICEL_DETIAL_LINK = H5_HOST + "/articleDetail?artId=";
    /**
     * 七牛视频截取第一帧作封面
     */
    public static final String SEVEN_VIDEO_FIRST_IMG = "?vframe/jpg/offset/1";

    /**
     * 分享下载页
     */
    public static final String SHARE_DOWN = "http://api.service-host.example/index.php/Home/View?mid=";

    // 获取七牛上传token
    public static final String GET_QINIU_TOKEN = "/Upload";

    /**
     * Unlike most builders here, returns an absolute address and picks the host on every call. If
     * isTest() is true it uses URL_HOST_Test, otherwise URL_HOST. For art_id 7 the result is that
     * host plus "/Sharepage/getArtInfos/id/7/type/wap", with the id as a path segment. It needs
     * BaseApplication.getInstance() to return the running instance.
     */
    public static final String GET_ARTICLA_SHARE_ADDRESS(int art_id) {
        // The parentheses matter: without them, + binds tighter than ?:, so only the production
        // host would get the share path and the test branch would return the bare host.
        return (BaseApplication.getInstance().isTest() ?
                URL_HOST_Test : URL_HOST) + "/Sharepage/getArtInfos/id/" + art_id + "/type/wap";
    }

    /**
     * Chooses the host the same way as the article share builder, but sends the id as a query
     * parameter; for mid 15 it returns the chosen host plus "/Sharepage/getMyArts?mid=15".
     */
    public static final String GET_USER_SHARE_ADDRESS(int mid) {
        return (BaseApplication.getInstance().isTest() ?
                URL_HOST_Test : URL_HOST) + "/Sharepage/getMyArts?mid=" + mid;
    }

    /**
     * 关注
     */
    public static final String ATTENTION = "/Attention";

    /**
     * 关注文章
     */
    public static final String ATTENTION_ARTICAL_URL = "/Attention";

    /**
     * 点赞文章
     */
    public static final String PRAISE_TO_ARTICAL_URL = "/Praise";

    /**
     * 收藏文章
     */
    public static final String FAVORITES_ARTICAL_URL = "/Favorites";

    /**
     * 发表评论
     */
    public static final String FIRST_COMMMENT_URL = "/Comment";

    /**
     * 分享之后
     */
    public static final String AFTER_SHARE_URL = "/Share";

    /**
     * 分享成功领取红包
     */
    public static final String ACTIVITY_GET_RED_BAG = "/Activity/shareSuccess";

    /**
     * 获取举报群理由
     */
    public static final String GET_REPORT_GRUOP_RESAON_URL = "/ChatReport/groupList";

    /**
     * 获取用户举报理由 ChatReport/userList
     */
    public static final String GET_USER_REPORT = "/ChatReport/userList";

    /**
     * 通用举报 /Report
     */
    public static final String REPORT_URL = "/Report";

    /**
     * 获取文章详情
     */
    public static final String ARTICLE_DETIAL_URL = "/Article/getArtPageInfo";

    /**
     * 评论文章
     */
    public static final String COMMMENT_TO_ARTICL_URL = "/Comment/addOneComment";

    /**
     * 获取二级评论
     */
    public static final String TWO_COMMENENT_URL = "/Comment/getTwoComment";

    /**
     * 回复评论
     */
    public static final String REPLAY_COMMENENT_URL = "/Comment/addTwoComment";

    /**
     * 获取群列表
     */
    public static final String GROUP_LIST_URL = "/ChatGroup/glist";

    /**
     * 建群
     */
    public static final String CREATE_GROUP_URL = "/ChatGroup/create";

    /**
     * 获取群信息
     */
    public static final String GET_GROUP_INFO_URL(String id) {
        // The id is concatenated as given. A null id gives "cloud_id=null", and no ".0" suffix is
        // trimmed here.
        return "/ChatGroup/info?cloud_id=" + id;
    }

    /**
     * 设置群名称
     */
    public static final String SET_GROUP_NAME_URL = "/ChatGroup/setName";

    /**
     * 加人到群
     */
    public static final String GROUP_ADD_MEMBERS_URL = "/ChatGroup/add";

    /**
     * 获取群成员
     */
    public static final String GET_GROUP_MEMBERS_LIST(String groupId) {
        // The group id goes in unchanged. Java string concatenation turns a null id into the text
        // "null".
        return "/ChatGroup/userList?cloud_id=" + groupId;
    }

    /**
     * 踢出群
     */
    public static final String REMOVE_MEMBER_GRUOP_URL = "/ChatGroup/kick";

    /**
     * 退群
     */
    public static final String EXIT_GROUP_URL = "/ChatGroup/out";

    /**
     * 同意进群邀请
     */
    public static final String AGREE_GROUP_URL = "/ChatUser/agreeGroup";

    /**
     * 同意加入群
     */
    public static final String AGREE_APPLAY_GROUP_URL = "/ChatGroup/agreeInGroup";

    /**
     * 拒绝加入群
     */
    public static final String REFUSE_APPLAY_GROUP_URL = "/ChatGroup/refuseInGroup";

    /**
     * 拒绝邀请进群 /ChatUser/refuseGroup
     */
    public static final String REFUSE_GROUP_URL = "/ChatUser/refuseGroup";

    /**
     * 设置群名片
     */
    public static final String SET_CARD_NAME_URL = "/ChatGroup/setCard";

    /**
     * 获取群详情，id 以 ".0" 结尾时去掉末尾两位
     */
    public static final String GET_GROUP_DETIAL_URL(String id) {
        // Strips one trailing ".0" so an id held as a decimal string matches the server's integer
        // id. "1234.0" becomes "1234", "1234" is unchanged, "12.00" is unchanged because it does
        // not end in ".0", and "5.0.0" becomes "5.0". A null id throws NullPointerException from
        // endsWith.
        return "/ChatGroup/groupInfo?cloud_id=" + (id.endsWith(".0") ? id.substring(0, id.length() - 2) : id);
    }


    /**
     * 获取群外详情，id 以 ".0" 结尾时去掉末尾两位
     */
    public static final String GET_OUTSIDE_GROUP_DETIAL_URL(String id) {
        // Uses the same ".0" trimming as the group-detail builder; change both together so the two
        // requests send the same id for one group.
        return "/ChatGroup/gOutsideInfo?cloud_id=" + (id.endsWith(".0") ? id.substring(0, id.length() - 2) : id);
    }


    /**
     * 获取个人在群详情
     */
    public static final String GET_GROUP_USER_URL(String groupId, String y_mid) {
        // The two values are joined with "&" and not encoded, so an "&" or "=" inside either
        // argument changes how the query splits. No ".0" trimming is done here.
        return "/ChatGroup/gUserInfo?cloud_id=" + groupId + "&y_mid=" + y_mid;
    }

    /**
     * 设置群是否免打扰
     */
    public static final String SET_GROUP_DEITUB_URL = "/ChatGroup/setDisturb";

    /**
     * 设置群头像
     */
    public static final String SET_GROUP_HEAD_URL = "/ChatGroup/setHead";

    /**
     * 转让群
     */
    public static final String TRANSFER_GROUP_URL = "/ChatGroup/transfer";

    /**
     * 设置群公告
     */
    public static final String SET_GROUP_DESC_URL = "/ChatGroup/setDesc";

    /**
     * 解散群
     */
    public static final String DESTORY_GROUP_DESC_URL = "/ChatGroup/dismiss";

    /**
     * 获取黑名单
     */
    public static final String NEW_BLACK_LIST = "/UserBlack";

    /**
     * 获取好友邀请列表
     */
    public static final String NEW_FRIEND_LIST = "/ChatUser/inviteList";
    /**
     * 拒绝好友加入
     */
    public static final String REFUSE_USER_URL = "/ChatUser/refuseUser";


    /**
     * 是否是好友 ChatUser/isSend
     */
    public static final String IS_SEND_URL = "/ChatUser/isSend";

    /**
     * 同意好友加入
     */
    public static final String AGREE_USER_URL = "/ChatUser/agreeUser";

    /**
     * 加好友
     */
    public static final String INVISITE_USER_URL = "/ChatUser/inviteUser";

    /**
     * 加入黑名单
     */
    public static final String ADD_BLACK_LIST_COMM_URL = "/Operate/Shield";

    /**
     * 文章下沉
     */
    public static final String OPERATE_ART_DOWN_URL = "/Operate/artDown";

    /**
     * 删除评论
     */
    public static final String OPERATE_DETE_COMM_URL = "/Operate/commDelete";

    /**
     * 删除好友
     */
    public static final String DELETE_FRIEND = "/ChatUser";

    /**
     * 全局搜索
     */
    public static final String GET_SEARCE_LIST(String string, int pos) {
        // The search text goes into the query unencoded; characters such as "&" or "#" in it
        // change the query. For "tea" and pos 20 the result is "/Search?words=tea&pos=20".
        return "/Search?words=" + string + "&pos=" + pos;
    }

    /**
     * 获取聊天基础数据
     */
    public static final String GET_BASE_NUM_URL = "/ChatUser/chatBaseNum";

    /**
     * 获取好友列表
     */
    public static final String FRIEND_LIST = "/ChatUser/friends";

    /**
     * /ChatUser/setRemarks 设置好友备注
     */
    public static final String MODIFY_REMAKE = "/ChatUser/setRemarks";

    /**
     * /ChatDiscuss/create 创建讨论组
     */
    public static final String CREAT_DISCUSSION_UEL = "/ChatDiscuss/create";

    /**
     * /ChatDiscuss/glist 获取所有讨论组
     */
    public static final String GET_DISCUSSION_LIst_UEL = "/ChatDiscuss/glist";

    /**
     * /ChatDiscuss/head 获取讨论组头像
     */
    public static final String GET_DISCUSSION_HEAD_UEL = "/ChatDiscuss/head";

    /**
     * 举报群
     */
    public static final String GET_REPORT_GRUOP_URL = "/ChatReport/reportGroup";
    /**
     * 举报用户
     */
    public static final String REPORT_USER = "/ChatReport/reportUser";

    /**
     * 获取首页文章
     */
    public static final String HOME_LIST_URL(String id, String count, String cityId) {
        // Only industry "2" carries a city filter, and the literal-first equals also handles a
        // null id without throwing. With id "2", count "20", cityId "310" the result is
        // "/Article?indus=2&cityId=310&pos=20". With id "5" it is "/Article?indus=5&pos=20" and
        // cityId is ignored.
        if ("2".equals(id)) {
            return "/Article?indus=" + id + "&cityId=" + cityId + "&pos=" + count;
        }
        return "/Article?indus=" + id + "&pos=" + count;
    }

    /**
     * 发布文章
     */
    public static final String RELEASE_URL = "/Article";

    /**
     * 获取活动
     */
    public static final String GET_ALL_ACTIVITY_URL = "/Activity";

    /**
     * 发布活动
     */
    public static final String RELEASE_ACTIVITY_URL = "/Activity";

    /**
     * 获取活动详情
     */
    public static final String GET_ACTIVE_INFO(int id) {
        // For id 9 the result is "/Activity/getDetail?id=9". A negative id is not rejected.
        return "/Activity/getDetail?id=" + id;
    }

    /**
     * 获取往期活动
     */
    public static final String GET_BEFOR_ACTIVITY(int pos) {
        // The offset is passed through unchanged; pos 0 gives "/Activity/oldList?pos=0".
        return "/Activity/oldList?pos=" + pos;
    }

    /**
     * 获取排行数据
     */
    public static final String GET_TOP_DATA_URL(String type, String id) {
        // The second argument is sent as "rid", not "id"; type "1" and id "3" give
        // "/Rank?type=1&rid=3".
        return "/Rank?type=" + type + "&rid=" + id;
    }

    /**
     * 获取消息数量
     */
    public static final String GET_MSG_COUNT = "/Message/getMsgNum";

    /**
     * 检查新消息
     */
    public static final String CHECK_NEW_MSG = "/Message/isMsg";

    /**
     * 获取我的称号
     */
    public static final String GET_MYID_INFO = "/Designation/getMyID";

    /**
     * 获取 融云Token
     */
    public static final String GET_TOKEN = "/Rongcloud/getToken";

    /**
     * 获取融云用户信息
     */
    public static final String GET_USER_INFO = "/Rongcloud/getUserInfo";

    /**
     * 获取验证码
     */
    public static final String GET_CODE_URL = "/SMS";

    /**
     * 验证电话
     */
    public static final String USER_PASS_PHONE = "/User/pass_phone";

    /**
     * 重置密码 /User/pass_phone_reset
     */
    public static final String PASS_PHONE_RESET_URL = "/User/pass_phone_reset";

    /**
     * 重置密码 /User/pass_reset
     */
    public static final String USER_PASS_RESET_URL = "/User/pass_reset";

    /**
     * 注冊
     */
    public static final String REGIST_PHONE_URL = "/User/reg_phone";

    /**
     * 登陆
     */
    public static final String USER_LOGIN_URL = "/User/login_phone";

    /**
     * 第三方登陆
     */
    public static final String LOGIN_PLAT = "/User/login_plat";

    /**
     * 绑定第三方
     */
    public static final String BIND_PLAT_URL = "/User/bindPlat";

    /**
     * 获取绑定信息
     */
    public static final String USER_GET_BIND_URL = "/User/getBind";

    /**
     * 获取我的信息
     */
    public static final String GET_USER_MSG = "/User/getInfo";

    /**
     * 获取 城市列表
     */
    public static final String GET_CITY_LIST_URL = "/City/getCityJson";

    /**
     * 获取我的标签
     */
    public static final String GET_MY_TITLE(long id) {
        // Takes a long, so ids beyond int range print in full; 5000000000 gives
        // "/Designation/getAuthor?y_mid=5000000000".
        return "/Designation/getAuthor?y_mid=" + id;

    }
    /**
     * 上传位置
     */
    public static final String SET_POSITION = "/Position";

    /**
     * 获取所有标签
     */
    public static final String GET_ALL_DESIGNATION_LIST_URL = "/Designation/getAllList";

    /**
     * 获取标签列表
     */
    public static final String HOME_TAG_URL = "/Indus";

    /**
     * 发布文章的标签
     */
    public static final String RELEASE_TAG_URL = "/Indus/art_indus";

    /**
     * 设置用户信息
     */
    public static final String SET_USER_INFO = "/User/setInfo";


    /**
     * 用户第三方登陆并绑定
     */
    public static final String USER_PLAT_LOGIN_AND_BIND_URL = "/User/platLoginAndBind";

    /**
     * 设置用户第一次修改密码标识
     */
    public static final String SET_FIRST_PASS_URL = "/User/setFirstPass";


    /*提现信息*/
    public static final String GET_WITHINFO_URL = "/Withdraw/getWithInfo";

    /**
     * 设置支付密码
     */
    public static final String SET_PAYMENT_PWD_URL = "/Withdraw/setPasswd";

    /**
     * 是否设置支付密码
     */
    public static final String IS_PATMENT_URL = "/Withdraw/isPasswd";
    /**
     * 获取 提现接口
     */
    public static final String CASH_URL = "/Withdraw";

    /**
     * 打赏
     */
    public static final String PLAY_MONEY_URL = "/Play";

    /**
     * 验证 支付密码
     */
    public static final String CHECK_PAY_PASWORD = "/Withdraw/veriPayPass";

    /**
     * 订单
     */
    public static final String ORDER_URL = "/Order";

    /**
     * 设置 关注类型
     */
    public static final String SET_SUBSCRIBE_URL = "/Subscribe";

    /**
     * 用户关注类型
     */
    public static final String USER_SUB_URL = "/Subscribe";

    /**
     * 获取用户 关注类型
     */
    public static final String GET_USER_SUB_TYPE = "/Subscribe/getRecSub";

    /**
     * 获取取所有积分等级
     */
    public static final String SOURCE_URL = "/Score";

    /**
     * 意见反馈
     */
    public static final String FEEDBACK_URL = "/Feedback";

    /**
     * 获取 意见反馈列表
     */
    public static final String FEEDBACK_LIST_URL = "/Feedback/feedBackDef";


    /**
     * 签到
     */
    public static final String SIGNIN = "/Signin";

    /**
     * 获取商家接口
     */
    public static final String BUSSINESS_URL = "/Business";

    /**
     * 获取鸿包接口
     */
    public static final String MONEY_URL = "/Money";


    /**
     * 获取微信支付参数
     */
    public static final String GET_REQUEST_WEIXIN_INFO_URL = "/Pay/getWeiXinPlay";

    /**
     * 获取微信红包支付参数
     */
    public static final String GET_REQUEST_WEIXIN_RED_INFO = "/Pay/getWeiXinRed";

    /**
     * 获取支付宝支付参数
     */
    public static final String GET_REQUEST_ALIPAY_INFO = "/Pay/getAlipayPlay";

    /**
     * 获取支付宝红包支付参数
     */
    public static final String GET_REQUEST_ALIPAY_RED_INFO = "/Pay/getAlipayRed";


    /**
     * 获取商品详情
     */
    public static final String PRODUCT_INFO_URL = "/Product/getInfo";

    /**
     * 获取商品信息
     */
    public static final String PRODUCT_URL = "/Product";
    /**
     * 获取主页 收藏文章列表
     */
    public static final String GET_FAVORITE_LIST(int pos) {
        // The paging offset is appended as is; pos 10 gives "/Favorites?pos=10".
        return "/Favorites?pos=" + pos;
    }

    /**
     * 删除收藏文章
     */
    public static final int DELETE_FAVORITES_ARTICAL_FLAG = 110;

    /**
     * 请求方法
     */
    public static final String GET = "GET";
    /**
     * 请求方法
     */
    public static final String POST = "POST";
    /**
     * 请求方法
     */
    public static final String DELETE = "DELETE";
    /**
     * 请求方法
     */
    public static final String PUT = "PUT";

    /*
     * 获取 我发布的文章
     */

    public static final String GET_MY_POST(int pos) {
        // For pos 0 the result is "/Article/getMyArts?pos=0"; the value is not range-checked.
        return "/Article/getMyArts?pos=" + pos;
    }

    /*
     * 获取 我粉丝
     */

    public static final String GET_MY_FANS(int pos) {
        // For pos 20 the result is "/Fans?pos=20".
        return "/Fans?pos=" + pos;
    }

    /*
     * 获取 我关注的人
     */

    public static final String GET_USER_ATTENTION_LIST(int pos) {
        // Uses the same "/Attention" base as ATTENTION and ATTENTION_ARTICAL_URL, with only the
        // pos query added.
        return "/Attention?pos=" + pos;
    }

    /*
     * 获取 某个人的信息
     */

    public static final String GET_OTHER_PERSON_MSG(String mid) {
        // The user id is a String and is sent as "y_mid" unchanged.
        return "/User/getAuthor?y_mid=" + mid;
    }


    /*
     * 获取 查看某个人的发布文章
     */

    public static final String GET_OTHER_POST(String mid, String pos) {
        // Both arguments are Strings and are inserted as given; "8" and "0" give
        // "/Article/getAuthor?y_mid=8&pos=0".
        return "/Article/getAuthor?y_mid=" + mid + "&pos=" + pos;
    }

    /*
     * 获取 查看某个人的关注
     */

    public static final String GET_OTHER_ACTIVITY(String mid, String pos) {
        // Despite its name, this builds the followed-users path "/Attention/getAuthor" for another
        // user; "8" and "10" give "/Attention/getAuthor?y_mid=8&pos=10".
        return "/Attention/getAuthor?y_mid=" + mid + "&pos=" + pos;
    }

    /*
     * 获取 看某个人的粉丝
     */

    public static final String GET_OTHER_FANS(String mid, String pos) {
        // Mirrors the following-list builder on the "/Fans" base; "8" and "0" give
        // "/Fans/getAuthor?y_mid=8&pos=0".
        return "/Fans/getAuthor?y_mid=" + mid + "&pos=" + pos;
    }

    /*
     * 获取 某个人文章中的图片
     */

    public static final String GET_USER_IMG_LIST(String mid, int pos) {
        // Unlike the other per-user builders, pos is an int here; "8" and 5 give
        // "/Article/getUserArtImgs?y_mid=8&pos=5".
        return "/Article/getUserArtImgs?y_mid=" + mid + "&pos=" + pos;
    }

    /**
     * The two-argument form leaves "flag" out of the query rather than sending a default; type 3
     * and pos 0 give "/Message/getMsgTypeList?type=3&pos=0".
     */
    public static final String GET_SYSTEM_MSG_LIST(int type, int pos) {
        return "/Message/getMsgTypeList?type=" + type + "&pos=" + pos;
    }

    /**
     * The overload is chosen by argument count. With flag, type 3, flag 1, pos 0 give
     * "/Message/getMsgTypeList?type=3&flag=1&pos=0", with flag placed between type and pos.
     */
    public static final String GET_SYSTEM_MSG_LIST(int type, int flag, int pos) {
        return "/Message/getMsgTypeList?type=" + type + "&flag=" + flag + "&pos=" + pos;
    }

    /**
     * An absolute address that does not use any of the host constants, so changing URL_HOST or
     * H5_HOST leaves it unchanged.
     */
    public static final String DOWN_APK_LINK = "http://www.download-site.example/hongbao";

    /**
     * Written out in full rather than built from H5_HOST, so it does not follow a change to
     * H5_HOST.
     */
    public static final String VISITE_FRIEND_LINK = "http://h5.media-host.example/advertPage/hongbao";


    /**
     * 申请入群
     */
    public static final String REQUEST_GROUP_URL = "/ChatGroup/reqInGroup";

    /**
     * 判断是否群是否存在 ChatGroup/inGroup
     */
    public static final String IS_IN_GRUOP_URL(String groupId) {
        // The group id goes in as given; unlike the detail builders it is not trimmed of ".0".
        return "/ChatGroup/inGroup?cloud_id=" + groupId;
    }

    /**
     * 主页的默认ID
     */
    public static final int HOME_TYPE = 1;
    /**
     * 创建群
     */
    public static final int CREATE_GROUP_TYPE = 9;
    /**
     * 文章评论
     */
    public static final int COMMENT_QUESTION_TYPE = 0;
    /**
     * With COMMENT_QUESTION_TYPE, HOME_TYPE, GLOD_QUESTION_TYPE, POINT_RULE_TYPE and the other
     * *_TYPE ints here, this gives ten distinct values from 0 to 9; a new type needs a value
     * outside that range to stay unique.
     */
    public static final int PLAY_REWARD_TYPE = 4;
    /**
     * 提高积分策略
     */
    public static final int PROMIT_STRATEGY_TYPE = 5;
    /**
     * 积分玩法规则
     */
    public static final int PLAYING_RULE_TYPE = 6;

    /**
     * 红包详情
     */
    public static final int RED_ENVELOP_TYPE = 7;

    /**
     * 交易记录
     */
    public static final int TRANSATION_RECORD_TYPE = 8;
    /**
     * Fills 2 in that 0-to-9 set of type values.
     */
    public static final int GLOD_QUESTION_TYPE = 2;
    /**
     * 积分规则的标签
     */
    public static final int POINT_RULE_TYPE = 3;

    /**
     * The flags from here on are written in hex; this one is 26 in decimal, which helps when
     * checking a new flag for clashes with decimal-written ones.
     */
    public static final int FEED_BACK_FLAG = 0x1a;
    /**
     * 0x57 is 87 in decimal.
     */
    public static final int SEVEN_FLAG = 0x57;
    /**
     * 0x55 is 85 in decimal.
     */
    public static final int Help_FLAG = 0x55;
    /**
     * 0x52 is 82, two below GAIN_CITY_FLAG (0x54, 84).
     */
    public static final int UP_CITY_FLAG = 0x52;
    /**
     * 0x53 is 83 in decimal.
     */
    public static final int PUBLISH_ARTICLE_FLAG = 0x53;
    /**
     * 0x4f is 79 in decimal.
     */
    public static final int GET_REWARD_FLAG = 0x4f;
    /**
     * 0x4e is 78 in decimal.
     */
    public static final int AUTHER_INFO_FLAG = 0x4e;
    /**
     * 0x4d is 77 in decimal.
     */
    public static final int HOT_DOOR_FLAG = 0x4d;
    /**
     * 0x96 is 150, the first of a run of flags up to 0x9e (158), some of which share values.
     */
    public static final int ALIPAY_SDK_PAY_FLAG = 0x96;
    /**
     * 0x97 is 151 in decimal.
     */
    public static final int GET_REQUEST_ALIPAY_INFO_FLAG = 0x97;

    /**
     * 0x98 is 152 in decimal.
     */
    public static final int GET_REQUEST_WEIXIN_RED_INFO_FLAG = 0x98;

    /**
     * 获取微信支付的相关信息
     */
    public static final int WEIXIN_GET_INFO_FLAG = 0x99;

    /**
     * 文章点赞列表
     */
    public static final int ARTICEL_PRAISE_LIST_FLAG = 0x9a;
    /**
     * Same value (0x9a, 154) as ARTICEL_PRAISE_LIST_FLAG. Code that tells results apart only by
     * this number sees the two as one, and both cannot be case labels in one switch.
     */
    public static final int GET_TOKEN_FLAG = 0x9a;

    /**
     * Same value (0x9b, 155) as SEARCH_LIST_FLAG, so one handler cannot tell these two apart by
     * flag alone.
     */
    public static final int GET_USER_INFO_FLAG = 0x9b;
    /**
     * 搜索公共信息
     */
    public static final int SEARCH_LIST_FLAG = 0x9b;  //search?type=1
    /**
     * 0x9c (156) is also CHECK_BOOKS_FLAG.
     */
    public static final int RED_LIST_FLAG = 0x9c;
    /**
     * 0x9d (157) is also BOOK_PHONE_ATTETION_FLAG.
     */
    public static final int RED_DETIAL_FLAG = 0x9d;

    /**
     * Shares 157 with RED_DETIAL_FLAG.
     */
    public static final int BOOK_PHONE_ATTETION_FLAG = 0x9d;
    /**
     * Shares 156 with RED_LIST_FLAG.
     */
    public static final int CHECK_BOOKS_FLAG = 0x9c;
    /**
     * 电话关注
     */
    public static final String BOOK_PHONE_ATTETION = "/Books/phoneAttention";

    /**
     * 检查通讯录号码
     */
    public static final String CHECK_BOOKS = "/Books/checkPhones";

    /**
     * 搜索条件
     */
    public static final String GET_SEARCH_LIST(String words, int type, int pos) {
        // Targets the same "/Search" path as GET_SEARCE_LIST but puts type first. "tea", 1, 0 give
        // "/Search?type=1&words=tea&pos=0". The words are not encoded.
        return "/Search?type=" + type + "&words=" + words + "&pos=" + pos;
    }

    /**
     * 日间模式 透明度
     */
    public static final float SCREEN_DAY = 0.5f;

    /**
     * 夜间模式 透明度
     */
    public static final float SCREEN_NIGHT = 0.3f;

    /**
     * 获取搜寻历史数据 key
     */
    public static final String SEARCH_RECORD_STRG = "record";
    /**
     * 0x47 is 71 in decimal.
     */
    public static final int GAIN_ITEM_COUNT = 0x47;
    /**
     * 0x42 is 66 in decimal.
     */
    public static final int REC_COMMENT_FLAG = 0x42;
    /**
     * 0x44 is 68 in decimal.
     */
    public static final int SYS_MSG_LIST = 0x44;
    /**
     * 0x40 is 64 in decimal.
     */
    public static final int PERSON_FLAG = 0x40;
    /**
     * 0x3f is 63 in decimal.
     */
    public static final int MODIFY_PWD_PHONE = 0x3f;
    /**
     * 0x3c is 60 in decimal.
     */
    public static final int GAIN_PRODUCT_INFO = 0x3c;
    /**
     * Written in decimal among hex neighbours: 62 sits between GAIN_PRODUCT_INFO (0x3c, 60) and
     * MODIFY_PWD_PHONE (0x3f, 63).
     */
    public static final int EXCHANGE_PRODUCT_FLAG = 62;
    /**
     * 0x39 is 57 in decimal.
     */
    public static final int GOLD_RULE_FLAG = 0x39;
    /**
     * 0x37 is 55 in decimal.
     */
    public static final int BAG_RECORD_FLAG = 0x37;
    /**
     * 0x36 is 54 in decimal.
     */
    public static final int EXCHANGE_FLAG = 0x36;
    /**
     * 0x3b is 59 in decimal.
     */
    public static final int DEL_COL_FLAG = 0x3b;
    /**
     * 0x35 is 53 in decimal.
     */
    public static final int MARKET_INFO_FLAG = 0x35;
    /**
     * 0x2b is 43, just below USER_BOOK_TYPE (44) and SET_USER_TYPE (45).
     */
    public static final int USER_SIGN_FLAG = 0x2b;
    public static final int USER_BOOK_TYPE = 44;
    public static final int SET_USER_TYPE = 45;
    /**
     * From here down to NEWS_UPDATE_FLAG the values are written in decimal.
     */
    public static final int SUBMIT_EQUIPMENT_FLAG = 36;
    public static final int POINT_MONEY_RULE_FLAG = 35;
    public static final int SUBMIT_CARRY_FLAG = 28;
    public static final int EXCHANGE_RECORD = 24;
    public static final int EXCHANGE_JIFEN = 23;
    public static final int GAIN_BASE_INFO = 22;
    public static final int AD_FLAG_SCREEN = 70;
    public static final int COMMON_QUESTION_FLAG = 8;
    /**
     * Value 3, the same small number as MODIFY_REMAKES, MSG_CREAT_GROUP and REPORT_TO_COMMENT, so
     * it must not share a dispatch with those.
     */
    public static final int NEWS_UPDATE_FLAG = 3;
    /**
     * 搜索
     */
    public static final int SEARCH_FALG = 0x07;
    /**
     * 字体大小修改
     */
    public static final int FONT_SIZE_CHANAGE = 0x05;
    /**
     * 关注
     */
    public static final int ATTENTION_ARTICAL_FLAG = 0x6F;
    /**
     * 取消关注
     */
    public static final int DETELE_ATTENTION_ARTICAL_FLAG = 0x70;
    /**
     * 0x67 is 103 in decimal.
     */
    public static final int USER_PASS_PHONE_FLAG = 0x67;
    /**
     * 0x7f is 127, the highest of the 0x6x and 0x7x request flags here.
     */
    public static final int USER_PASS_RESET_FLAG = 0x7f;
    /**
     * 获取验证码
     */
    public static final int GET_CODE_FLAG = 0x65;
    /**
     * 注册
     */
    public static final int REGISTER_FLAG = 0x64;
    /**
     * 文章详情
     */
    public static final int ARTICLE_DETIAL_FLAG = 0x68;
    /**
     * 评论文章
     */
    public static final int COMMMENT_TO_ARTICL_FLAG = 0x69;
    /**
     * 点赞文章
     */
    public static final int PRAISE_TO_ARTICAL_FLAG = 107;
    /**
     * 点赞评论
     */
    public static final int PRAISE_TO_COMMENT_FLAG = 113;
    /**
     * 取消点赞评论
     */
    public static final int DELETE_PRAISE_TO_COMMENT_FLAG = 0x72;
    /**
     * 文章举报理由
     */
    public static final int REPORT_ARTICLE_REASON_FLAG = 0x74;
    /**
     * 评论举报理由
     */
    public static final int REPORT_COMMENT_REASON_FLAG = 0x73;
    /**
     * 文章举报
     */
    public static final int REPORT_ARTICLE_FLAG = 0x76;
    /**
     * 评论举报
     */
    public static final int REPORT_COMMENT_FLAG = 0x75;
    /**
     * 删除评论
     */
    public static final int DEL_COMMENT_FLAG = 0x49;
    /**
     * 取消点赞文章
     */
    public static final int DELETE_PRAISE_TO_ARTICAL_FLAG = 0x6c;
    /**
     * 文章收藏
     */
    public static final int FAVORITES_ARTICAL_FLAG = 0x6d;
    /**
     * 删除文章
     */
    public static final int DELETE_ARTICAL_FLAG = 161;
    /**
     * 文章 二级评论列表
     */
    public static final int SECOND_COMMENT_FLAG = 0x32;
    /**
     * 首次评论文章
     */
    public static final int FIRST_COMMMENT_FLAG = 0x6a;
    /**
     * 作者信息
     */
    public static final int CENTER_OTHER_FLAG = 0x4b;
    /**
     * 0x54 is 84 in decimal.
     */
    public static final int GAIN_CITY_FLAG = 0x54;
    /**
     * 搜索热词
     */
    public static final int HOT_SEARCH_FLAG = 0x06;
    /**
     * 用户登陆
     */
    public static final int USER_LOGIN_FLAG = 0x0c;
    /**
     * 0x15 is 21 in decimal.
     */
    public static final int GAIN_USERINFO_FLAG = 0x15;
    /**
     * 0x13 is 19 in decimal.
     */
    public static final int USER_INFO_ENTER = 0x13;
    /**
     * 修改 用户图像
     */
    public static final int UP_USERICON_FLAG = 0x10;
    /**
     * 群名片修改
     */
    public static final int MODIFY_GROUNP_CARD = 0x01;
    /**
     * 简介修改
     */
    public static final int MODIFY_GROUNP_INTRODUCE = 0x02;
    /**
     * 备注修改
     */
    public static final int MODIFY_REMAKES = 0x03;
    /**
     * 群名称修改
     */
    public static final int MODIFY_GROUNP_NAME = 5;
    /**
     * The MSG_* values run from 1 to 7 with no gaps or repeats, plus MSG_VISITE_GROUP_MEMBERS at
     * 18.
     */
    public static final int MSG_LOOK_GROUP_MEMBER = 0x7;
    /**
     * Fills 6 in the MSG_* range.
     */
    public static final int MSG_MAGAGE_GROUP_MEMBER = 0x6;
    /**
     * Equal to MODIFY_GROUNP_NAME (5); the two groups must be handled apart.
     */
    public static final int MSG_TRANFER_GROUP = 5;
    /**
     * Fills 4 in the MSG_* range.
     */
    public static final int MSG_CREAT_DISCUTION = 4;
    /**
     * Fills 3 in the MSG_* range.
     */
    public static final int MSG_CREAT_GROUP = 3;
    /**
     * Fills 2 in the MSG_* range.
     */
    public static final int MSG_CONTANCT_LIST = 2;
    /**
     * The lowest MSG_* value; no MSG_* constant uses 0.
     */
    public static final int MSG_GOOD_FIREND_LIST = 1;
    /**
     * 签名修改
     */
    public static final int MODIFY_SIGNATURE = 0x7d1;
    /**
     * 0x12 is 18, outside the 1-to-7 MSG_* range.
     */
    public static final int MSG_VISITE_GROUP_MEMBERS = 0x12;
    /**
     * Completes the MODIFY_* set 1 to 6; MODIFY_SIGNATURE (0x7d1, 2001) lies far outside it.
     */
    public static final int MODIFY_FRIEND = 0x06;
    /**
     * Fills 4 in the MODIFY_* set.
     */
    public static final int MODIFY_VERFICAION = 0x04;
    /**
     * Not final, unlike most fields here, so any code can reassign it at runtime and every later
     * reader sees the new value.
     */
    public static int TIME_OUT = 120;
    /**
     * 计时器
     */
    public static final int TIME = 1 * 60 * 1000;
    /**
     * Negative, so it cannot equal any other int constant here; all of them are zero or above.
     */
    public static final int ERROR_GLAG = -1;
    /**
     * 设置 提现密码
     */
    public static final int SET_PAYMENT_PWD_FLAG = 0x78;
    /**
     * 获取标签列表
     */
    public static final int GET_ALL_DESIGNATION_LIST_FLAG = 0x7a;
    /**
     * 第三方登陆
     */
    public static final int LOGIN_PLAT_FLAG = 0x7b;
    /**
     * 分享之后
     */
    public static final int AFTER_SHARE_FLAG = 123;
    /**
     * 0x7c (124) is also GET_ALL_DESIGNATION_INFO.
     */
    public static final int PLAY_MONEY_FLAG = 0x7c;
    /**
     * 是否设置支付密码
     */
    public static final int IS_SET_PAY_PWD_FLAG = 0x7e;

    /**
     * 0x7d (125) sits between PLAY_MONEY_FLAG (124) and IS_SET_PAY_PWD_FLAG (126).
     */
    public static final int REQUESTCODE_TWO_COMMENT = 0x7d;

    /**
     * 获取 提现
     */
    public static final int CASH_FLAG = 0x79;
    /**
     * 获取 所有标签
     */
    public static final int GET_ALL_DESIGNATION_INFO = 0x7c;
    /**
     * 0x41 is 65 in decimal.
     */
    public static final int GAIN_FEED_INFO = 0x41;
    /**
     * 0x2e is 46 in decimal.
     */
    public static final int SUBMIT_COMMENT_FLAG = 0x2e;
    /**
     * Value 3, which several other constants here also use.
     */
    public static final int REPORT_TO_COMMENT = 0x3;
    /**
     * Value 4, the same as MODIFY_VERFICAION and MSG_CREAT_DISCUTION.
     */
    public static final int REPORT_TO_ARTICLE = 0x4;
    /**
     * 获取 设置 权限
     */
    public static final int GET_DUTIES_FLAG = 0x84;
    /**
     * 0x9e is 158, just below OPERATE_ART_DOWN_FLAG (159), GET_GOOD_COMMMENT_LIST_FLAG (160) and
     * DELETE_ARTICAL_FLAG (161).
     */
    public static final int GET_PALY_FLAG = 0x9e;
    /**
     * 精彩评论列表
     */
    public static final int GET_GOOD_COMMMENT_LIST_FLAG = 160;
    /**
     * 文章下沉
     */
    public static final int OPERATE_ART_DOWN_FLAG = 159;
    /**
     * 0x83 is 131 in decimal.
     */
    public static final int SYSTEM_UPDATE_FLAG = 0x83;
    /**
     * 0x86 is 134 in decimal.
     */
    public static final int BIND_PLAT_FLAG = 0x86;

    /**
     * 0x85 is 133, between SYSTEM_UPDATE_FLAG (131) and BIND_PLAT_FLAG (134).
     */
    public static final int USER_GET_BIND_FLAG = 0x85;

    /**
     * Decimal 144 starts a run of three consecutive flags (144, 145, 146).
     */
    public static final int CHECK_USER_OPENID_FLAG = 144;

    /**
     * Decimal 145 in that run.
     */
    public static final int SET_FIRST_PASS_FLAG = 145;

    /**
     * Decimal 146, the last of that run.
     */
    public static final int USER_PLAT_LOGIN_AND_BIND_FLAG = 146;
    /**
     * 微信 Appid
     */
    public static final String WXAPPID = "YOUR_WX_APP_ID";

    /*热门搜索*/
    public static final String GET_HOT_SEARCH_LIST = "/Search/gethotList";
    /**
     * 设置头像
     */
    public static final String SET_USER_HEAD = "/User/setHead";
    /**
     * 获取城市id
     */
    public static final String GET_CITY_ID = "/Position/getCityId";
    /**
     * 设置签名
     */
    public static final String SET_USER_SIGNATURE = "/User/setSignature";
    /**
     * 设置用户选项
     */
    public static final String SET_USER_OPETION = "/User/setUserOption";
    /**
     * 上传错误日志
     */
    public static final String UPLOAD_ERROR_LOG = "/System/errorLog";
    /**
     * 推送别名 为固定前缀 + id
     */
    public static final String JPUSH_ALISA = "tdxd_";
    /**
     * 城市数据更新时间
     */
    public static final String GET_CITY_UPDATA_TIME = "/City/getCityUpdate";
    /**
     * ID值
     */
    public static final String ID_KEY = "Id";
    /**
     * Tag值 ，列表上的Tag
     */
    public static final String TYPE_KEY = "Type";
    /**
     * Tag值 ，列表上的Tag
     */
    public static final String TAG_RULE = "typeId";
    /**
     * Content传递值 ，列表上的Tag
     */
    public static final String CONTENT_KEY = "Content";
    /**
     * 错误码
     */
    public static final String ViSITOR_EXCEPTION = "605";
    /**
     * 成功码
     */
    public static final String SUCCESS_CODE = "1001";
    /**
     * 排行
     */
    public static final String GET_RANK_LIST = "/Rank/find";
    /**
     * 获取规则列表
     */
    public static final String GET_RULE_LIST(int type) {
        // For type 6 the result is "/Question?typeId=6", with the value sent under the key
        // "typeId".
        return "/Question?typeId=" + type;
    }
    /**
     * 系统更新
     */
    public static final String SYSTEM_UPDATE_URL = "/System/update";
    /**
     * 打赏感谢
     */
    public static final String THANKS_TO = "/Play/thanks";

    /**
     * 获取权限
     */
    public static final String GET_DUTIES_URL(String y_mid) {
        // The id is sent as given; a null y_mid gives "y_mid=null".
        return "/User/getDuties?y_mid=" + y_mid;
    }

    /*检查第三方 openid*/
    public static final String CHECK_USER_OPENID_URL(String openiID, int pid) {
        // The openid is unencoded and the platform number is sent as "platform_id"; "abc" and 2
        // give "/User/checkUserOpenId?openid=abc&platform_id=2".
        return "/User/checkUserOpenId?openid=" + openiID + "&platform_id=" + pid;
    }

    /*文章点赞列表*/
    public static final String GET_ARTICEL_PRAISE_LIST(int art_id, int pos) {
        // For art_id 7 and pos 0 the result is "/Praise/getArtList?id=7&pos=0".
        return "/Praise/getArtList?id=" + art_id + "&pos=" + pos;
    }

    /**
     * 红包列表
     */
    public static final String GET_RED_LIST(int id, int pos) {
        // Paged form of the red-packet list; id 7 and pos 20 give
        // "/Red/getAjaxArtList?id=7&pos=20".
        return "/Red/getAjaxArtList?id=" + id + "&pos=" + pos;
    }

    /**
     * 红包详情
     */
    public static final String GET_RED_DETIAL(int id) {
        // Uses the same id as GET_RED_LIST but calls a different path with no paging.
        return "/Red/getArtList?id=" + id;
    }

    /**
     * 打赏列表
     */
    public static final String GET_PALY_LIST(int id, int count) {
        // The second argument is named count but is sent as "pos"; 7 and 10 give
        // "/Play/getArtList?id=7&pos=10".
        return "/Play/getArtList?id=" + id + "&pos=" + count;
    }

    /**
     * 获取精彩评论列表
     */
    public static final String GET_GOOD_COMMMENT_LIST(int art_id) {
        // Takes no paging value; art_id 7 gives "/Comment/getGoodComment?id=7".
        return "/Comment/getGoodComment?id=" + art_id;
    }

}
