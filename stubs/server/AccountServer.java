// Stand-in: the SDK's account server (sign-in, registration, tokens, SMS/email codes, role notices,
// the account centre's binds, the welfare reply; the ad gift files beside it: AdFiles).
// It keeps everything in memory and answers {code, msg, obj} (code 0: success) on 127.0.0.1, at the
// port of the setting sdkDomain in src/main/assets/bjmgf_sdk_config.properties.
package server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

public class AccountServer {

    /** The switches the init reply gives; a test may change them before the SDK's init. */
    public final Map<String, String> switches = new LinkedHashMap<>();
    /** Every request in order: the path and its form fields. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> findKeys = new HashMap<>();
    private final Map<String, String> oldCodes = new HashMap<>();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<String, String> oneKey = new HashMap<>();
    private final Random random = new Random();
    private int nextUid = 100001;
    private HttpServer server;
    /** The ad gift files (under /ad/). */
    public AdFiles ads;

    static class Account {
        String uid, pp, password, mobile = "", email = "", uuid, authState = "0";
        String authType = "0", realName = "", identity = "";
        final Map<String, String> role = new HashMap<>();
    }

    /** An image check: the answer drawn in the picture, and the request it lets go on (its result). */
    static class Captcha {
        String answer = "";
        Supplier<String> then;
    }

    public AccountServer() {
        switches.put("ifShowTryUserInHome", "1");
        switches.put("ifShowAppLoginInHome", "0");
        switches.put("ifShowAppLoginInLogin", "0");
        switches.put("oneKeyShowFlag", "0");
        switches.put("registerAgreePro", "0");
        // The products with an ad gift, the app ids with welfare
        switches.put("adProductId", "10001");
        switches.put("benefitGameIds", "10001");
        // The app's update, "0" none ("1"/"2" the APK below, "3"/"4" a web page; forced or not)
        switches.put("isForceUpdate", "0");
    }

    public void start() throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/bjmgf_sdk_config.properties")) {
            config.load(in);
        }
        int port = URI.create(config.getProperty("sdkDomain")).getPort();
        switches.put("customUrl", "http://127.0.0.1:" + port + "/appeal");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // The ad gift files, and where the init reply sends the SDK for them and for welfare
        ads = new AdFiles("http://127.0.0.1:" + port + "/ad/");
        server.createContext("/ad/", ads);
        switches.put("adProductUrl", "http://127.0.0.1:" + port + "/ad/");
        switches.put("benefitDomain", "http://127.0.0.1:" + port);
        switches.put("forceUpdateUrl", "http://127.0.0.1:" + port + "/update/app.apk");
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code "sent" to a phone or an email. */
    public synchronized String codeFor(String address) {
        return codes.get(address);
    }

    /** The answer of the image check's picture. */
    public synchronized String captchaFor(String imgKey) {
        return captchas.get(imgKey).answer;
    }

    /**
     * An SMS that reached the one-key number: the text is the device's uuid, the sender's phone
     * becomes (or finds) the account that the device's oneKeyRegister then signs in.
     */
    public synchronized void receiveSms(String from, String text) {
        Account account = find(from);
        if (account == null) {
            account = create(from, "", text);
            account.mobile = from;
        }
        oneKey.put(text, account.uid);
    }

    /** The role that the account last entered the game with. */
    public synchronized Map<String, String> roleOf(String account) {
        return find(account).role;
    }

    /** Gives the account a phone and an email ("" for none), as binding them would. */
    public synchronized void bind(String account, String mobile, String email) {
        find(account).mobile = mobile;
        find(account).email = email;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String text : new String[]{body, query == null ? "" : query}) {
            PayServer.readForm(text, form);
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.equals("captcha/picture")) {
            picture(exchange, form.get("imgKey"));
            return;
        }
        Map<String, String> logged = new HashMap<>(form);
        logged.put("path", path);
        requests.add(logged);
        // The app's new version, an APK (a zip file's bytes)
        if (path.equals("update/app.apk")) {
            byte[] apk = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(apk);
            }
            return;
        }
        // The appeal web page (HTML); it needs the type and the game.
        if (path.equals("appeal")) {
            boolean known = !form.getOrDefault("type", "").isEmpty() && !form.getOrDefault("gameid", "").isEmpty();
            String title = !known ? "404 Not Found" : form.get("type").equals("account") ? "账号申诉" : "密码申诉";
            byte[] page = ("<html><head><title>" + title + "</title></head><body><form method=\"post\">"
                    + "<input type=\"file\" name=\"image\" accept=\"image/*\"/></form></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(known ? 200 : 404, page.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(page);
            }
            return;
        }
        JSONObject reply;
        synchronized (this) {
            reply = answer(path, form);
        }
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.getIntValue("code") == 404 ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String path, Map<String, String> form) {
        Account me = tokens.containsKey(form.get("token")) ? accounts.get(tokens.get(form.get("token"))) : null;
        Account account;
        switch (path) {
            case "sdk/init":
                JSONObject init = new JSONObject(new HashMap<String, Object>(switches));
                init.put("serverTime", String.valueOf(System.currentTimeMillis()));
                return ok(init);
            case "user/register":
            case "user/platformRegister":
                if (find(form.get("account")) != null) {
                    return fail(1003, "账号已存在");
                }
                account = create(form.get("account"), form.get("password"), form.get("uuid"));
                return signIn(account);
            case "user/login":
                account = find(form.get("account"));
                if (account == null) {
                    return fail(1001, "账号不存在");
                }
                return account.password.equals(form.get("password")) ? signIn(account) : fail(1002, "账号或密码错误");
            case "user/autoLogin":
                return me == null ? fail(1004, "登录已过期，请重新登录") : signIn(me);
            case "user/displaceToken":
            case "user/hwyLogin":
                account = accounts.get(form.containsKey("openId") ? form.get("openId") : form.get("uid"));
                String token = form.containsKey("hwyToken") ? form.get("hwyToken") : form.get("token");
                return account != null && account.uid.equals(tokens.get(token)) ? signIn(account) : fail(1004, "登录已过期，请重新登录");
            case "user/tryPlay":
                for (Account guest : accounts.values()) {
                    if (guest.pp.startsWith("游客") && guest.uuid.equals(form.get("uuid"))) {
                        return signIn(guest);
                    }
                }
                return signIn(create("游客" + nextUid, "", form.get("uuid")));
            case "user/tryChange":
                if (me == null || !me.pp.startsWith("游客")) {
                    return fail(1006, "不是游客账号");
                }
                if (find(form.get("account")) != null) {
                    return fail(1003, "账号已存在");
                }
                me.pp = form.get("account");
                me.password = form.get("password");
                return signIn(me);
            case "user/accountList": {
                List<Object> list = new ArrayList<>();
                for (Account each : accounts.values()) {
                    if (each.uuid.equals(form.get("uuid"))) {
                        list.add(passport(each, null));
                    }
                }
                JSONObject obj = new JSONObject();
                obj.put("list", list);
                return ok(obj);
            }
            case "sms/info":
                return ok(obj("number", "10690000"));
            case "sms/bindCode":
                codes.put(form.get("mobile"), String.format("%06d", random.nextInt(1000000)));
                return ok(new JSONObject());
            case "user/mobileLogin":
                if (!form.get("code").equals(codes.remove(form.get("mobile")))) {
                    return fail(1005, "验证码错误");
                }
                account = find(form.get("mobile"));
                if (account == null) {
                    account = create(form.get("mobile"), "", form.get("uuid"));
                    account.mobile = form.get("mobile");
                }
                return signIn(account);
            case "user/info":
                if (me == null) {
                    return fail(1004, "登录已过期，请重新登录");
                }
                JSONObject info = obj("bindMobile", mask(me.mobile));
                info.put("email", me.email);
                return ok(info);
            case "user/bindPhone":
                if (me == null || !form.get("code").equals(codes.remove(form.get("mobile")))) {
                    return fail(1005, "验证码错误");
                }
                me.mobile = form.get("mobile");
                return ok(new JSONObject());
            case "sms/unbindCode":
                if (me == null || me.mobile.isEmpty()) {
                    return fail(1007, "未绑定手机");
                }
                codes.put(me.mobile, String.format("%06d", random.nextInt(1000000)));
                return ok(new JSONObject());
            case "user/unbindPhone":
                if (me == null || !form.get("code").equals(codes.remove(me.mobile))) {
                    return fail(1005, "验证码错误");
                }
                me.mobile = "";
                return ok(new JSONObject());
            case "user/findPwdOption":
                account = find(form.get("account"));
                if (account == null) {
                    return fail(1001, "账号不存在");
                }
                JSONObject option = obj("mobile", mask(account.mobile));
                option.put("email", account.email);
                option.put("pp", account.pp);
                return ok(option);
            case "sms/findPwdCode":
            case "email/findPwdCode":
                account = find(form.get("account"));
                boolean sms = path.startsWith("sms");
                if (account == null || (sms ? account.mobile : account.email).isEmpty()) {
                    return fail(1007, "未绑定");
                }
                String key = Long.toHexString(random.nextLong());
                String address = sms ? account.mobile : account.email;
                findKeys.put(key, address);
                String old = codes.put(address, String.format("%06d", random.nextInt(1000000)));
                if (old != null) {
                    oldCodes.put(address, old);
                }
                return ok(obj(sms ? "mobileKey" : "emailKey", key + "|" + (sms ? mask(account.mobile) : account.email)));
            case "user/resetPwd":
                // The key tells the phone or email the code went to; a resend makes the last code expire.
                String sentTo = findKeys.get(form.get("key").split("\\|")[0]);
                account = sentTo == null ? null : find(sentTo);
                if (account != null && form.get("code").equals(oldCodes.get(sentTo))) {
                    return fail(1010, "验证码已过期，请重新获取");
                }
                if (account == null || !form.get("code").equals(codes.get(sentTo))) {
                    return fail(1005, "验证码错误");
                }
                if (!form.get("password").isEmpty()) {
                    account.password = form.get("password");
                    codes.remove(sentTo);
                    oldCodes.remove(sentTo);
                }
                return ok(new JSONObject());
            // The account centre (the ID number's age gives the authType).
            case "user/centerInfo":
                if (me == null) {
                    return fail(1004, "登录已过期，请重新登录");
                }
                JSONObject center = obj("pp", me.pp);
                center.put("mobile", mask(me.mobile));
                center.put("email", me.email);
                center.put("authType", me.authType);
                center.put("pwdFlag", me.password.isEmpty() ? "0" : "1");
                return ok(center);
            case "email/bindCode":
                if (me == null) {
                    return fail(1004, "登录已过期，请重新登录");
                }
                codes.put(form.get("email"), String.format("%06d", random.nextInt(1000000)));
                return ok(new JSONObject());
            case "user/bindEmail":
                if (me == null || !form.get("code").equals(codes.remove(form.get("email")))) {
                    return fail(1005, "验证码错误");
                }
                me.email = form.get("email");
                return ok(obj("email", me.email));
            case "user/bindIdCard": {
                String id = form.get("identity");
                if (me == null || id == null || !id.matches("\\d{17}[\\dXx]")) {
                    return fail(1010, "身份证号码无效");
                }
                LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                int age = Period.between(birth, LocalDate.now()).getYears();
                // The levels the channel reads: "1" an adult, "2" a minor from 8, "0" a child under 8 (YOUNG).
                me.authType = age >= 18 ? "1" : age >= 8 ? "2" : "0";
                me.authState = "1";
                me.realName = form.get("realName");
                me.identity = id;
                JSONObject auth = obj("authType", me.authType);
                auth.put("authState", me.authState);
                return ok(auth);
            }
            case "user/idInfo":
                if (me == null || me.identity.isEmpty()) {
                    return fail(1012, "未实名认证");
                }
                JSONObject idInfo = obj("realName", "*" + me.realName.substring(1));
                idInfo.put("identity", me.identity.substring(0, 4) + "**********" + me.identity.substring(14));
                return ok(idInfo);
            case "user/setPwd":
                if (me == null || !me.password.isEmpty()) {
                    return fail(1011, "该账号已设置密码");
                }
                me.password = form.get("password");
                return ok(new JSONObject());
            case "biz/gameLogin":
                if (me == null) {
                    return fail(1004, "登录已过期，请重新登录");
                }
                me.role.clear();
                for (String field : new String[]{"serverId", "serverName", "roleId", "roleName", "roleLevel", "partyId", "partyName", "profession"}) {
                    me.role.put(field, form.get(field));
                }
                return ok(new JSONObject());
            // Phone login code (resending while a code is unused needs the image check), the image
            // check, one-key registration once the device's SMS has come (receiveSms)
            case "sms/loginCode":
                String mobile = form.get("mobile");
                if (codes.containsKey(mobile)) {
                    return fail(14001, captcha(() -> {
                        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                        return "";
                    }));
                }
                codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                return ok(new JSONObject());
            case "captcha/image":
                if (!captchas.containsKey(form.get("imgKey"))) {
                    return fail(1009, "图片验证码已过期");
                }
                captchas.get(form.get("imgKey")).answer = String.format("%04d", random.nextInt(10000));
                return ok(obj("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/captcha/picture?imgKey=" + form.get("imgKey")));
            case "captcha/check": {
                Captcha captcha = captchas.get(form.get("imgKey"));
                if (captcha == null) {
                    return fail(1009, "图片验证码已过期");
                }
                if (!form.get("code").equals(captcha.answer)) {
                    return fail(1008, "图片验证码错误");
                }
                captchas.remove(form.get("imgKey"));
                return ok(obj("result", captcha.then.get()));
            }
            case "user/oneKeyRegister":
                account = accounts.get(oneKey.remove(form.get("uuid")));
                return account == null ? fail(2001, "短信尚未到达") : signIn(account);
            // The charge check's real-name state of the account
            case "user/authInfo":
                return me == null ? fail(1004, "登录已过期，请重新登录") : ok(obj("authState", me.authState));
            // The role's welfare: its home page, and the red point once the role has the level
            // of the first reward (WELFARE_LEVEL)
            case "api/v1/sdk/ad.json":
                if (me == null) {
                    return fail(1004, "登录已过期，请重新登录");
                }
                if (!("," + switches.get("benefitGameIds") + ",").contains("," + form.get("gameId") + ",")) {
                    return fail(1013, "该游戏没有福利");
                }
                JSONObject welfare = obj("homeUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/welfare/home?gameId="
                        + form.get("gameId") + "&roleId=" + form.get("roleId"));
                String level = form.get("roleLevel");
                welfare.put("redLabel", level != null && level.matches("\\d{1,6}") && Integer.parseInt(level) >= WELFARE_LEVEL ? "1" : "0");
                return ok(welfare);
            default:
                return fail(404, "no such call: " + path);
        }
    }

    /** The level of the first welfare reward. */
    private static final int WELFARE_LEVEL = 10;

    /** A new image check whose right answer goes on with the request (then), its imgKey. */
    private String captcha(Supplier<String> then) {
        String key = Long.toHexString(random.nextLong());
        Captcha captcha = new Captcha();
        captcha.then = then;
        captchas.put(key, captcha);
        return key;
    }

    /** 3x5 pixel digits, a row of 3 bits each from the top. */
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    /** The check's answer drawn as a PNG, 4 pixels a dot. */
    private void picture(HttpExchange exchange, String imgKey) throws IOException {
        String answer;
        synchronized (this) {
            answer = captchas.containsKey(imgKey) ? captchas.get(imgKey).answer : "";
        }
        BufferedImage image = new BufferedImage(answer.length() * 16 + 4, 28, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int dx = (x - 4) / 4, dy = (y - 4) / 4, digit = x < 4 ? -1 : dx / 4;
                boolean ink = digit >= 0 && digit < answer.length() && dx % 4 < 3 && y >= 4 && dy < 5
                        && (DIGITS[answer.charAt(digit) - '0'] >> (14 - dy * 3 - dx % 4) & 1) == 1;
                image.setRGB(x, y, ink ? 0x203080 : 0xF0F0F0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(answer.isEmpty() ? 404 : 200, png.size());
        try (OutputStream os = exchange.getResponseBody()) {
            png.writeTo(os);
        }
    }

    private Account find(String name) {
        for (Account account : accounts.values()) {
            if (account.pp.equals(name) || (!account.mobile.isEmpty() && account.mobile.equals(name)) || (!account.email.isEmpty() && account.email.equals(name))) {
                return account;
            }
        }
        return null;
    }

    private Account create(String pp, String password, String uuid) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.pp = pp;
        account.password = password;
        account.uuid = uuid == null ? "" : uuid;
        accounts.put(account.uid, account);
        return account;
    }

    /** A fresh token for the account (its earlier ones stop working). */
    private JSONObject signIn(Account account) {
        tokens.values().removeIf(account.uid::equals);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, account.uid);
        return ok(passport(account, token));
    }

    private static JSONObject passport(Account account, String token) {
        JSONObject passport = obj("uid", account.uid);
        passport.put("token", token);
        passport.put("pp", account.pp);
        passport.put("mobile", account.mobile.isEmpty() ? null : account.mobile);
        passport.put("authType", account.authType);
        passport.put("authState", account.authState);
        return passport;
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject json = new JSONObject();
        json.put(key, value);
        return json;
    }

    private static JSONObject ok(JSONObject obj) {
        JSONObject reply = new JSONObject();
        reply.put("code", 0);
        reply.put("msg", "");
        reply.put("obj", obj);
        return reply;
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("obj", new JSONObject());
        return reply;
    }
}
