/*
 * Collects the relative request paths of the server interface as string constants, one per
 * operation. Each value starts with a slash and holds no scheme, host or query string. Most paths
 * begin with /mobi/, the two image uploads begin with /core/mobi/, and the video status update
 * begins with /mobile/expert/.
 */
package com.valrerel.xinyue.common;

/**
 * Every field is a public static final String set to a literal, so it is a compile-time constant.
 * The compiler copies its value into each class that reads it, so changing a path means
 * recompiling those classes too. The doc comments are short labels, and the path is what counts:
 * API_CLEAR_CID, labelled as deleting the cid, points at the logout route.
 */
public class Api {
    /** 修改用户信息 */
    public static final String API_UPDATE_MEMBER = "/mobi/test/updateMember";
    /** 退款接口 */
    public static final String API_REFUNDAPPLY = "/mobi/test/refundApply";
    /**
     * Has no doc comment. It is one of five paths under /mobi/test/, together with
     * API_UPDATE_MEMBER, API_REFUNDAPPLY, API_CLEAR_CID and API_UTRERANCE.
     */
    public static final String API_GET_SIXTIME = "/mobi/test/getSixTime";
    /** 删除cid */
    public static final String API_CLEAR_CID = "/mobi/test/logout";
    /**
     * Also has no doc comment. Its path ends in expertUtterances, but the constant is spelled
     * API_UTRERANCE, so search by the constant name when tracing where it is used.
     */
    public static final String API_UTRERANCE = "/mobi/test/expertUtterances";
    /** 征兆一级分类 */
    public static final String API_CATEGORY_INDEX = "/mobi/evaluation/categoryIndex";
    /** 二级分类列表 */
    public static final String API_SECOND_CATEGORY = "/mobi/evaluation/secondCategory";
    /** 提交评估列表 */
    public static final String API_EVALUATIONS = "/mobi/member/evaluations";
    /** 评估列表删除 */
    public static final String API_DEL_EVALUATION = "/mobi/member/deleteEvaluation";
    /** 已关注列表 */
    public static final String API_MEMBER_FOLLOWS = "/mobi/followVisit/memberFollows";

    /** 保存客户端id的接口 */
    public static final String API_SAVE_CID = "/mobi/cid/saveCid";
    /** 多图上传 */
    public static final String API_MUCH_PICTURE = "/core/mobi/imageUpload/saveImages";
    /** 获取用户信息 */
    public static final String API_GET_MEMBER = "/mobi/member/getMemberById";
    /** 专家时间段查询 */
    public static final String API_EXPERT_TIME = "/mobi/expertTime/expertTime";
    /** 图文记录查询 */
    public static final String API_WORD_RECORD = "/mobi/order/contextRecord";
    /** 图文问诊 */
    public static final String API_WORD_CONSULT = "/mobi/order/submitRecord";
    /** 修改视频通话状态后台成功接口 */
    public static final String API_VEDIO_SUCCESS = "/mobile/expert/updateStatusToWaitComment";
    /** 单图上传 */
    public static final String API_SINGLE_PICTURE = "/core/mobi/imageUpload/saveImage";
    /** 获取专家信息 */
    public static final String API_GETEXPERT = "/mobi/expert/getExpert";
    /** 评论接口 */
    public static final String API_COMMENT= "/mobi/comment/doComment";
    /** 专家列表 */
    public static final String API_DOCTOR_LIST = "/mobi/expert/list";
    /** 动态分类列表 */
    public static final String API_CATEGORYLIST = "/mobi/dynamic/categoryList";
    /** 评论列表 */
    public static final String API_COMMENT_LSIT = "/mobi/comment/commentList";
    /** 忘记密码*/
    public static final String API_FORGET_PWD = "/mobi/member/forgetPwd";
    /** 余额支付 */
    public static final String API_PAY_BALANCE = "/mobi/order/balancePay";
    /** 信阅币充值 */
    public static final String API_XINYUE_CURRENCY = "/mobi/currency/prePay";
    /** 回拨电话 */
    public static final String API_CALL_PHONE = "/mobi/order/callBack";
    /** 登录接口 */
    public static final String API_LOGIN = "/mobi/member/login";
    /** 注册接口 */
    public static final String API_REGISTER = "/mobi/member/regist";
    /** 公告列表 */
    public static final String API_INFO_LIST = "/mobi/info/list";
    /** 预支付接口 */
    public static final String API_RECHARGE = "/mobi/balance/prePay";
    /** 个人中心 */
    public static final String API_EXPERT_INDEX = "/mobi/member/index";
    /** 验证码获取接口 */
    public static final String API_SEND_CODE = "/mobi/member/sendActiveCode";
    /** 朋友圈动态 */
    public static final String API_DYNAMICS = "/mobi/dynamic/dynamics";
    /** 执行提交预约*/
    public static final String API_CREATE_ORDER = "/mobi/order/submitOrder";
    /** 专家订单列表 */
    public static final String API_ORDER_LIST = "/mobi/order/expertOrders";
    /** 专家详情 */
    public static final String API_EXPERT_DETAIL = "/mobi/expert/expertDetail";
    /** 动态点赞*/
    public static final String API_DO_GOOD = "/mobi/dynamic/doGood";
    /** 动态评论*/
    public static final String API_DO_COMMENT = "/mobi/dynamic/doComment";
    /** 发布动态 */
    public static final String API_PUBLISH_DYNAMIC = "/mobi/dynamic/publishDynamic";
    /** 在线问诊提交 */
    public static final String API_AIR_COMMIT = "/mobi/airClinic/submit";
    /** 收藏 */
    public static final String API_DO_COLLECT = "/mobi/collect/doCollect";
    /** 我的收藏 */
    public static final String API_MY_COLLECT = "/mobi/collect/myCollect";
    /** 删除收藏 */
    public static final String API_DELETE_COLLECT = "/mobi/collect/deleteCollect";
}
