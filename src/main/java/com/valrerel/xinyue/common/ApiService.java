/*
 * Declares the client's server calls, one method each, and every method returns void. Each method
 * takes its request fields first, then an ApiServiceImpl.HttpResponseInterface callback and a
 * java.lang.reflect.Type as its last two parameters, so results reach the caller only through that
 * callback. A Type, unlike a Class, can describe a parameterized type such as a List of beans.
 * Identifiers are not typed the same way throughout: memberId is an int in some methods and a
 * String in others, so callers must convert to match each signature.
 */
package com.valrerel.xinyue.common;

import java.lang.reflect.Type;
import java.util.List;

public interface ApiService {


        /**
         * Takes a list of path strings, unlike publishDynamic and airCommit, which each take
         * images as a single String.
         */
        void upload(List<String> imagePath, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void getExpert(String expertId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        /**
         * Java has no optional parameters, so callers pass all six fields whatever the login type
         * is. sex is a primitive int and cannot be null, while the String fields can.
         */
        void login(int type, String mobile, String password, String unionid, String nickName, int sex,
                   ApiServiceImpl.HttpResponseInterface callback, Type cl);

        /**
         * Here type is a String, whereas login takes its type as an int.
         */
        void sendCode(String mobile, String type, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void infoList(int pageNo, int pageSize, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void regsiter(String mobile, String password, String code, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void recharge(String memberId, String amount, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void prePay(String memberId, String payType, String amount, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void getMember(String memberId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        /**
         * The String fields catId, type and memberId sit side by side, so swapping them still
         * compiles; pass them in exactly the declared order.
         */
        void dynamics(int pageNo, String catId, String type, String memberId, int pageSize, ApiServiceImpl.HttpResponseInterface callback, Type cl);
        void categoryList(String memberId, String type, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void conmment(String orderId, String memberId, String  score, String content, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void payBalace(String orderNo, int memberId, ApiServiceImpl.HttpResponseInterface callback, Type cl);
        /**
         * memberId, type, count and expertId are ints here, but airClinicId and isSix are Strings.
         */
        void makeOrder(int memberId, int type, int count, String time, String address, int expertId, String airClinicId, String isSix, ApiServiceImpl.HttpResponseInterface callback, Type cl);
        void orderList(int memberId, int status, int pageNo, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void forgetPwd(String mobile, String password, String key, String code, ApiServiceImpl.HttpResponseInterface callback, Type cl);
        void memberFollows(String memberId, int pageNo, int pageSize, ApiServiceImpl.HttpResponseInterface callback, Type cl);
        void categoryIndex(ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void secondCategory(String parentId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        /**
         * Like categoryIndex and index, this takes no request fields, only the callback and its
         * Type.
         */
        void getEvaluation(ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void refundApply(String orderId, String reason, String type, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void expertUttetances(String memberId, int pageNo, int pageSize,
                              ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void getSixTime(String expertId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void delEvaluation(String catId, String memberId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        /**
         * Profile edits and the password change share one call: logo, nickName, oldPwd and newPwd
         * are all Strings, so their positions must match this order.
         */
        void updateMember(String memberId, String logo, String nickName, String oldPwd, String newPwd, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void callPhone(String orderId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        /**
         * Takes a page number but no page size, unlike infoList, memberFollows, expertUttetances
         * and commentList.
         */
        void expertList(int pageNo, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void expertDetail(int expertId, int memberId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void doGood(String dynamicId, String memberId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void doComment(String dynamicId, String parentId, String content, String memberId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void index(ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void publishDynamic(String memberId, String content, String catId, String images, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void commentList(String expertId, int pageNo, int pageSize, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void getExpertTime(String expertId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void airCommit(int memberId, String name, String mobile, String age, String profession, String marriage, String symptom, String question, String images, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void wordRecord(String orderId, ApiServiceImpl.HttpResponseInterface callback, Type cl);
        void wordConsult(String orderId, String content, ApiServiceImpl.HttpResponseInterface callback, Type cl);

        void doCollect(String expertId, String memberId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

    void myCollect(String memberId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

    void deleteCollect(String expertId, String memberId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

    /**
     * Like callPhone and wordRecord, this takes only an order id besides the callback and its
     * Type.
     */
    void vedio(String orderId, ApiServiceImpl.HttpResponseInterface callback, Type cl);

}
