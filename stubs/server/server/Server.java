// Stand-in for the app's backend (test code): answers every path the app calls on 127.0.0.1:18080
// from in-memory state. Operator data (experts, categories, news, evaluations, follow-ups, doctor's
// words) is seeded from stubs/server/seed.json; everything else comes from the app's own calls.
// Every answer is {code, message, result}; code 0 is success, any other code carries a message.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

public class Server {

    public static final String SEED = "stubs/server/seed.json";

    /** A member; the transient fields are never sent to the app. */
    public static class Member {
        public int id;
        public String name, age = "", mobile, logo = "", nickName;
        public double balance, currency;
        public String voipAccount, voipPwd;
        public transient String password, unionid, cid;
        public transient int sex;
    }

    /** An expert as the operators enter it; slots map a weekday (MONDAY..SUNDAY) to its free slots. */
    public static class Expert {
        public int id, characterOrder, phoneOrder, faceOrder, videoOrder, sixVideoOrder, sixCount;
        public boolean recommend;
        public String name, logo, sign, introduction, background, crowd, address, voipAccount;
        public List<String> addresses, times;
        public Map<String, List<String>> phoneSlots, otherSlots, sixSlots;
    }

    public static class Order {
        public int id, memberId, expertId, type, count, left, status, callBacks;
        public String orderNo, method, time, address, isSix, airClinicId, slotDate, slotTime, bucket;
        public double totalFee;
        public List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
    }

    public static class Post {
        public long id;
        public int memberId;
        public String type, catId, catName, content, time;
        public List<String> images = new ArrayList<String>();
        public Set<Integer> likers = new LinkedHashSet<Integer>();
        public List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
    }

    public static class Payment {
        public String id, kind;
        public int memberId;
        public double amount;
        public boolean paid;
    }

    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Function<Map<String, String>, Object>> ROUTES = new HashMap<String, Function<Map<String, String>, Object>>();
    private static HttpServer http;

    // State; reset() rebuilds it.
    public static final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
    public static final Map<String, String> codes = new HashMap<String, String>();
    public static final List<Expert> experts = new ArrayList<Expert>();
    public static final List<Order> orders = new ArrayList<Order>();
    public static final List<Post> posts = new ArrayList<Post>();
    public static final List<Map<String, Object>> expertComments = new ArrayList<Map<String, Object>>();
    public static final List<Map<String, String>> airForms = new ArrayList<Map<String, String>>();
    public static final List<String> collects = new ArrayList<String>();
    public static final Map<String, Payment> payments = new LinkedHashMap<String, Payment>();
    public static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    public static final Map<Integer, List<JsonObject>> evaluations = new HashMap<Integer, List<JsonObject>>();
    /** Paths that answer code 1, as a server that is down for them would. */
    public static final Set<String> failing = new HashSet<String>();
    public static JsonObject seed;
    private static int nextId;
    private static String base = "";
    private static String okMessage;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("server stand-in on http://127.0.0.1:" + http.getAddress().getPort());
    }

    public static synchronized void start(int port) throws IOException {
        if (http != null) {
            return;
        }
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", Server::handle);
        http.start();
    }

    /** The last SMS code made for the phone. */
    public static synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** Drops all state made by calls and reloads the seed file. */
    public static synchronized void reset() {
        try {
            seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
        members.clear();
        codes.clear();
        orders.clear();
        posts.clear();
        expertComments.clear();
        airForms.clear();
        collects.clear();
        payments.clear();
        uploads.clear();
        evaluations.clear();
        failing.clear();
        experts.clear();
        for (JsonElement e : seed.getAsJsonArray("experts")) {
            experts.add(GSON.fromJson(e, Expert.class));
        }
        nextId = 1000;
    }

    /** What Alipay's notice would do: marks a pending payment paid and credits the member. */
    public static synchronized void paid(String paymentId) {
        Payment p = payments.get(paymentId);
        refuse(p == null, "支付记录不存在");
        refuse(p.paid, "该笔支付已完成");
        p.paid = true;
        Member m = members.get(p.memberId);
        if ("balance".equals(p.kind)) {
            m.balance += p.amount;
        } else {
            m.currency += p.amount * 10;
        }
    }

    // ---------------------------------------------------------------- plumbing

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        base = "http://" + ex.getRequestHeaders().getFirst("Host");
        okMessage = "操作成功";
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("/upload/") && uploads.containsKey(path.substring(1))) {
            send(ex, "image/jpeg", uploads.get(path.substring(1)));
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        try {
            Object result;
            refuse(failing.contains(path), "服务暂不可用");
            if (path.equals("/core/mobi/imageUpload/saveImages")) {
                result = saveImages(Multipart.files(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (ROUTES.containsKey(path)) {
                Map<String, String> form = form(ex.getRequestURI().getRawQuery());
                form.putAll(form(new String(body, StandardCharsets.UTF_8)));
                result = ROUTES.get(path).apply(form);
            } else {
                throw new Fail("接口不存在：" + path);
            }
            answer.put("code", 0);
            answer.put("message", okMessage);
            answer.put("result", result);
        } catch (Fail f) {
            answer.put("code", 1);
            answer.put("message", f.getMessage());
        } catch (RuntimeException e) {
            answer.put("code", 500);
            answer.put("message", "服务器错误：" + e);
        }
        send(ex, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<String, String>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    // ---------------------------------------------------------------- helpers

    private static void refuse(boolean when, String message) {
        if (when) {
            throw new Fail(message);
        }
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        refuse(v == null || v.trim().isEmpty(), "缺少参数：" + key);
        return v.trim();
    }

    private static String opt(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            throw new Fail("参数错误：" + key);
        }
    }

    private static double money(Map<String, String> p, String key) {
        try {
            double v = Double.parseDouble(str(p, key));
            if (v > 0) {
                return v;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Fail("金额错误");
    }

    private static int numOr(Map<String, String> p, String key, int def) {
        return opt(p, key).isEmpty() ? def : num(p, key);
    }

    private static Member member(Map<String, String> p) {
        Member m = members.get(num(p, "memberId"));
        refuse(m == null, "用户不存在");
        return m;
    }

    private static Member byMobile(String mobile) {
        for (Member m : members.values()) {
            if (mobile.equals(m.mobile)) {
                return m;
            }
        }
        return null;
    }

    private static Expert expert(Map<String, String> p) {
        int id = num(p, "expertId");
        for (Expert e : experts) {
            if (e.id == id) {
                return e;
            }
        }
        throw new Fail("专家不存在");
    }

    private static Order order(Map<String, String> p) {
        String id = opt(p, "orderId").isEmpty() ? str(p, "orderNo") : p.get("orderId");
        for (Order o : orders) {
            if (id.equals(String.valueOf(o.id)) || id.equals(o.orderNo)) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private static Order order(Map<String, String> p, int status, String refusal) {
        Order o = order(p);
        refuse(o.status != status, refusal);
        return o;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int pageNo = Math.max(1, numOr(p, "pageNo", 1));
        int size = Math.max(1, numOr(p, "pageSize", 10));
        int from = Math.min(all.size(), (pageNo - 1) * size);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static List<JsonObject> seedList(String name) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static void checkPassword(String pwd) {
        refuse(!pwd.matches("\\w{6,20}"), "密码是6-20位字母、数字、下划线");
    }

    private static void checkCode(String mobile, String code) {
        refuse(!code.equals(codes.get(mobile)), "验证码错误");
        codes.remove(mobile);
    }

    /** A saveUrl the upload returned becomes its viewUrl; anything else stays as given. */
    private static String view(String url) {
        return url.startsWith("upload/") ? base + "/" + url : url;
    }

    private static Member newMember() {
        Member m = new Member();
        m.id = ++nextId;
        m.voipAccount = "8001" + m.id;
        m.voipPwd = String.valueOf(100000 + new Random().nextInt(900000));
        members.put(m.id, m);
        return m;
    }

    // ---------------------------------------------------------------- members

    static {
        ROUTES.put("/mobi/member/sendActiveCode", p -> {
            String mobile = str(p, "mobile");
            refuse(!mobile.matches("1\\d{10}"), "手机号码不合法");
            String type = opt(p, "type");
            refuse(type.isEmpty() && byMobile(mobile) != null, "该手机号已注册");
            refuse(type.equals("3") && byMobile(mobile) == null, "该手机号未注册");
            String code = String.valueOf(100000 + new Random().nextInt(900000));
            codes.put(mobile, code);
            System.out.println("SMS code for " + mobile + ": " + code);
            okMessage = "验证码已发送";
            return null;
        });
        ROUTES.put("/mobi/member/regist", p -> {
            String mobile = str(p, "mobile");
            String password = str(p, "password");
            checkPassword(password);
            refuse(byMobile(mobile) != null, "该手机号已注册");
            checkCode(mobile, str(p, "code"));
            Member m = newMember();
            m.mobile = mobile;
            m.name = mobile;
            m.nickName = "用户" + mobile.substring(mobile.length() - 4);
            m.password = password;
            okMessage = "注册成功";
            return m;
        });
        ROUTES.put("/mobi/member/forgetPwd", p -> {
            String mobile = str(p, "mobile");
            String password = str(p, "password");
            checkPassword(password);
            Member m = byMobile(mobile);
            refuse(m == null, "该手机号未注册");
            checkCode(mobile, str(p, "code"));
            m.password = password;
            okMessage = "密码已重置";
            return null;
        });
        ROUTES.put("/mobi/member/login", p -> {
            int type = num(p, "type");
            if (type == 1) {
                String unionid = str(p, "unionid");
                for (Member m : members.values()) {
                    if (unionid.equals(m.unionid)) {
                        return m;
                    }
                }
                Member m = newMember();
                m.unionid = unionid;
                m.name = m.nickName = opt(p, "nickName");
                m.sex = numOr(p, "sex", 0);
                return m;
            }
            refuse(type != 0, "参数错误：type");
            Member m = byMobile(str(p, "mobile"));
            refuse(m == null, "该账号不存在");
            refuse(!str(p, "password").equals(m.password), "密码错误");
            return m;
        });
        ROUTES.put("/mobi/member/getMemberById", Server::member);
        ROUTES.put("/mobi/test/updateMember", p -> {
            Member m = member(p);
            String logo = opt(p, "logo"), nickName = opt(p, "nickName"), newPwd = opt(p, "newPwd");
            refuse(logo.isEmpty() && nickName.isEmpty() && newPwd.isEmpty(), "没有要修改的内容");
            if (!newPwd.isEmpty()) {
                refuse(!opt(p, "oldPwd").equals(m.password), "原密码错误");
                checkPassword(newPwd);
                m.password = newPwd;
            }
            if (!logo.isEmpty()) {
                m.logo = view(logo);
            }
            if (!nickName.isEmpty()) {
                m.nickName = nickName;
            }
            okMessage = "修改成功";
            return m;
        });
        ROUTES.put("/mobi/test/logout", p -> {
            Member m = members.get(num(p, "objId"));
            refuse(m == null, "用户不存在");
            m.cid = null;
            return null;
        });

        // ------------------------------------------------------------ experts

        ROUTES.put("/mobi/member/index", p -> {
            List<Object> list = new ArrayList<Object>();
            for (Expert e : experts) {
                if (e.recommend) {
                    list.add(expertRow(e));
                }
            }
            return list;
        });
        ROUTES.put("/mobi/expert/list", p -> {
            List<Object> list = new ArrayList<Object>();
            for (Expert e : experts) {
                list.add(expertRow(e));
            }
            return page(list, p);
        });
        ROUTES.put("/mobi/expert/getExpert", p -> expertRow(expert(p)));
        ROUTES.put("/mobi/expert/expertDetail", p -> {
            Expert e = expert(p);
            Member m = member(p);
            Map<String, Object> d = expertRow(e);
            d.putAll(map("background", e.background, "crowd", e.crowd, "address", e.address, "addresses", e.addresses,
                    "collectCount", collectCount(e.id), "isCollect", collects.contains(m.id + ":" + e.id) ? "1" : "",
                    "characterOrder", e.characterOrder, "phoneOrder", e.phoneOrder, "faceOrder", e.faceOrder,
                    "videoOrder", e.videoOrder, "sixVideoOrder", e.sixVideoOrder));
            return d;
        });
        ROUTES.put("/mobi/collect/doCollect", p -> {
            String key = member(p).id + ":" + expert(p).id;
            if (collects.remove(key)) {
                okMessage = "已取消收藏";
            } else {
                collects.add(key);
                okMessage = "收藏成功";
            }
            return null;
        });
        ROUTES.put("/mobi/collect/myCollect", p -> {
            Member m = member(p);
            List<Object> list = new ArrayList<Object>();
            for (String key : collects) {
                if (key.startsWith(m.id + ":")) {
                    list.add(expertRow(expert(map1("expertId", key.substring(key.indexOf(':') + 1)))));
                }
            }
            return list;
        });
        ROUTES.put("/mobi/collect/deleteCollect", p -> {
            refuse(!collects.remove(member(p).id + ":" + expert(p).id), "该收藏不存在");
            okMessage = "删除成功";
            return null;
        });
        ROUTES.put("/mobi/comment/commentList", p -> {
            int id = expert(p).id;
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> c : expertComments) {
                if (c.get("expertId").equals(id)) {
                    list.add(0, c);
                }
            }
            return page(list, p);
        });
        ROUTES.put("/mobi/expertTime/expertTime", p -> {
            Expert e = expert(p);
            return map("phoneResults", days(e, "phone", e.phoneSlots), "otherResults", days(e, "other", e.otherSlots),
                    "sixResults", days(e, "six", e.sixSlots));
        });

        // ------------------------------------------------------------ consultation form and orders

        ROUTES.put("/mobi/airClinic/submit", p -> {
            member(p);
            for (String key : new String[]{"name", "mobile", "age", "profession", "marriage", "symptom"}) {
                str(p, key);
            }
            Map<String, String> form = new HashMap<String, String>(p);
            form.put("id", String.valueOf(++nextId));
            airForms.add(form);
            return form.get("id");
        });
        ROUTES.put("/mobi/order/submitOrder", Server::submitOrder);
        ROUTES.put("/mobi/order/expertOrders", p -> {
            Member m = member(p);
            int status = numOr(p, "status", -1);
            List<Object> list = new ArrayList<Object>();
            for (Order o : orders) {
                if (o.memberId == m.id && (status < 0 || status > 6 || o.status == status)) {
                    list.add(0, orderRow(o));
                }
            }
            return page(list, p);
        });
        ROUTES.put("/mobi/order/balancePay", p -> {
            Member m = member(p);
            Order o = order(p, 0, "该订单不是待付款订单");
            refuse(o.memberId != m.id, "订单不存在");
            refuse(m.balance < o.totalFee, "余额不足，请先充值");
            m.balance -= o.totalFee;
            o.status = 1;
            okMessage = "支付成功";
            return m;
        });
        ROUTES.put("/mobi/test/refundApply", p -> {
            Order o = order(p);
            if (o.status == 0) {
                orders.remove(o);
                okMessage = "预约已取消";
            } else if (o.status == 1) {
                o.status = 5;
                okMessage = "退款申请已提交";
            } else {
                throw new Fail("该订单不能退款");
            }
            return null;
        });
        ROUTES.put("/mobi/order/callBack", p -> {
            Order o = order(p, 1, "该订单不能回拨");
            refuse(o.type != 2, "该订单不是电话咨询");
            o.callBacks++;
            okMessage = "已通知专家回拨";
            return null;
        });
        ROUTES.put("/mobi/order/contextRecord", p -> {
            Order o = order(p);
            refuse(o.type != 1, "该订单不是图文咨询");
            Expert e = expert(map1("expertId", String.valueOf(o.expertId)));
            return map("expertLogo", e.logo, "expertName", e.name, "introduction", e.introduction, "collectCount", collectCount(e.id),
                    "address", e.address, "price", e.characterOrder, "count", o.left, "details", o.details);
        });
        ROUTES.put("/mobi/order/submitRecord", p -> {
            Order o = order(p);
            String content = str(p, "content");
            refuse(o.type != 1 || (o.status != 1 && o.status != 4), "该订单不能咨询");
            refuse(o.left <= 0, "咨询条数已用完");
            o.details.add(map("type", 0, "content", content, "time", now()));
            o.left--;
            o.status = o.left == 0 ? 2 : 4;
            okMessage = "提交成功";
            return null;
        });
        ROUTES.put("/mobile/expert/updateStatusToWaitComment", p -> {
            order(p, 1, "该订单不是待咨询订单").status = 2;
            return null;
        });
        ROUTES.put("/mobi/comment/doComment", p -> {
            Member m = member(p);
            Order o = order(p, 2, "该订单不是待评价订单");
            double score;
            try {
                score = Double.parseDouble(str(p, "score"));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：score");
            }
            refuse(o.memberId != m.id, "订单不存在");
            refuse(score < 0 || score > 5, "评分应在0到5之间");
            expertComments.add(map("id", ++nextId, "expertId", o.expertId, "memberName", m.nickName, "memberLogo", m.logo,
                    "score", str(p, "score"), "content", opt(p, "content"), "time", now()));
            o.status = 3;
            okMessage = "评价成功";
            return null;
        });

        // ------------------------------------------------------------ community

        ROUTES.put("/mobi/dynamic/categoryList", p -> seed.getAsJsonArray("categories"));
        ROUTES.put("/mobi/dynamic/dynamics", p -> {
            String type = str(p, "type"), catId = opt(p, "catId");
            int viewer = numOr(p, "memberId", 0);
            List<Object> list = new ArrayList<Object>();
            for (Post post : posts) {
                if (post.type.equals(type) && (catId.isEmpty() || post.catId.equals(catId))) {
                    list.add(0, postRow(post, viewer));
                }
            }
            return page(list, p);
        });
        ROUTES.put("/mobi/dynamic/doGood", p -> {
            Member m = member(p);
            Post post = post(p);
            if (!post.likers.remove(m.id)) {
                post.likers.add(m.id);
            }
            return likers(post);
        });
        ROUTES.put("/mobi/dynamic/doComment", p -> {
            Member m = member(p);
            Post post = post(p);
            String content = str(p, "content"), parentId = opt(p, "parentId");
            String parentName = null;
            if (!parentId.isEmpty() && !parentId.equals("0")) {
                for (Map<String, Object> c : post.comments) {
                    if (String.valueOf(c.get("id")).equals(parentId)) {
                        parentName = (String) c.get("memberName");
                    }
                }
                refuse(parentName == null, "回复的评论不存在");
            }
            Map<String, Object> c = map("id", (long) ++nextId, "dynamicId", post.id, "memberId", m.id, "memberName", m.nickName,
                    "parentName", parentName, "content", content);
            post.comments.add(c);
            okMessage = "评论成功";
            return c;
        });
        ROUTES.put("/mobi/dynamic/publishDynamic", p -> {
            Member m = member(p);
            String content = str(p, "content"), catId = str(p, "catId");
            Post post = new Post();
            for (JsonElement parent : seed.getAsJsonArray("categories")) {
                for (JsonElement child : parent.getAsJsonObject().getAsJsonArray("children")) {
                    if (child.getAsJsonObject().get("id").getAsString().equals(catId)) {
                        post.type = parent.getAsJsonObject().get("id").getAsString();
                        post.catName = child.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
            refuse(post.type == null, "分类不存在");
            post.id = ++nextId;
            post.memberId = m.id;
            post.catId = catId;
            post.content = content;
            post.time = now();
            for (String image : opt(p, "images").split(",")) {
                if (!image.trim().isEmpty()) {
                    post.images.add(view(image.trim()));
                }
            }
            posts.add(post);
            okMessage = "发布成功";
            return postRow(post, m.id);
        });

        // ------------------------------------------------------------ news, payments, the member's own lists

        ROUTES.put("/mobi/info/list", p -> page(seedList("news"), p));
        ROUTES.put("/mobi/balance/prePay", p -> prePay(p, "balance"));
        ROUTES.put("/mobi/currency/prePay", p -> prePay(p, "currency"));
        Function<Map<String, String>, Object> notify = p -> {
            paid(str(p, "out_trade_no"));
            return null;
        };
        ROUTES.put("/mobi/order/notifyFinishOrderBalance", notify);
        ROUTES.put("/mobi/currency/notifyFinish", notify);
        ROUTES.put("/mobi/member/evaluations", p -> evaluations(member(p)));
        ROUTES.put("/mobi/member/deleteEvaluation", p -> {
            String catId = str(p, "catId");
            for (JsonObject e : evaluations(member(p))) {
                if (e.get("catId").getAsString().equals(catId)) {
                    evaluations.get(member(p).id).remove(e);
                    okMessage = "删除成功";
                    return null;
                }
            }
            throw new Fail("该评估不存在");
        });
        ROUTES.put("/mobi/followVisit/memberFollows", p -> {
            member(p);
            return page(seedList("follows"), p);
        });
        ROUTES.put("/mobi/test/expertUtterances", p -> {
            member(p);
            return page(seedList("utterances"), p);
        });
    }

    private static Map<String, String> map1(String key, String value) {
        Map<String, String> m = new HashMap<String, String>();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> expertRow(Expert e) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> c : expertComments) {
            if (c.get("expertId").equals(e.id)) {
                sum += Double.parseDouble((String) c.get("score"));
                n++;
            }
        }
        return map("id", e.id, "name", e.name, "logo", e.logo, "sign", e.sign, "introduction", e.introduction,
                "avgScore", String.format("%.1f", n == 0 ? 0 : sum / n));
    }

    private static int collectCount(int expertId) {
        int n = 0;
        for (String key : collects) {
            n += key.endsWith(":" + expertId) ? 1 : 0;
        }
        return n;
    }

    /** The next 14 days of one kind of slot; a slot is free (0) when the weekday lists it, booked (1) once an order took it. */
    private static List<Object> days(Expert e, String bucket, Map<String, List<String>> weekly) {
        List<Object> days = new ArrayList<Object>();
        for (int i = 1; i <= 14; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            List<String> free = weekly.get(day.getDayOfWeek().name());
            List<Object> times = new ArrayList<Object>();
            for (String time : e.times) {
                int taken = taken(e.id, bucket, day.toString(), time);
                boolean isFree = free != null && free.contains(time);
                int type = !isFree ? 2 : (!bucket.equals("six") && taken > 0 ? 1 : 0);
                times.add(map("type", type, "time", time, "count", bucket.equals("six") ? e.sixCount : 0, "orderCount", taken));
            }
            days.add(map("date", day.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")), "times", times));
        }
        return days;
    }

    private static int taken(int expertId, String bucket, String date, String time) {
        int n = 0;
        for (Order o : orders) {
            n += o.expertId == expertId && bucket.equals(o.bucket) && date.equals(o.slotDate) && time.equals(o.slotTime) && o.status <= 4 ? 1 : 0;
        }
        return n;
    }

    private static Object submitOrder(Map<String, String> p) {
        Member m = member(p);
        Expert e = expert(p);
        Order o = new Order();
        o.type = num(p, "type");
        o.isSix = opt(p, "isSix");
        refuse(o.type < 1 || o.type > 4, "参数错误：type");
        o.method = new String[]{"文字", "电话", "面对面", "视频"}[o.type - 1];
        if (o.type == 1) {
            o.count = num(p, "count");
            refuse(o.count <= 0, "请输入咨询条数");
            o.left = o.count;
            o.totalFee = o.count * e.characterOrder;
            o.time = now();
        } else {
            o.bucket = o.type == 2 ? "phone" : "1".equals(o.isSix) ? "six" : "other";
            o.totalFee = o.type == 2 ? e.phoneOrder : o.type == 3 ? e.faceOrder : "1".equals(o.isSix) ? e.sixVideoOrder : e.videoOrder;
            o.time = str(p, "time");
            bookSlot(e, o);
        }
        if (o.type == 3) {
            o.address = str(p, "address");
        }
        String form = opt(p, "airClinicId");
        if (!form.isEmpty()) {
            boolean known = false;
            for (Map<String, String> f : airForms) {
                known |= form.equals(f.get("id"));
            }
            refuse(!known, "问诊单不存在");
            o.airClinicId = form;
        }
        o.id = ++nextId;
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.memberId = m.id;
        o.expertId = e.id;
        orders.add(o);
        okMessage = "预约成功";
        return map("orderNo", o.orderNo, "price", o.totalFee, "status", o.status);
    }

    /** Reads "y-M-d slot" and takes the slot if the expert is free then. */
    private static void bookSlot(Expert e, Order o) {
        String[] parts = o.time.split(" ", 2);
        LocalDate day;
        try {
            String[] ymd = parts[0].split("-");
            day = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        } catch (RuntimeException ex) {
            throw new Fail("预约时间格式错误");
        }
        String slot = parts.length > 1 ? parts[1].trim() : "";
        Map<String, List<String>> weekly = o.bucket.equals("phone") ? e.phoneSlots : o.bucket.equals("six") ? e.sixSlots : e.otherSlots;
        List<String> free = weekly.get(day.getDayOfWeek().name());
        boolean inRange = day.isAfter(LocalDate.now()) && !day.isAfter(LocalDate.now().plusDays(14));
        refuse(!inRange || free == null || !free.contains(slot), "该时间段专家不可预约");
        int taken = taken(e.id, o.bucket, day.toString(), slot);
        refuse(o.bucket.equals("six") ? taken >= e.sixCount : taken > 0, o.bucket.equals("six") ? "该时间段人数已约完" : "该时间段已被预约");
        o.slotDate = day.toString();
        o.slotTime = slot;
    }

    private static Map<String, Object> orderRow(Order o) {
        Expert e = expert(map1("expertId", String.valueOf(o.expertId)));
        return map("id", o.id, "expertId", o.expertId, "orderNo", o.orderNo, "totalFee", o.totalFee, "voipAccount", e.voipAccount,
                "status", o.status, "method", o.method, "expertName", e.name, "time", o.time, "address", o.address);
    }

    private static Post post(Map<String, String> p) {
        String id = str(p, "dynamicId");
        for (Post post : posts) {
            if (String.valueOf(post.id).equals(id)) {
                return post;
            }
        }
        throw new Fail("动态不存在");
    }

    private static List<String> likers(Post post) {
        List<String> names = new ArrayList<String>();
        for (int id : post.likers) {
            names.add(members.get(id).nickName);
        }
        return names;
    }

    private static Map<String, Object> postRow(Post post, int viewer) {
        Member author = members.get(post.memberId);
        return map("id", post.id, "memberId", author.id, "memberName", author.nickName, "memberLogo", author.logo,
                "memberLevelName", "普通会员", "type", 0, "catName", post.catName, "content", post.content, "time", post.time,
                "images", post.images, "goods", likers(post), "comments", post.comments, "isGood", post.likers.contains(viewer) ? 1 : 0);
    }

    private static Object prePay(Map<String, String> p, String kind) {
        Payment pay = new Payment();
        pay.memberId = member(p).id;
        pay.amount = money(p, "amount");
        pay.kind = kind;
        pay.id = (kind.equals("balance") ? "B" : "C") + (++nextId);
        payments.put(pay.id, pay);
        return pay.id;
    }

    private static List<JsonObject> evaluations(Member m) {
        if (!evaluations.containsKey(m.id)) {
            evaluations.put(m.id, seedList("evaluations"));
        }
        return evaluations.get(m.id);
    }

    private static Object saveImages(List<Multipart.Part> files) {
        refuse(files.isEmpty(), "请选择图片");
        List<Object> list = new ArrayList<Object>();
        for (Multipart.Part f : files) {
            int dot = f.fileName.lastIndexOf('.');
            String name = "upload/" + (++nextId) + (dot >= 0 ? f.fileName.substring(dot) : ".jpg");
            uploads.put(name, f.data);
            list.add(map("saveUrl", name, "viewUrl", view(name)));
        }
        return list;
    }
}
