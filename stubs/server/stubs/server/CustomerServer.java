// Replacement of the customer backend https://customer.example for the tests and the launcher: a small in-memory HTTP server, not the real server.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 客户后台的内存替身: 账号、验证码、令牌、资料、银行卡、订单、通知、协议、反馈、文件都保存在本对象里.
 * start() 在 127.0.0.1 的空闲端口启动, 返回 "http://127.0.0.1:端口".
 */
public class CustomerServer {

    /** 协议状态 (与 AppConfig.STATUS_* 一致) */
    public static final int STATUS_UNSIGNED = 0, STATUS_SIGNED = 1, STATUS_CANCELED = 2;
    /** 订单付款状态 (与 AppConfig.PayState 一致) */
    public static final int PAY_UNPAID = 0, PAY_PAID = 1;
    /** 审核状态: 0 未提交, 1 通过, 2 审核中, 3 驳回 */
    public static final int VERIFY_NEW = 0, VERIFY_PASSED = 1, VERIFY_REVIEWING = 2, VERIFY_REJECTED = 3;
    /** 文件下载路径, 后接 fileId (AppConfig.fileBaseUrl) */
    public static final String DOWNLOAD = "/file/download/";
    /** PDF 签章缩略图 (AppConfig.pdfUrl) */
    public static final String PDF_THUMBNAIL = "/file/thumbnail/pdf.png";
    /** 修改手机号的验证码类型 */
    public static final String MODIFY_PHONE = "ModifyPhoneNew";

    private static final long CODE_TTL = 5 * 60 * 1000L;
    private static final String APP_VERSION = "1.4.0";
    /**
     * One set of image bytes stands in for each seeded picture: the banner, the PDF thumbnail and
     * the signature of agreements seeded as signed.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
    private static final String[] REG_FIELDS = {"name", "property", "idCardNO", "idCardValidFromDate",
            "idCardValidToDate", "homeAddress", "faceIdCardFileId", "reverseIdCardFileId",
            "businessLicenseFileId", "personalImgFileId"};
    private static final String[] ID_FIELDS = {"name", "idCardNO", "idCardValidFromDate", "idCardValidToDate",
            "homeAddress", "faceIdCardFileId", "reverseIdCardFileId"};

    /** 一个供应商账号 */
    static class Account {
        int id;
        String password;
        String pushId;
        /** Customer 字段 */
        JSONObject profile = new JSONObject(new LinkedHashMap<String, Object>());
        JSONObject location;
        JSONObject weChat;
        JSONObject card;
        List<JSONObject> cards = new ArrayList<>();
        /** 新的在前 */
        List<JSONObject> orders = new ArrayList<>();
        /** publishTime 大的在前 */
        List<JSONObject> notices = new ArrayList<>();
        List<JSONObject> agreements = new ArrayList<>();
        List<JSONObject> feedback = new ArrayList<>();
    }

    /** 一条短信验证码 */
    static class Sms {
        String codeId;
        int isDat;
        String code;
        long issuedAt;
        boolean verified;
        Integer owner;
    }

    /** 一个文件 (上传的或预置的) */
    static class FileRec {
        String field, name, type;
        byte[] data;
        Integer owner;
    }

    /** 一次请求 */
    static class Req {
        String method, key, token;
        Map<String, List<String>> query = new HashMap<>();
        JSONObject body = new JSONObject();
        List<FileRec> parts = new ArrayList<>();
        Account acc;
        Map<String, String> outHeaders = new HashMap<>();

        String queryParam(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }
    }

    /** 非业务错误, 按 HTTP 状态码回答 */
    static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status) {
            super(null, null, false, false);
            this.status = status;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, FileRec> files = new HashMap<>();
    private final Map<String, Integer> certifies = new HashMap<>();
    private final Map<String, String> wxSessions = new HashMap<>();
    private final Map<String, JSONObject> companies = new HashMap<>();
    private final List<JSONObject> factories = new ArrayList<>();
    private final List<JSONObject> openBanks = new ArrayList<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private final Map<String, String> sysParams = new LinkedHashMap<>();
    private JSONObject version;
    private final String pdfThumbnail;
    private int seq = 1000;
    private long lastTime;

    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;

    /**
     * Factories, bank branches, the banner and the one system parameter are fixed seeds that no
     * HTTP route changes, and the latest version changes only through setLatestVersion.
     */
    public CustomerServer() {
        factories.add(factory("1", "华东再生资源有限公司", 0, "上海市", "上海市", "嘉定区", "安亭镇墨玉路88号", "121.1669", "31.2936"));
        factories.add(factory("2", "苏州金源纸业有限公司", 1, "江苏省", "苏州市", "吴江区", "松陵镇开平路18号", "120.6452", "31.1386"));
        factories.add(factory("3", "嘉兴海宁纸业有限公司", 0, "浙江省", "嘉兴市", "海宁市", "长安镇新民路66号", "120.4405", "30.4127"));
        openBank("中国工商银行上海市分行营业部", "102290000011", "上海市", "上海市");
        openBank("中国工商银行上海市嘉定支行", "102290002010", "上海市", "上海市");
        openBank("中国建设银行上海嘉定支行", "105290036005", "上海市", "上海市");
        openBank("中国农业银行苏州吴江支行", "103305480012", "江苏省", "苏州市");
        openBank("招商银行苏州分行", "308305000012", "江苏省", "苏州市");
        openBank("中国银行嘉兴海宁支行", "104335200017", "浙江省", "嘉兴市");
        JSONObject banner = new JSONObject();
        banner.put("id", "1");
        banner.put("title", "供货须知");
        banner.put("imageId", store("banner.png", "image/png", PNG, null));
        banner.put("pageType", "H5");
        banner.put("url", "https://portal.example/oacust/index.html#/notice?id=1");
        banners.add(banner);
        pdfThumbnail = store("pdf.png", "image/png", PNG, null);
        sysParams.put("appOrderDateRange", "30");
        setLatestVersion(APP_VERSION, 140, false, "");
    }

    // ------------------------------------------------------------------ lifecycle

    /** 启动, 返回基地址 "http://127.0.0.1:端口". */
    public synchronized String start() throws IOException {
        if (http != null) {
            return baseUrl;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "customer-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    // ------------------------------------------------------------------ seeding and reading, for tests

    /** 新建账号 (审核状态 0), 返回账号 id. */
    public synchronized int addAccount(String phone, String password, String name) {
        Account a = newAccount(phone, password);
        a.profile.put("name", name);
        return a.id;
    }

    /** Ends every session, as a server-side token expiry does. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** 最后一次发往该手机号的验证码, 没有时为 null. */
    public synchronized String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    /** 把微信用户 (授权码即其 openId) 绑定到该手机号的账号. */
    public synchronized void bindWeChat(String phone, String openId) {
        JSONObject wx = new JSONObject();
        wx.put("openId", openId);
        wx.put("unionId", "u" + openId);
        wx.put("supplierId", account(phone).id);
        account(phone).weChat = wx;
    }

    /** 设置审核状态和驳回原因 (如 "IDCARD,LOCATION"); 通过或驳回时发一条审核结果通知 (类型 4). */
    public synchronized void setVerifyStatus(String phone, int status, String rejectedReason) {
        Account a = account(phone);
        a.profile.put("verifyStatus", status);
        a.profile.put("rejectedReason", status == VERIFY_REJECTED ? rejectedReason : null);
        if (status == VERIFY_PASSED || status == VERIFY_REJECTED) {
            JSONObject extras = new JSONObject();
            extras.put("verifyStatus", status);
            notice(a, 4, status == VERIFY_PASSED ? "资料审核通过" : "资料审核未通过",
                    status == VERIFY_PASSED ? "您提交的资料已审核通过" : "您提交的资料未通过审核，请修改后重新提交", extras.toJSONString());
        }
    }

    /** 后台修改一个资料字段 (Customer 字段, 如 name、phoneNumber、personalImgFileId). */
    public synchronized void setSupplierField(String phone, String field, Object value) {
        account(phone).profile.put(field, value);
    }

    /** 设置货场位置 (BaiduLocation 字段, 如 address、latitude、longitude). */
    public synchronized void setLocation(String phone, JSONObject location) {
        account(phone).location = copy(location);
    }

    /** 给账号加一个订单 (Order 字段; 可带 weighing/payment/payState), 返回订单 id. */
    public synchronized String addOrder(String phone, JSONObject order) {
        return newOrder(account(phone), copy(order)).getString("id");
    }

    /** 给账号加一条通知, 返回通知 id. */
    public synchronized String addNotice(String phone, int noticeType, String title, String content, String extras) {
        return notice(account(phone), noticeType, title, content, extras).getString("id");
    }

    /** 给账号加一份协议; 待签约的同时发一条协议通知 (类型 2). 返回协议 id. */
    public synchronized int addAgreement(String phone, String companyName, int status) {
        Account a = account(phone);
        JSONObject company = companies.get(companyName);
        if (company == null) {
            company = new JSONObject();
            company.put("id", ++seq);
            company.put("name", companyName);
            companies.put(companyName, company);
        }
        int id = ++seq;
        long now = System.currentTimeMillis();
        JSONObject ag = new JSONObject(new LinkedHashMap<String, Object>());
        ag.put("id", id);
        ag.put("company", company);
        ag.put("isPermanent", 0);
        ag.put("beginDate", now);
        ag.put("endDate", now + 365L * 24 * 3600 * 1000);
        JSONObject content = new JSONObject();
        content.put("contentUrl", "/oacust/index.html#/protocol/detail?signId=" + id);
        ag.put("content", content);
        a.agreements.add(ag);
        setAgreement(ag, status, status == STATUS_SIGNED ? store("sign.png", "image/png", PNG, a.id) : null);
        if (status == STATUS_UNSIGNED) {
            JSONObject extras = new JSONObject();
            extras.put("signIds", String.valueOf(id));
            notice(a, 2, "协议签约通知", companyName + "邀请您签署供货协议", extras.toJSONString());
        }
        return id;
    }

    /** 改协议状态 (如作废). */
    public synchronized void setAgreementStatus(int agreementId, int status) {
        for (Account a : accounts.values()) {
            JSONObject ag = find(a.agreements, "id", String.valueOf(agreementId));
            if (ag != null) {
                setAgreement(ag, status, ag.getString("signImages"));
            }
        }
    }

    /** 回复一条反馈, 并给其账号发一条回复通知 (类型 5). */
    public synchronized void replyFeedback(String feedbackId, String reply) {
        for (Account a : accounts.values()) {
            JSONObject fb = find(a.feedback, "id", feedbackId);
            if (fb != null) {
                fb.put("replyContent", reply);
                fb.put("replyTime", System.currentTimeMillis());
                JSONObject extras = new JSONObject();
                extras.put("replyId", feedbackId);
                notice(a, 5, "意见反馈回复", reply, extras.toJSONString());
            }
        }
    }

    /** 设置最新版本; 安装包由本服务器的下载路径提供. */
    public synchronized void setLatestVersion(String versionName, int versionCode, boolean forceUpdate, String updateContent) {
        String fileName = "customer-" + versionName + ".apk";
        JSONObject v = new JSONObject(new LinkedHashMap<String, Object>());
        v.put("versionCode", versionCode);
        v.put("versionName", versionName);
        v.put("forceUpdate", forceUpdate ? 1 : 0);
        v.put("updateContent", updateContent);
        v.put("appFileName", fileName);
        // The stored package is only the text "customer " plus the version name, not an
        // installable APK, so a download can be checked byte for byte but an installer would
        // reject it.
        v.put("appPath", DOWNLOAD + store(fileName, "application/vnd.android.package-archive",
                ("customer " + versionName).getBytes(StandardCharsets.UTF_8), null));
        version = v;
    }

    /** 存一个文件, 返回 fileId. */
    public synchronized String addFile(String name, String contentType, byte[] data) {
        return store(name, contentType, data, null);
    }

    /** 文件的下载地址. */
    public String fileUrl(String fileId) {
        return baseUrl + DOWNLOAD + fileId;
    }

    /** 文件内容, 没有时为 null. */
    public synchronized byte[] fileData(String fileId) {
        FileRec f = files.get(fileId);
        return f == null ? null : f.data.clone();
    }

    /** getCurrentSupplier 的 data (副本), 外加 password. */
    public synchronized JSONObject supplier(String phone) {
        Account a = account(phone);
        JSONObject s = copy(supplierOf(a));
        s.put("password", a.password);
        return s;
    }

    public synchronized List<JSONObject> orders(String phone) {
        return copy(account(phone).orders);
    }

    public synchronized List<JSONObject> notices(String phone) {
        return copy(account(phone).notices);
    }

    public synchronized List<JSONObject> agreements(String phone) {
        return copy(account(phone).agreements);
    }

    public synchronized List<JSONObject> bankCards(String phone) {
        return copy(account(phone).cards);
    }

    /** 给账户加一张银行卡（如同 addBankCard），返回卡 id. */
    public synchronized int addBankCard(String phone, String bank, String cardNO) {
        JSONObject card = new JSONObject();
        card.put("bank", bank);
        card.put("cardNO", cardNO);
        return addCard(account(phone), card).getIntValue("id");
    }

    /** 在别处删掉一张银行卡. */
    public synchronized void removeBankCard(String phone, int id) {
        Account a = account(phone);
        a.cards.remove(find(a.cards, "id", String.valueOf(id)));
    }

    public synchronized List<JSONObject> feedbacks(String phone) {
        return copy(account(phone).feedback);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        Req r = new Req();
        try {
            String path = ex.getRequestURI().getPath();
            r.method = ex.getRequestMethod();
            parseQuery(ex.getRequestURI().getRawQuery(), r.query);
            if (path.startsWith(DOWNLOAD) || path.equals(PDF_THUMBNAIL)) {
                FileRec f;
                synchronized (this) {
                    f = files.get(path.equals(PDF_THUMBNAIL) ? pdfThumbnail : path.substring(DOWNLOAD.length()));
                }
                if (f == null || !"GET".equals(r.method) && !"HEAD".equals(r.method)) {
                    throw new HttpError(f == null ? 404 : 405);
                }
                type = f.type;
                out = f.data;
            } else {
                r.key = path.startsWith("/customer/app/") ? path.substring(14) : path;
                byte[] body = readAll(ex.getRequestBody());
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.startsWith("multipart/")) {
                    r.parts = multipart(body, ct);
                } else if (body.length > 0) {
                    JSONObject b = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                    if (b != null) {
                        r.body = b;
                    }
                }
                r.token = ex.getRequestHeaders().getFirst("Authorization");
                JSONObject res;
                synchronized (this) {
                    Integer id = r.token == null ? null : sessions.get(r.token);
                    r.acc = id == null ? null : accounts.get(id);
                    res = route(r);
                }
                out = JSON.toJSONString(res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            out = ("{\"code\":\"" + status + "\",\"msg\":\"" + (status == 401 ? "未登录或登录已过期" : "请求错误") + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = "{\"code\":\"500\",\"msg\":\"服务器内部错误\"}".getBytes(StandardCharsets.UTF_8);
        }
        for (Map.Entry<String, String> h : r.outHeaders.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(r.method);
        ex.sendResponseHeaders(status, head ? -1 : out.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private JSONObject route(Req r) {
        boolean get = r.key.equals("common/sys/param") || r.key.equals("face-verify/describe");
        if (get != "GET".equals(r.method) || !get && !"POST".equals(r.method)) {
            throw new HttpError(isKnown(r.key) ? 405 : 404);
        }
        JSONObject res = open(r, r.body);
        if (res != null) {
            return res;
        }
        if (!isKnown(r.key)) {
            throw new HttpError(404);
        }
        if (r.acc == null) {
            throw new HttpError(401);
        }
        return authed(r, r.acc, r.body);
    }

    private static final List<String> KNOWN = Arrays.asList("verifyCode/beforeGetMsgV2", "verifyCode/getMsgCodeV2",
            "verifyCode/verifyMsgCode", "common/sys/param", "supplier/findPwdBack", "supplier/supplierRegister",
            "login", "weChat/appCodeLogin", "weChat/bindAndLogin", "logout", "common/getCurrentTime",
            "/customer/downApp/getAppVersion", "bankCard/subbranch", "weChat/unbind", "supplier/getCurrentSupplier",
            "supplier/bindBaseInfo", "supplier/modifyRejected", "supplier/editIdInfo", "supplier/editPersonalImg",
            "supplier/editLocation", "bankCard/addBankCard", "bankCard/queryBankCardsOfCurrent",
            "bankCard/removeBankCard", "change/phone", "report", "face-verify/init", "face-verify/describe",
            "order/list", "order/detail", "order/addOrder", "factory/queryFactoryList", "feedback/addFeedback",
            "feedback/queryFeedbackDetail", "agreement/queryAgreements", "agreement/getAgreementSign",
            "agreement/queryAgreementSignByIds", "agreement/signAgreement", "notice/queryCurrentUserNotices",
            "notice/queryNoticeDetail", "notice/readNotice", "banner/list", "file/uploadFile",
            "file/uploadBankCard", "file/uploadVehiclePlate", "file/uploadIdentityCard");

    private static boolean isKnown(String key) {
        return KNOWN.contains(key);
    }

    /** 不需要令牌的接口; 其他接口返回 null. */
    private JSONObject open(Req r, JSONObject body) {
        String phone = body.getString("phoneNumber");
        String type = body.getString("type");
        switch (r.key) {
            case "verifyCode/beforeGetMsgV2": {
                needTokenFor(r, type);
                String err = checkPhone(phone, type, r.acc);
                if (err != null) {
                    return fail("100002", err);
                }
                Sms s = new Sms();
                s.codeId = hex(16);
                s.isDat = 0;
                s.owner = r.acc == null ? null : r.acc.id;
                sms.put(phone + "|" + type, s);
                JSONObject data = new JSONObject();
                data.put("isDat", s.isDat);
                data.put("codeId", s.codeId);
                return ok(data);
            }
            case "verifyCode/getMsgCodeV2": {
                needTokenFor(r, type);
                Sms s = sms.get(phone + "|" + type);
                if (s == null) {
                    return fail("100005", "请先获取验证码");
                }
                if (!signOk(type, phone, s.codeId, s.isDat, body.getString("codeId"))) {
                    return fail("100006", "签名校验失败");
                }
                // No text message is sent: the six-digit code is only kept in lastCodes for
                // lastSmsCode, where the real service delivers it to the phone.
                s.code = String.format("%06d", random.nextInt(1000000));
                s.issuedAt = System.currentTimeMillis();
                s.verified = false;
                lastCodes.put(phone, s.code);
                return ok(null);
            }
            case "verifyCode/verifyMsgCode": {
                needTokenFor(r, type);
                Sms s = sms.get(phone + "|" + type);
                if (s == null || s.code == null || expired(s) || !s.code.equals(body.getString("code"))) {
                    return fail("100005", "验证码错误或已过期");
                }
                s.verified = true;
                return ok(null);
            }
            case "common/sys/param": {
                JSONArray list = new JSONArray();
                List<String> keys = r.query.get("paramKey");
                for (String k : keys == null ? Collections.<String>emptyList() : keys) {
                    if (sysParams.containsKey(k)) {
                        JSONObject p = new JSONObject();
                        p.put("paramKey", k);
                        p.put("paramValue", sysParams.get(k));
                        list.add(p);
                    }
                }
                return ok(list);
            }
            case "supplier/findPwdBack": {
                Account a = byPhone(phone);
                if (a == null) {
                    return fail("100004", "该手机号未注册");
                }
                if (isBlank(body.getString("password"))) {
                    return fail("100001", "密码不能为空");
                }
                if (!useCode(phone, body.getString("code"))) {
                    return fail("100005", "验证码错误或已过期");
                }
                a.password = body.getString("password");
                return ok(null);
            }
            case "supplier/supplierRegister": {
                if (!isPhone(phone)) {
                    return fail("100002", "手机号格式不正确");
                }
                if (byPhone(phone) != null) {
                    return fail("100003", "该手机号已注册");
                }
                if (isBlank(body.getString("password"))) {
                    return fail("100001", "密码不能为空");
                }
                if (!useCode(phone, body.getString("code"))) {
                    return fail("100005", "验证码错误或已过期");
                }
                return ok(newAccount(phone, body.getString("password")).profile);
            }
            case "login": {
                Account a = byPhone(body.getString("loginName"));
                if (a == null || a.password == null || !a.password.equals(body.getString("password"))) {
                    return fail("200001", "账号或密码错误");
                }
                a.pushId = body.getString("pushId");
                return login(r, a);
            }
            case "weChat/appCodeLogin": {
                // 授权码代表微信用户: openId 取自授权码
                String openId = body.getString("code");
                if (isBlank(openId)) {
                    return fail("100001", "授权码不能为空");
                }
                for (Account a : accounts.values()) {
                    if (a.weChat != null && openId.equals(a.weChat.getString("openId"))) {
                        a.pushId = body.getString("pushId");
                        return login(r, a);
                    }
                }
                String sk = hex(16);
                wxSessions.put(sk, openId);
                JSONObject res = fail("300404", "微信未绑定手机号");
                res.put("data", sk);
                return res;
            }
            case "weChat/bindAndLogin": {
                String openId = wxSessions.get(body.getString("sk"));
                if (openId == null) {
                    return fail("100001", "微信授权已失效");
                }
                if (!isPhone(phone)) {
                    return fail("100002", "手机号格式不正确");
                }
                if (!useCode(phone, body.getString("msgCode"))) {
                    return fail("100005", "验证码错误或已过期");
                }
                Account a = byPhone(phone);
                if (a == null) {
                    a = newAccount(phone, null);
                } else if (a.weChat != null && !openId.equals(a.weChat.getString("openId"))) {
                    return fail("100003", "该手机号已绑定其他微信");
                }
                wxSessions.remove(body.getString("sk"));
                JSONObject wx = new JSONObject();
                wx.put("openId", openId);
                wx.put("unionId", "u" + openId);
                wx.put("supplierId", a.id);
                a.weChat = wx;
                a.pushId = body.getString("pushId");
                return login(r, a);
            }
            case "logout":
                if (r.token != null) {
                    sessions.remove(r.token);
                }
                return ok(null);
            case "common/getCurrentTime":
                return ok(System.currentTimeMillis());
            case "/customer/downApp/getAppVersion":
                return ok(version);
            case "bankCard/subbranch": {
                JSONArray list = new JSONArray();
                String name = body.getString("bankName"), prov = body.getString("provinceName"), city = body.getString("cityName");
                for (JSONObject o : openBanks) {
                    if ((isBlank(name) || o.getString("bankName").contains(name))
                            && (isBlank(prov) || prov.equals(o.getString("provinceName")))
                            && (isBlank(city) || city.equals(o.getString("cityName")))) {
                        list.add(o);
                    }
                }
                return ok(list);
            }
            default:
                return null;
        }
    }

    /** 需要令牌的接口. */
    private JSONObject authed(Req r, Account a, JSONObject body) {
        String id = body.getString("id");
        switch (r.key) {
            case "weChat/unbind":
                if (a.weChat == null) {
                    return fail("100008", "未绑定微信");
                }
                a.weChat = null;
                return ok(null);
            case "supplier/getCurrentSupplier":
                return ok(supplierOf(a));
            case "supplier/bindBaseInfo": {
                if (a.profile.getIntValue("verifyStatus") != VERIFY_NEW) {
                    return fail("100007", "基础信息已提交");
                }
                if (isBlank(body.getString("name")) || isBlank(body.getString("idCardNO")) || body.getJSONObject("location") == null) {
                    return fail("100001", "资料不完整");
                }
                return submitInfo(a, body);
            }
            case "supplier/modifyRejected":
                if (a.profile.getIntValue("verifyStatus") != VERIFY_REJECTED) {
                    return fail("100007", "当前资料不是驳回状态");
                }
                return submitInfo(a, body);
            case "supplier/editIdInfo":
                merge(a.profile, body, ID_FIELDS);
                return ok(null);
            case "supplier/editPersonalImg":
                if (isBlank(body.getString("personalImgFileId"))) {
                    return fail("100001", "请上传个人照片");
                }
                a.profile.put("personalImgFileId", body.getString("personalImgFileId"));
                return ok(null);
            case "supplier/editLocation":
                if (isBlank(body.getString("address"))) {
                    return fail("100001", "地址不能为空");
                }
                a.location = copy(body);
                return ok(a.location);
            case "bankCard/addBankCard":
                if (isBlank(body.getString("cardNO"))) {
                    return fail("100001", "银行卡号不能为空");
                }
                return ok(addCard(a, body));
            case "bankCard/queryBankCardsOfCurrent":
                return ok(a.cards.isEmpty() ? null : a.cards); // 没有银行卡时 data 为 null
            case "bankCard/removeBankCard":
                if (!a.cards.remove(find(a.cards, "id", id))) {
                    return fail("100404", "银行卡不存在");
                }
                return ok(null);
            case "change/phone": {
                String phone = body.getString("phoneNumber");
                if (!isPhone(phone)) {
                    return fail("100002", "手机号格式不正确");
                }
                Account other = byPhone(phone);
                if (other != null && other != a) {
                    return fail("100003", "该手机号已注册");
                }
                Sms s = sms.get(phone + "|" + MODIFY_PHONE);
                if (s == null || !s.verified || expired(s) || s.owner == null || s.owner != a.id) {
                    return fail("100005", "请先验证新手机号");
                }
                sms.remove(phone + "|" + MODIFY_PHONE);
                a.profile.put("phoneNumber", phone);
                return ok(null);
            }
            case "report":
                a.pushId = body.getString("pushId");
                return ok(null);
            case "face-verify/init": {
                String certifyId = hex(16);
                certifies.put(certifyId, a.id);
                JSONObject data = new JSONObject();
                data.put("certifyId", certifyId);
                return ok(data);
            }
            case "face-verify/describe": {
                Integer owner = certifies.get(r.queryParam("certifyId"));
                if (owner == null || owner != a.id) {
                    return fail("100404", "认证记录不存在");
                }
                // Any certifyId this account got from face-verify/init counts as passed; unlike a
                // real face check, no face is compared.
                a.profile.put("faceVerifyStatus", "T");
                return ok(null);
            }
            case "order/list": {
                String search = body.getString("search");
                int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 20;
                JSONArray list = new JSONArray();
                boolean started = isBlank(id);
                for (JSONObject o : a.orders) {
                    if (!started) {
                        started = id.equals(o.getString("id"));
                    } else if (list.size() < size && matches(o, search)) {
                        list.add(o);
                    }
                }
                JSONObject res = ok(list);
                res.put("search", search == null ? "" : search);
                res.put("id", id);
                return res;
            }
            case "order/detail":
                return found(find(a.orders, "id", id), "订单不存在");
            case "order/addOrder": {
                JSONObject o = body.getJSONObject("order");
                if (o == null || find(factories, "id", o.getString("factoryId")) == null) {
                    return fail("100001", "工厂不存在");
                }
                String plate = o.getString("licensePlate");
                String date = o.getString("orderDate");
                if (isBlank(plate)) {
                    return fail("100001", "车牌号不能为空");
                }
                if (date == null || date.length() < 10) {
                    return fail("100001", "送货日期不能为空");
                }
                if (body.getIntValue("isContinue") == 0) {
                    for (JSONObject x : a.orders) {
                        String d = x.getString("orderDate");
                        if (plate.equalsIgnoreCase(x.getString("licensePlate")) && d != null && d.startsWith(date.substring(0, 10))) {
                            return fail("120404", "该车辆当天已有订单，是否继续提交？");
                        }
                    }
                }
                return ok(newOrder(a, o));
            }
            case "factory/queryFactoryList":
                return ok(factories);
            case "feedback/addFeedback": {
                String content = body.getString("content");
                if (isBlank(content) || content.trim().length() > 200) {
                    return fail("100001", "反馈内容需为1-200字");
                }
                JSONObject fb = new JSONObject(new LinkedHashMap<String, Object>());
                fb.put("id", String.valueOf(++seq));
                fb.put("content", content);
                fb.put("createTime", System.currentTimeMillis());
                a.feedback.add(fb);
                return ok(null);
            }
            case "feedback/queryFeedbackDetail":
                return found(find(a.feedback, "id", id), "反馈不存在");
            case "agreement/queryAgreements": {
                JSONArray list = new JSONArray();
                for (JSONObject ag : a.agreements) {
                    if (ag.getString("status").equals(body.getString("status"))) {
                        list.add(ag);
                    }
                }
                return ok(list);
            }
            case "agreement/getAgreementSign":
                return found(find(a.agreements, "id", id), "协议不存在");
            case "agreement/queryAgreementSignByIds": {
                JSONArray list = new JSONArray();
                for (String sid : ids(body.get("signIds"))) {
                    JSONObject ag = find(a.agreements, "id", sid);
                    if (ag != null) {
                        list.add(ag);
                    }
                }
                return ok(list);
            }
            case "agreement/signAgreement": {
                List<JSONObject> list = new ArrayList<>();
                for (String sid : ids(r.queryParam("signIds"))) {
                    JSONObject ag = find(a.agreements, "id", sid);
                    if (ag == null) {
                        return fail("100404", "协议不存在");
                    }
                    if (ag.getIntValue("status") != STATUS_UNSIGNED) {
                        return fail("100007", "协议状态已变更");
                    }
                    list.add(ag);
                }
                FileRec f = firstFile(r);
                if (list.isEmpty() || f == null) {
                    return fail("100001", "请先签名");
                }
                String fileId = store(f.name, f.type, f.data, a.id);
                for (JSONObject ag : list) {
                    setAgreement(ag, STATUS_SIGNED, fileId);
                }
                return ok(list);
            }
            case "notice/queryCurrentUserNotices": {
                long time = body.getLongValue("publishTime");
                boolean newer = body.getIntValue("searchType") == 1;
                int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 20;
                JSONArray list = new JSONArray();
                for (JSONObject n : a.notices) {
                    long t = n.getLongValue("publishTime");
                    if (list.size() < size && (time <= 0 || (newer ? t > time : t < time))) {
                        list.add(n);
                    }
                }
                return ok(list);
            }
            case "notice/queryNoticeDetail":
                return found(find(a.notices, "id", id), "通知不存在");
            case "notice/readNotice": {
                JSONObject n = find(a.notices, "id", id);
                if (n == null) {
                    return fail("100404", "通知不存在");
                }
                n.put("isRead", "true");
                return ok(null);
            }
            case "banner/list":
                return ok(banners);
            default:
                return upload(r, a);
        }
    }

    /** 上传接口: 保存文件, 识别结果留空 (由用户填写). */
    private JSONObject upload(Req r, Account a) {
        FileRec f = firstFile(r);
        if (f == null) {
            return fail("100001", "文件为空");
        }
        String fileId = store(f.name, f.type, f.data, a.id);
        JSONObject data = new JSONObject(new LinkedHashMap<String, Object>());
        data.put("fileId", fileId);
        data.put("fileName", f.name);
        switch (r.key) {
            case "file/uploadFile":
                return ok(Collections.singletonList(data));
            case "file/uploadBankCard":
                data.put("bankName", "");
                data.put("cardNO", "");
                data.put("cardType", "");
                return ok(data);
            case "file/uploadVehiclePlate":
                data.put("txt", "");
                data.put("clsName", "");
                data.put("clsProd", "");
                data.put("prob", "0");
                return ok(Collections.singletonList(data));
            default:
                if ("face".equals(r.queryParam("type"))) {
                    data.put("name", "");
                    data.put("num", "");
                    data.put("address", "");
                } else if ("back".equals(r.queryParam("type"))) {
                    data.put("startDate", "");
                    data.put("endDate", "");
                } else {
                    files.remove(fileId);
                    return fail("100001", "证件面类型错误");
                }
                return ok(data);
        }
    }

    // ------------------------------------------------------------------ state helpers

    /**
     * 短信签名校验: 客户端用 FileUtils.encodeSign(type + phone + "1.4.0" + codeId [+ 时间, isDat==1 时]) 作为 codeId 发来.
     * 这里按 UTF-8 拼接串的小写十六进制 MD5 计算; 本服务器只发 isDat=0.
     */
    static boolean signOk(String type, String phone, String codeId, int isDat, String sign) {
        return sign != null && isDat == 0 && sign.equalsIgnoreCase(md5(type + phone + APP_VERSION + codeId));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void needTokenFor(Req r, String type) {
        if (MODIFY_PHONE.equals(type) && r.acc == null) {
            throw new HttpError(401);
        }
    }

    /** 按验证码类型检查手机号: 注册和换绑需要新号码, 找回密码需要已注册号码. */
    private String checkPhone(String phone, String type, Account caller) {
        if (!isPhone(phone)) {
            return "手机号格式不正确";
        }
        if (isBlank(type)) {
            return "验证码类型不能为空";
        }
        Account a = byPhone(phone);
        String t = type.toLowerCase();
        if (a != null && (t.contains("register") || MODIFY_PHONE.equals(type))) {
            return a == caller ? "新手机号不能与原手机号相同" : "该手机号已注册";
        }
        if (a == null && (t.contains("findpwd") || t.contains("forget"))) {
            return "该手机号未注册";
        }
        return null;
    }

    /** 用掉一个发给该手机号的验证码 (任意类型). */
    private boolean useCode(String phone, String code) {
        for (Map.Entry<String, Sms> e : sms.entrySet()) {
            Sms s = e.getValue();
            if (e.getKey().startsWith(phone + "|") && s.code != null && s.code.equals(code) && !expired(s)) {
                sms.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    private static boolean expired(Sms s) {
        return System.currentTimeMillis() - s.issuedAt > CODE_TTL;
    }

    private JSONObject login(Req r, Account a) {
        String token = hex(16);
        sessions.put(token, a.id);
        r.outHeaders.put("Authorization", token);
        return ok(a.profile);
    }

    private Account newAccount(String phone, String password) {
        if (byPhone(phone) != null) {
            throw new IllegalArgumentException("phone exists: " + phone);
        }
        Account a = new Account();
        a.id = ++seq;
        a.password = password;
        a.profile.put("id", a.id);
        a.profile.put("phoneNumber", phone);
        a.profile.put("property", "1");
        a.profile.put("verifyStatus", VERIFY_NEW);
        a.profile.put("faceVerifyStatus", "F");
        a.profile.put("isViewBill", "1");
        a.card = new JSONObject();
        a.card.put("signStatus", "0");
        a.card.put("signStatusShow", "未签约");
        accounts.put(a.id, a);
        return a;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.profile.getString("phoneNumber").equals(phone)) {
                return a;
            }
        }
        return null;
    }

    private Account account(String phone) {
        Account a = byPhone(phone);
        if (a == null) {
            throw new IllegalArgumentException("no account " + phone);
        }
        return a;
    }

    private JSONObject supplierOf(Account a) {
        JSONObject s = new JSONObject(new LinkedHashMap<String, Object>());
        s.put("supplier", a.profile);
        s.put("location", a.location);
        s.put("weChat", a.weChat);
        s.put("jointNameCard", a.card);
        return s;
    }

    /** bindBaseInfo / modifyRejected: 合并资料, 转入审核. */
    private JSONObject submitInfo(Account a, JSONObject body) {
        merge(a.profile, body, REG_FIELDS);
        if (body.getJSONObject("location") != null) {
            a.location = copy(body.getJSONObject("location"));
        }
        JSONArray cards = body.getJSONArray("cards");
        for (int i = 0; cards != null && i < cards.size(); i++) {
            addCard(a, cards.getJSONObject(i));
        }
        a.profile.put("verifyStatus", VERIFY_REVIEWING);
        a.profile.remove("rejectedReason");
        return ok(null);
    }

    private static void merge(JSONObject profile, JSONObject body, String[] fields) {
        for (String f : fields) {
            if (body.get(f) != null) {
                profile.put(f, body.getString(f));
            }
        }
    }

    private JSONObject addCard(Account a, JSONObject fields) {
        JSONObject card = copy(fields);
        card.put("id", ++seq);
        a.cards.add(card);
        return card;
    }

    private JSONObject newOrder(Account a, JSONObject o) {
        JSONObject f = find(factories, "id", o.getString("factoryId"));
        o.put("id", String.valueOf(++seq));
        o.put("supplierId", String.valueOf(a.id));
        o.put("supplierName", a.profile.getString("name"));
        if (f != null) {
            o.put("factoryName", f.getString("name"));
        }
        if (o.getInteger("payState") == null) {
            o.put("payState", PAY_UNPAID);
        }
        o.put("payStateName", o.getIntValue("payState") == PAY_PAID ? "已付款" : "未付款");
        o.remove("payed");
        a.orders.add(0, o);
        return o;
    }

    private static boolean matches(JSONObject o, String search) {
        if (isBlank(search)) {
            return true;
        }
        String s = search.toLowerCase();
        for (String k : new String[]{"licensePlate", "tailPlate", "factoryName", "id"}) {
            String v = o.getString(k);
            if (v != null && v.toLowerCase().contains(s)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject notice(Account a, int type, String title, String content, String extras) {
        JSONObject n = new JSONObject(new LinkedHashMap<String, Object>());
        long t = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = t;
        n.put("id", String.valueOf(++seq));
        n.put("title", title);
        n.put("content", content);
        n.put("noticeType", type);
        n.put("publishTime", t);
        n.put("isRead", "false");
        n.put("extras", extras);
        a.notices.add(0, n);
        return n;
    }

    private static void setAgreement(JSONObject ag, int status, String signImages) {
        ag.put("status", status);
        ag.put("statusShow", status == STATUS_SIGNED ? "已签约" : status == STATUS_CANCELED ? "已作废" : "待签约");
        ag.put("signImages", signImages);
        ag.put("signImagesType", signImages == null ? null : "png");
    }

    private String store(String name, String type, byte[] data, Integer owner) {
        FileRec f = new FileRec();
        f.name = name;
        f.type = type;
        String lower = name == null ? "" : name.toLowerCase();
        if (f.type == null || f.type.startsWith("application/octet-stream")) {
            f.type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".pdf") ? "application/pdf"
                    : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        }
        f.data = data;
        f.owner = owner;
        String id = hex(16);
        files.put(id, f);
        return id;
    }

    private static FileRec firstFile(Req r) {
        for (FileRec f : r.parts) {
            if ("file".equals(f.field)) {
                return f;
            }
        }
        return null;
    }

    private JSONObject factory(String id, String name, int needTailPlate, String province, String city,
                               String district, String address, String lng, String lat) {
        JSONObject loc = new JSONObject(new LinkedHashMap<String, Object>());
        loc.put("province", province);
        loc.put("city", city);
        loc.put("district", district);
        loc.put("address", address);
        loc.put("longitude", lng);
        loc.put("latitude", lat);
        JSONObject f = new JSONObject(new LinkedHashMap<String, Object>());
        f.put("id", id);
        f.put("name", name);
        f.put("needTailPlate", needTailPlate);
        f.put("locations", loc);
        return f;
    }

    private void openBank(String bankName, String brdnbr, String province, String city) {
        JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
        o.put("bankName", bankName);
        o.put("brdnbr", brdnbr);
        o.put("provinceName", province);
        o.put("cityName", city);
        o.put("seqNO", String.valueOf(openBanks.size() + 1));
        openBanks.add(o);
    }

    // ------------------------------------------------------------------ small utilities

    private static JSONObject ok(Object data) {
        JSONObject res = new JSONObject(new LinkedHashMap<String, Object>());
        res.put("code", "0");
        res.put("msg", "success");
        res.put("data", data);
        return res;
    }

    private static JSONObject fail(String code, String msg) {
        JSONObject res = new JSONObject(new LinkedHashMap<String, Object>());
        res.put("code", code);
        res.put("msg", msg);
        return res;
    }

    private static JSONObject found(JSONObject o, String missing) {
        return o == null ? fail("100404", missing) : ok(o);
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    /** 数组或 "1,2" 形式的 id 列表. */
    private static List<String> ids(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                out.add(String.valueOf(o));
            }
        } else if (v != null) {
            for (String s : v.toString().split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T o) {
        return o == null ? null : (T) JSON.parse(JSON.toJSONString(o));
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("^1[3-9]\\d{9}$");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String raw, Map<String, List<String>> query) throws IOException {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    /** multipart/form-data 拆成各部分. */
    private static List<FileRec> multipart(byte[] body, String contentType) {
        List<FileRec> parts = new ArrayList<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delim = ("--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            FileRec f = new FileRec();
            f.field = group(NAME, head);
            f.name = group(FILENAME, head);
            f.type = group(TYPE, head);
            f.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            parts.add(f);
            pos = next;
        }
        return parts;
    }

    private static String group(Pattern p, String s) {
        Matcher m = p.matcher(s);
        return m.find() ? m.group(1).trim() : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
