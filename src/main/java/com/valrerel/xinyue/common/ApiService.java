package com.valrerel.xinyue.common;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Every request method returns void, and its result arrives through the HttpResponseInterface
 * callback. The trailing Type says what the response should be read as. Because it is a Type and
 * not a Class, it can describe a parameterized type such as a list of beans.
 */
public interface ApiService {


        void upload(List<String> imagePath, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void getExpert(String orderId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void login(int type, String phoneOrUserName, String loginPwd, String authCode, String cId, int memberType,
                   ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void sendCode(String phone, String type, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void infoList(int loginType, int status, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void regsiter(String phone, String password, String authCode, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        /**
         * The amount is passed as a String, as are the amounts in prePay and the prices in
         * wordConsult.
         */
        void recharge(String phone, String amount, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void prePay(String key, String amount, String payType, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void getMember(String phone, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void dynamics(int status, String phone, String catrgoryId, String pageIndex, int id, ApiServiceImpl.HttpResponseInterface callback, Type cl);
        void categoryList(String phone, String orderNo, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void conmment(String phone, String authCode, String  cId, String memberType, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void payBalace(String phone, int memberType, ApiServiceImpl.HttpResponseInterface callback, Type cl);
        /**
         * The first three parameters and expertId are all int, so arguments passed out of order
         * still compile; keep callers in this exact order.
         */
        void makeOrder(int memberType, int createOrderType, int memberId, String phone, String authCode, int expertId, String evaluationId, String remark, ApiServiceImpl.HttpResponseInterface callback, Type cl);
        /**
         * These are three int parameters in a row, and the compiler cannot catch swapped
         * arguments.
         */
        void orderList(int memberId, int type, int pageIndex, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void forgetPwd(String phone, String pwd, String key, String authCode, ApiServiceImpl.HttpResponseInterface callback, Type cl);
        void memberFollows(String key, int id, int type, ApiServiceImpl.HttpResponseInterface callback, Type cl);
        void categoryIndex(ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void secondCategory(String phone, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void getEvaluation(ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void refundApply(String cId, String authCode, String appSecret, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void expertUttetances(String channel, int status, int page,
                              ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void getSixTime(String phone, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void delEvaluation(String key, String id, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void updateMember(String key, String name, String avatar, String nickname, String gender, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void callPhone(String phone, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void expertList(int id, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        /**
         * expertId comes before memberId. Both are int, so a swap compiles unnoticed.
         */
        void expertDetail(int expertId, int memberId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void doGood(String targetId, String type, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void doComment(String key, String targetId, String content, String type, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void index(ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void publishDynamic(String content, String images, String userId, String categoryId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void commentList(String key, int type, int id, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void getExpertTime(String key, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        /**
         * This takes nine positional values, eight of them String. Latitude and longitude are text
         * and sit next to each other, so swapping them is not caught at compile time.
         */
        void airCommit(int protocolType, String key, String targetId, String cId, String appId, String appSecret, String latitude, String longitude, String address, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void wordRecord(String key, ApiServiceImpl.HttpResponseInterface callback, Type cl);
        void wordConsult(String totalPrice, String useBalance, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void doCollect(String targetId, String key, ApiServiceImpl.HttpResponseInterface callback, Type cl);

    void myCollect(String key, ApiServiceImpl.HttpResponseInterface callback, Type cl);

    void deleteCollect(String key, String id, ApiServiceImpl.HttpResponseInterface callback, Type cl);

    void vedio(String wxOpenId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

}
