/*
 * Builds almost every call through post, which packs name/value pairs into a form and wraps the
 * caller's callback in one shared success listener and one error listener. upload alone sends a
 * multipart request. All requests go on the single queue from BaseApplication, so several may be
 * in flight at once and their answers may arrive in any order. Each answer reaches exactly one of
 * onResponce or onFailure.
 */
package com.valrerel.xinyue.common;

import android.content.Context;

import com.google.gson.Gson;
import com.valrerel.common.volley.AuthFailureError;
import com.valrerel.common.volley.DefaultRetryPolicy;
import com.valrerel.common.volley.Request;
import com.valrerel.common.volley.Response;
import com.valrerel.common.volley.VolleyError;
import com.valrerel.common.volley.toolbox.MultipartParams;
import com.valrerel.common.volley.toolbox.MultipartRequest;
import com.valrerel.common.volley.toolbox.StringRequest;
import com.valrerel.xinyue.base.BaseApplication;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends each ApiService call as a form POST to its Api path, each form field named after the
 * parameter it carries. The answer is read with Gson into the given Type and handed to the
 * callback with the path as key; a network or parse error calls onFailure(). Volley delivers on
 * the main thread.
 */
public class ApiServiceImpl implements ApiService {

    /**
     * Implemented by callers; result is already an instance of the Type passed with the call, so
     * callers cast it to that type.
     */
    public interface HttpResponseInterface {
        void onResponce(String key, Object result);

        void onFailure();
    }

    /**
     * One Gson shared by all listeners; it keeps no per-request state between parses.
     */
    private final Gson gson = new Gson();

    public ApiServiceImpl(Context context) {
    }

    /** Posts the key/value pairs (null values left out) to path. */
    private void post(String path, HttpResponseInterface callback, Type cl, Object... keyValues) {
        // Pairs are read two at a time: keyValues[i] is the field name and keyValues[i + 1] its
        // value. The array must have an even length, because an odd one throws
        // ArrayIndexOutOfBoundsException.
        final Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            // A null value drops the field instead of sending "null"; for example, dynamics with
            // catId null sends only pageNo, type, memberId and pageSize.
            if (keyValues[i + 1] != null) {
                // Numbers go through String.valueOf, so pageNo 3 is sent as "3".
                params.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
            }
        }
        // getParams is overridden so Volley encodes the map as the form body of the POST. The map
        // is final so the anonymous subclass can capture it.
        StringRequest request = new StringRequest(Request.Method.POST, path, listener(callback, cl), errorListener(callback)) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A HashMap, so the field order in the body need not follow the order of the
                // pairs.
                return params;
            }
        };
        // Only enqueued here; the answer comes back later through the listeners.
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    private Response.Listener<String> listener(final HttpResponseInterface callback, final Type cl) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String key, String response) {
                Object result;
                try {
                    // Gson throws a RuntimeException on malformed JSON and returns null for an
                    // empty body; both cases end in onFailure below.
                    result = gson.fromJson(response, cl);
                } catch (RuntimeException e) {
                    result = null;
                }
                if (result == null) {
                    callback.onFailure();
                } else {
                    callback.onResponce(key, result);
                }
            }
        };
    }

    private Response.ErrorListener errorListener(final HttpResponseInterface callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(String key, VolleyError error) {
                // Network errors, timeouts and non-2xx statuses all collapse into the same
                // argument-less onFailure, so callers cannot tell them apart.
                callback.onFailure();
            }
        };
    }

    @Override
    public void upload(List<String> imagePath, HttpResponseInterface callback, Type cl) {
        MultipartParams params = new MultipartParams();
        // Each file becomes one part, named by its own local path.
        for (String path : imagePath) {
            params.put(path, new File(path));
        }
        // Uses the same listeners as post, so upload answers follow the same parse and failure
        // rules. The policy set next allows 5 * 60 * 1000 = 300000 ms per attempt with a backoff
        // multiplier of 1.0.
        MultipartRequest request = new MultipartRequest(Api.API_MUCH_PICTURE, params, listener(callback, cl), errorListener(callback));
        // No retry, so a slow upload is not sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, 0, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getExpert(String expertId, HttpResponseInterface callback, Type cl) {
        post(Api.API_GETEXPERT, callback, cl, "expertId", expertId);
    }

    /** type 0: mobile + password; type 1: WeChat unionid, nickname and sex (1 male, 2 female). */
    @Override
    public void login(int type, String mobile, String password, String unionid, String nickName, int sex, HttpResponseInterface callback, Type cl) {
        // type and sex are ints and are always sent; any null string among the rest is left out,
        // so a mobile login with null unionid and nickName sends neither.
        post(Api.API_LOGIN, callback, cl, "type", type, "mobile", mobile, "password", password, "unionid", unionid, "nickName", nickName, "sex", sex);
    }

    /** type "" for registering, "3" for a forgotten password. */
    @Override
    public void sendCode(String mobile, String type, HttpResponseInterface callback, Type cl) {
        // An empty type is still sent as an empty field, because only null values are dropped.
        post(Api.API_SEND_CODE, callback, cl, "mobile", mobile, "type", type);
    }

    @Override
    public void infoList(int pageNo, int pageSize, HttpResponseInterface callback, Type cl) {
        post(Api.API_INFO_LIST, callback, cl, "pageNo", pageNo, "pageSize", pageSize);
    }

    @Override
    public void regsiter(String mobile, String password, String code, HttpResponseInterface callback, Type cl) {
        post(Api.API_REGISTER, callback, cl, "mobile", mobile, "password", password, "code", code);
    }

    @Override
    public void recharge(String memberId, String amount, HttpResponseInterface callback, Type cl) {
        post(Api.API_RECHARGE, callback, cl, "memberId", memberId, "amount", amount);
    }

    /** Called as (memberId, payType "2", amount). */
    @Override
    public void prePay(String memberId, String payType, String amount, HttpResponseInterface callback, Type cl) {
        // Posts to API_XINYUE_CURRENCY; the three fields go out as given, with no checks here.
        post(Api.API_XINYUE_CURRENCY, callback, cl, "memberId", memberId, "payType", payType, "amount", amount);
    }

    @Override
    public void getMember(String memberId, HttpResponseInterface callback, Type cl) {
        post(Api.API_GET_MEMBER, callback, cl, "memberId", memberId);
    }

    /** type "1" 专业 / "2" 大众; catId is null until a sub-category is picked. */
    @Override
    public void dynamics(int pageNo, String catId, String type, String memberId, int pageSize, HttpResponseInterface callback, Type cl) {
        // A null catId is left out of the form, so the server receives no category filter.
        post(Api.API_DYNAMICS, callback, cl, "pageNo", pageNo, "catId", catId, "type", type, "memberId", memberId, "pageSize", pageSize);
    }

    @Override
    public void categoryList(String memberId, String type, HttpResponseInterface callback, Type cl) {
        post(Api.API_CATEGORYLIST, callback, cl, "memberId", memberId, "type", type);
    }

    /** Rates an order and comments on its expert. */
    @Override
    public void conmment(String orderId, String memberId, String score, String content, HttpResponseInterface callback, Type cl) {
        post(Api.API_COMMENT, callback, cl, "orderId", orderId, "memberId", memberId, "score", score, "content", content);
    }

    @Override
    public void payBalace(String orderNo, int memberId, HttpResponseInterface callback, Type cl) {
        // memberId is an int here and is sent as its decimal string.
        post(Api.API_PAY_BALANCE, callback, cl, "orderNo", orderNo, "memberId", memberId);
    }

    /** type 1 text, 2 phone, 3 face to face, 4 video; airClinicId is the AirRoom form id; isSix "0"/"1". */
    @Override
    public void makeOrder(int memberId, int type, int count, String time, String address, int expertId, String airClinicId, String isSix, HttpResponseInterface callback, Type cl) {
        // address or airClinicId set to null are left out. The int fields are always sent, so a
        // count of 0 still travels as "0".
        post(Api.API_CREATE_ORDER, callback, cl, "memberId", memberId, "type", type, "count", count, "time", time,
                "address", address, "expertId", expertId, "airClinicId", airClinicId, "isSix", isSix);
    }

    @Override
    public void orderList(int memberId, int status, int pageNo, HttpResponseInterface callback, Type cl) {
        // status is always sent as given, negative values included.
        post(Api.API_ORDER_LIST, callback, cl, "memberId", memberId, "status", status, "pageNo", pageNo);
    }

    /** The third argument is not sent. */
    @Override
    public void forgetPwd(String mobile, String password, String key, String code, HttpResponseInterface callback, Type cl) {
        post(Api.API_FORGET_PWD, callback, cl, "mobile", mobile, "password", password, "code", code);
    }

    @Override
    public void memberFollows(String memberId, int pageNo, int pageSize, HttpResponseInterface callback, Type cl) {
        post(Api.API_MEMBER_FOLLOWS, callback, cl, "memberId", memberId, "pageNo", pageNo, "pageSize", pageSize);
    }

    @Override
    public void categoryIndex(HttpResponseInterface callback, Type cl) {
        // No pairs, so the POST goes out with an empty form body.
        post(Api.API_CATEGORY_INDEX, callback, cl);
    }

    @Override
    public void secondCategory(String parentId, HttpResponseInterface callback, Type cl) {
        post(Api.API_SECOND_CATEGORY, callback, cl, "parentId", parentId);
    }

    /** Callers pass no member id, so the logged-in member's is sent. */
    @Override
    public void getEvaluation(HttpResponseInterface callback, Type cl) {
        // Needs a signed-in member: a null from getMobiMemberResult() throws NullPointerException
        // here, before anything is queued.
        post(Api.API_EVALUATIONS, callback, cl, "memberId", BaseApplication.getInstance().getMobiMemberResult().getId());
    }

    @Override
    public void refundApply(String orderId, String reason, String type, HttpResponseInterface callback, Type cl) {
        post(Api.API_REFUNDAPPLY, callback, cl, "orderId", orderId, "reason", reason, "type", type);
    }

    @Override
    public void expertUttetances(String memberId, int pageNo, int pageSize, HttpResponseInterface callback, Type cl) {
        post(Api.API_UTRERANCE, callback, cl, "memberId", memberId, "pageNo", pageNo, "pageSize", pageSize);
    }

    @Override
    public void getSixTime(String expertId, HttpResponseInterface callback, Type cl) {
        post(Api.API_GET_SIXTIME, callback, cl, "expertId", expertId);
    }

    @Override
    public void delEvaluation(String catId, String memberId, HttpResponseInterface callback, Type cl) {
        post(Api.API_DEL_EVALUATION, callback, cl, "catId", catId, "memberId", memberId);
    }

    /** Each caller fills one of logo, nickName or oldPwd + newPwd and leaves the rest "". */
    @Override
    public void updateMember(String memberId, String logo, String nickName, String oldPwd, String newPwd, HttpResponseInterface callback, Type cl) {
        // Fields left as "" are not null, so they are still sent, as empty values.
        post(Api.API_UPDATE_MEMBER, callback, cl, "memberId", memberId, "logo", logo, "nickName", nickName, "oldPwd", oldPwd, "newPwd", newPwd);
    }

    @Override
    public void callPhone(String orderId, HttpResponseInterface callback, Type cl) {
        post(Api.API_CALL_PHONE, callback, cl, "orderId", orderId);
    }

    @Override
    public void expertList(int pageNo, HttpResponseInterface callback, Type cl) {
        post(Api.API_DOCTOR_LIST, callback, cl, "pageNo", pageNo);
    }

    @Override
    public void expertDetail(int expertId, int memberId, HttpResponseInterface callback, Type cl) {
        // Both ids are ints, so both are always sent, even when 0.
        post(Api.API_EXPERT_DETAIL, callback, cl, "expertId", expertId, "memberId", memberId);
    }

    @Override
    public void doGood(String dynamicId, String memberId, HttpResponseInterface callback, Type cl) {
        post(Api.API_DO_GOOD, callback, cl, "dynamicId", dynamicId, "memberId", memberId);
    }

    /** parentId "0" comments on the post, any other id replies to that comment. */
    @Override
    public void doComment(String dynamicId, String parentId, String content, String memberId, HttpResponseInterface callback, Type cl) {
        post(Api.API_DO_COMMENT, callback, cl, "dynamicId", dynamicId, "parentId", parentId, "content", content, "memberId", memberId);
    }

    @Override
    public void index(HttpResponseInterface callback, Type cl) {
        // No pairs, so, like categoryIndex, this sends an empty form.
        post(Api.API_EXPERT_INDEX, callback, cl);
    }

    /** images are the uploaded saveUrls joined with commas. */
    @Override
    public void publishDynamic(String memberId, String content, String catId, String images, HttpResponseInterface callback, Type cl) {
        post(Api.API_PUBLISH_DYNAMIC, callback, cl, "memberId", memberId, "content", content, "catId", catId, "images", images);
    }

    @Override
    public void commentList(String expertId, int pageNo, int pageSize, HttpResponseInterface callback, Type cl) {
        post(Api.API_COMMENT_LSIT, callback, cl, "expertId", expertId, "pageNo", pageNo, "pageSize", pageSize);
    }

    @Override
    public void getExpertTime(String expertId, HttpResponseInterface callback, Type cl) {
        post(Api.API_EXPERT_TIME, callback, cl, "expertId", expertId);
    }

    /** images are the uploaded saveUrls joined with commas, or "". */
    @Override
    public void airCommit(int memberId, String name, String mobile, String age, String profession, String marriage, String symptom, String question, String images, HttpResponseInterface callback, Type cl) {
        // An images value of "" is sent as an empty field rather than dropped; only null values
        // are left out.
        post(Api.API_AIR_COMMIT, callback, cl, "memberId", memberId, "name", name, "mobile", mobile, "age", age, "profession", profession,
                "marriage", marriage, "symptom", symptom, "question", question, "images", images);
    }

    @Override
    public void wordRecord(String orderId, HttpResponseInterface callback, Type cl) {
        post(Api.API_WORD_RECORD, callback, cl, "orderId", orderId);
    }

    @Override
    public void wordConsult(String orderId, String content, HttpResponseInterface callback, Type cl) {
        // content is sent as given; only a null content would be left out.
        post(Api.API_WORD_CONSULT, callback, cl, "orderId", orderId, "content", content);
    }

    @Override
    public void doCollect(String expertId, String memberId, HttpResponseInterface callback, Type cl) {
        post(Api.API_DO_COLLECT, callback, cl, "expertId", expertId, "memberId", memberId);
    }

    @Override
    public void myCollect(String memberId, HttpResponseInterface callback, Type cl) {
        post(Api.API_MY_COLLECT, callback, cl, "memberId", memberId);
    }

    @Override
    public void deleteCollect(String expertId, String memberId, HttpResponseInterface callback, Type cl) {
        post(Api.API_DELETE_COLLECT, callback, cl, "expertId", expertId, "memberId", memberId);
    }

    /** Sent with the order id when a video consultation ends. */
    @Override
    public void vedio(String orderId, HttpResponseInterface callback, Type cl) {
        post(Api.API_VEDIO_SUCCESS, callback, cl, "orderId", orderId);
    }
}
