// Local replacement of the app's backend, WebSocket push server and trace store: the in-memory data and the API's rules.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The API's data (seeded from seed.json) and its rules. Every action answers from the store and the
 * request: call() returns the envelope's body or throws ApiException (rspCode, rspMsg).
 */
class Store {

    static final int PAGE_SIZE = 5;
    static final int DRIVER = 1, OTHER = 2, GOODS = 3;

    static class ApiException extends RuntimeException {
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final List<JSONObject> suppliers, accounts, drivers, others, goods, subjects, orders, cars, messages;
    private final List<String> banners;
    private final JSONObject service, agreements;
    /** Uploaded and seeded files by relative path: bytes and content type. */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    /** token → {role, member id}. */
    private final Map<String, int[]> tokens = new HashMap<>();
    /** "role:phone" → code sent; phone → the last code sent to it in any role. */
    private final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 9000;

    volatile String version;
    /** "http://127.0.0.1:PORT/": the prefix of the absolute URLs the server hands out. */
    String base = "";
    Push push;

    Store() {
        JSONObject seed;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/seed.json not readable", e);
        }
        suppliers = rows(seed, "suppliers");
        accounts = rows(seed, "accounts");
        drivers = rows(seed, "drivers");
        others = rows(seed, "others");
        goods = rows(seed, "goods");
        subjects = rows(seed, "subjects");
        orders = rows(seed, "orders");
        cars = rows(seed, "cars");
        messages = rows(seed, "messages");
        banners = seed.getJSONArray("banners").toJavaList(String.class);
        service = seed.getJSONObject("service");
        agreements = seed.getJSONObject("agreements");
        for (String path : seed.getJSONArray("images").toJavaList(String.class)) {
            files.put(path, StubServer.png(path));
            fileTypes.put(path, "image/png");
        }
        version = System.getProperty("stub.version", "1.0.0");
    }

    private static List<JSONObject> rows(JSONObject seed, String key) {
        return new ArrayList<>(seed.getJSONArray(key).toJavaList(JSONObject.class));
    }

    // ---------------------------------------------------------------- dispatch

    synchronized Object call(String ctl, String action, JSONObject p) {
        if (ctl.equals("Login")) {
            return login(action, p);
        }
        int role = ctl.equals("SubjectDriver") ? DRIVER : ctl.equals("OtherUser") ? OTHER : ctl.equals("GoodsUser") ? GOODS : 0;
        if (role == 0) {
            throw new ApiException(1, "接口不存在");
        }
        if (action.equals("sendPwdSms")) {
            return sendPwdSms(role, p.getString("phone"));
        }
        if (action.equals("findPassword")) {
            return findPassword(role, p.getString("phone"), p.getString("code"), p.getString("password"));
        }
        JSONObject me = member(role, p.getString("token"));
        switch (action) {
            case "message_list": return messageList(role, me, p.getIntValue("page"));
            case "read_message": mine(role, me, p.getIntValue("message_id")).put("is_read", 1); return new JSONObject();
            case "delete_message": messages.remove(mine(role, me, p.getIntValue("message_id"))); return new JSONObject();
            case "service_info": return new JSONObject(service);
            case "log_out": tokens.remove(p.getString("token")); return new JSONObject();
            default:
        }
        switch (role) {
            case DRIVER: return driver(action, me, p);
            case OTHER: return other(action, me, p);
            default: return goods(action, me, p);
        }
    }

    // ---------------------------------------------------------------- Login

    private Object login(String action, JSONObject p) {
        JSONObject body = new JSONObject();
        switch (action) {
            case "driver_login":
            case "other_login":
            case "goods_login": {
                int role = action.startsWith("driver") ? DRIVER : action.startsWith("other") ? OTHER : GOODS;
                String phone = p.getString("phone");
                JSONObject acc = account(role, phone);
                if (acc == null || !acc.getString("password").equals(p.getString("password"))) {
                    throw new ApiException(1, "账号或密码错误");
                }
                JSONArray list = new JSONArray();
                for (JSONObject m : members(role)) {
                    if (!phone.equals(m.getString("phone"))) {
                        continue;
                    }
                    JSONObject row = new JSONObject(true);
                    if (role == GOODS) {
                        JSONObject s = subject(m.getIntValue("subject_id"));
                        row.put("goods_id", m.get("goods_id"));
                        row.put("deveid", s.get("deveid"));
                        row.put("developer", s.get("developer"));
                        row.put("subject_name", s.get("subject_name"));
                        row.put("subject_id", s.get("subject_id"));
                    } else {
                        row.put(role == DRIVER ? "driver_id" : "other_id", m.get(idKey(role)));
                        row.put("supplier", supplier(m.getIntValue("sid")).get("supplier"));
                        row.put("sid", m.get("sid"));
                    }
                    list.add(row);
                }
                body.put(role == DRIVER ? "supplier" : role == OTHER ? "other" : "list", list);
                return body;
            }
            case "driver_token":
            case "other_token":
            case "goods_token": {
                int role = action.startsWith("driver") ? DRIVER : action.startsWith("other") ? OTHER : GOODS;
                JSONObject m = find(members(role), idKey(role), p.getIntValue(idKey(role)));
                if (m == null) {
                    throw new ApiException(1, "账号不存在");
                }
                String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                tokens.put(token, new int[]{role, m.getIntValue(idKey(role))});
                body.put("token", token);
                body.put("name", account(role, m.getString("phone")).getString("name"));
                return body;
            }
            case "get_version":
                body.put("andriod_version", version);
                body.put("andriod_update", base + "apk/app.apk");
                return body;
            case "get_agreement":
                body.put("content", agreements.getString(p.getString("class")));
                return body;
            default:
                throw new ApiException(1, "接口不存在");
        }
    }

    private Object sendPwdSms(int role, String phone) {
        if (account(role, phone) == null) {
            throw new ApiException(1, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(role + ":" + phone, code);
        lastSms.put(phone, code);
        System.out.println("SMS to " + phone + " (role " + role + "): code " + code);
        return new JSONObject();
    }

    private Object findPassword(int role, String phone, String code, String password) {
        JSONObject acc = account(role, phone);
        if (acc == null || code == null || !code.equals(smsCodes.get(role + ":" + phone))) {
            throw new ApiException(1, "验证码错误");
        }
        if (password == null || password.length() < 6 || password.length() > 12) {
            throw new ApiException(1, "密码长度为6-12位");
        }
        acc.put("password", password);
        smsCodes.remove(role + ":" + phone);
        return new JSONObject();
    }

    // ---------------------------------------------------------------- SubjectDriver

    private Object driver(String action, JSONObject me, JSONObject p) {
        int driverId = me.getIntValue("driver_id");
        List<JSONObject> mine = filter(cars, c -> c.getIntValue("driver_id") == driverId);
        JSONObject acc = account(DRIVER, me.getString("phone"));
        JSONObject body = new JSONObject(true);
        switch (action) {
            case "index": {
                body.put("driver_id", String.valueOf(driverId));
                body.put("name", acc.get("name"));
                body.put("is_del", me.getIntValue("is_del"));
                body.put("supplier", supplier(me.getIntValue("sid")).get("supplier"));
                JSONObject trip = currentCar(driverId);
                body.put("data", trip == null ? new JSONObject() : route(trip));
                return body;
            }
            case "bind":
                if (push != null) {
                    push.bind(p.getString("workerman_id"), driverId);
                }
                return body;
            case "user_index":
                body.put("name", acc.get("name"));
                body.put("phone", acc.get("phone"));
                body.put("car_num", acc.get("car_num"));
                body.put("un_read", unread(DRIVER, driverId).size());
                return body;
            case "get_subject": {
                JSONArray list = new JSONArray();
                for (JSONObject s : distinct(mine, c -> subject(order(c.getIntValue("order_id")).getIntValue("subject_id")))) {
                    list.add(pick(s, "subject_id", "subject_name"));
                }
                return list;
            }
            case "get_order": {
                int sid = p.getIntValue("subject_id");
                JSONArray list = new JSONArray();
                for (JSONObject o : distinct(mine, c -> order(c.getIntValue("order_id")))) {
                    if (sid == 0 || o.getIntValue("subject_id") == sid) {
                        list.add(pick(o, "order_id", "order_name"));
                    }
                }
                return list;
            }
            case "get_data": {
                int sid = p.getIntValue("subject_id"), oid = p.getIntValue("order_id");
                BigDecimal total = BigDecimal.ZERO, got = BigDecimal.ZERO, cancelled = BigDecimal.ZERO;
                int count = 0;
                for (JSONObject c : mine) {
                    JSONObject o = order(c.getIntValue("order_id"));
                    if ((sid != 0 && o.getIntValue("subject_id") != sid) || (oid != 0 && o.getIntValue("order_id") != oid)) {
                        continue;
                    }
                    BigDecimal a = dec(c.getString("amount"));
                    count++;
                    total = total.add(a);
                    if (c.getIntValue("status") == 2) {
                        got = got.add(a);
                    } else if (c.getIntValue("status") == 3) {
                        cancelled = cancelled.add(a);
                    }
                }
                body.put("total_car", count);
                body.put("total", num(total));
                body.put("get_car", num(got));
                body.put("cancel_car", num(cancelled));
                return body;
            }
            case "getOrderName": {
                JSONArray list = new JSONArray();
                Set<String> names = new LinkedHashSet<>();
                for (JSONObject c : mine) {
                    names.add(order(c.getIntValue("order_id")).getString("order_name"));
                }
                for (String n : names) {
                    list.add(new JSONObject().fluentPut("order_name", n));
                }
                return list;
            }
            case "car_list": {
                int status = p.getIntValue("status");
                String name = p.getString("order_name"), from = p.getString("start_time"), to = p.getString("end_time");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : byNewest(mine, "start_time")) {
                    String day = c.getString("start_time").substring(0, 10);
                    if ((status != 0 && c.getIntValue("status") != status)
                            || (!empty(name) && !name.equals(order(c.getIntValue("order_id")).getString("order_name")))
                            || (!empty(from) && day.compareTo(from) < 0) || (!empty(to) && day.compareTo(to) > 0)) {
                        continue;
                    }
                    rows.add(carRow(c));
                }
                return page(rows, p.getIntValue("page"));
            }
            case "car_detail":
                return carDetail(car(DRIVER, me, p.getIntValue("car_id")));
            default:
                throw new ApiException(1, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- OtherUser

    private Object other(String action, JSONObject me, JSONObject p) {
        int otherId = me.getIntValue("other_id"), sid = me.getIntValue("sid");
        JSONObject body = new JSONObject(true);
        switch (action) {
            case "index": {
                List<JSONObject> unread = unread(OTHER, otherId);
                body.put("un_read", unread.size());
                body.put("is_message", unread.isEmpty() ? 0 : 1);
                if (!unread.isEmpty()) {
                    JSONObject m = unread.get(0);
                    body.put("title", m.get("title"));
                    body.put("message_id", m.get("message_id"));
                    body.put("message", m.get("content"));
                    body.put("type", m.get("type"));
                    body.put("info_id", m.get("info_id"));
                }
                JSONArray banner = new JSONArray();
                for (String b : banners) {
                    banner.add(new JSONObject().fluentPut("img", base + b));
                }
                body.put("banner", banner);
                return body;
            }
            case "driver_list":
            case "get_driver": {
                JSONArray list = new JSONArray();
                for (JSONObject d : drivers) {
                    if (d.getIntValue("sid") == sid && d.getIntValue("is_del") == 0) {
                        JSONObject acc = account(DRIVER, d.getString("phone"));
                        JSONObject row = new JSONObject(true);
                        row.put("name", acc.get("name"));
                        row.put("number", acc.get("car_num"));
                        row.put("phone", acc.get("phone"));
                        if (action.equals("get_driver")) {
                            row.put("driver_id", d.get("driver_id"));
                        }
                        list.add(row);
                    }
                }
                if (action.equals("get_driver")) {
                    return list;
                }
                body.put("list", list);
                return body;
            }
            case "subject_list": {
                int status = p.getIntValue("status");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject s : byNewest(subjects, "create_time")) {
                    if (s.getIntValue("sid") == sid && (status == 0 || s.getIntValue("status") == status)) {
                        JSONObject row = pick(s, "subject_id", "subject_name", "status", "expect_total", "create_time");
                        row.put("already", num(subjectActual(s)));
                        rows.add(row);
                    }
                }
                return page(rows, p.getIntValue("page"));
            }
            case "subject_detail": {
                JSONObject s = subject(p.getIntValue("subject_id"));
                if (s == null || s.getIntValue("sid") != sid) {
                    throw new ApiException(1, "项目不存在");
                }
                body = pick(s, "subject_name", "other_name1", "other_name2", "other_name3", "developer",
                        "subject_address", "subject_type", "start_time", "end_time", "expect_total");
                body.put("longitude", Double.parseDouble(s.getString("longitude")));
                body.put("latitude", Double.parseDouble(s.getString("latitude")));
                body.put("actually_amount", num(subjectActual(s)));
                body.put("img", urls(s.getJSONArray("img")));
                return body;
            }
            case "order_list": {
                int status = p.getIntValue("status"), subjectId = p.getIntValue("subject_id");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject o : byNewest(orders, "create_time")) {
                    if (subject(o.getIntValue("subject_id")).getIntValue("sid") == sid
                            && (subjectId == 0 || o.getIntValue("subject_id") == subjectId)
                            && (status == 0 || o.getIntValue("status") == status)) {
                        JSONObject row = orderRow(o);
                        row.put("order_complete", o.get("order_complete"));
                        row.put("subject_id", o.get("subject_id"));
                        row.put("subject_name", subject(o.getIntValue("subject_id")).get("subject_name"));
                        coordinates(o, row);
                        rows.add(row);
                    }
                }
                return page(rows, p.getIntValue("page"));
            }
            case "car_list": {
                JSONObject o = order(OTHER, me, p.getIntValue("order_id"));
                return carList(o, p.getIntValue("status"), p.getIntValue("page"));
            }
            case "order_detail":
                return orderDetail(order(OTHER, me, p.getIntValue("order_id")), false);
            case "order_complete": {
                JSONObject o = order(OTHER, me, p.getIntValue("order_id"));
                if (empty(p.getString("remark"))) {
                    throw new ApiException(1, "申请备注不能为空");
                }
                JSONArray records = o.getJSONArray("complete_record");
                if (o.getIntValue("status") != 2) {
                    throw new ApiException(1, "该需求已完成");
                }
                if (!records.isEmpty() && records.getJSONObject(0).getIntValue("status") == 0) {
                    throw new ApiException(1, "已提交申请,请等待收货方审核");
                }
                JSONObject r = new JSONObject(true);
                r.put("record_id", ++nextId);
                r.put("status", 0);
                r.put("remark", p.getString("remark"));
                r.put("img", str(p.getString("img")));
                r.put("create_time", now());
                r.put("goods_user", "");
                r.put("refuse_reason", "");
                r.put("refuse_img", "");
                r.put("refuse_time", "");
                records.add(0, r);
                return body;
            }
            case "certificate": {
                JSONObject o = order(OTHER, me, p.getIntValue("order_id"));
                JSONArray paths = p.getJSONArray("certificate");
                if (paths == null || paths.isEmpty()) {
                    throw new ApiException(1, "请上传图片");
                }
                o.put("certificate", new JSONArray(new ArrayList<>(paths)));
                return body;
            }
            case "car_detail":
                return carDetail(car(OTHER, me, p.getIntValue("car_id")));
            case "cancel_car": {
                JSONObject c = car(OTHER, me, p.getIntValue("car_id"));
                if (c.getIntValue("status") != 1) {
                    throw new ApiException(1, "该车次不在运输中");
                }
                if (empty(p.getString("refuse_reason"))) {
                    throw new ApiException(1, "请输入撤回原因");
                }
                c.put("status", 3);
                c.put("refuse_reason", p.getString("refuse_reason"));
                c.put("end_time", now());
                if (push != null) {
                    push.send(c.getIntValue("driver_id"), new JSONObject().fluentPut("get_goods", 2));
                }
                return body;
            }
            case "driver_name": {
                JSONObject o = order(OTHER, me, p.getIntValue("order_id"));
                return tracked(c -> c.getIntValue("order_id") == o.getIntValue("order_id"));
            }
            case "get_subject": {
                JSONArray list = new JSONArray();
                for (JSONObject s : subjects) {
                    if (s.getIntValue("sid") == sid && s.getIntValue("status") == 1) {
                        list.add(pick(s, "subject_id", "subject_name"));
                    }
                }
                return list;
            }
            case "get_order": {
                int subjectId = p.getIntValue("subject_id");
                JSONArray list = new JSONArray();
                for (JSONObject o : orders) {
                    if (o.getIntValue("status") == 2 && subject(o.getIntValue("subject_id")).getIntValue("sid") == sid
                            && (subjectId == 0 || o.getIntValue("subject_id") == subjectId)) {
                        list.add(pick(o, "order_id", "order_name"));
                    }
                }
                return list;
            }
            case "get_model": {
                JSONArray list = new JSONArray();
                for (Object m : order(OTHER, me, p.getIntValue("order_id")).getJSONArray("models")) {
                    list.add(((JSONObject) m).getString("model"));
                }
                return list;
            }
            case "add_car":
                return addCar(me, p);
            default:
                throw new ApiException(1, "接口不存在");
        }
    }

    private Object addCar(JSONObject me, JSONObject p) {
        JSONObject o = order(OTHER, me, p.getIntValue("order_id"));
        if (o.getIntValue("status") != 2) {
            throw new ApiException(1, "该需求已完成");
        }
        JSONObject d = find(drivers, "driver_id", p.getIntValue("driver_id"));
        if (d == null || d.getIntValue("sid") != me.getIntValue("sid") || d.getIntValue("is_del") != 0) {
            throw new ApiException(1, "请选择车辆");
        }
        String model = p.getString("model");
        boolean known = false;
        for (Object m : o.getJSONArray("models")) {
            known |= ((JSONObject) m).getString("model").equals(model);
        }
        if (!known) {
            throw new ApiException(1, "请选择型号");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.getString("amount").trim());
        } catch (RuntimeException e) {
            throw new ApiException(1, "请输入正确的方量");
        }
        if (amount.signum() <= 0) {
            throw new ApiException(1, "请输入正确的方量");
        }
        if (currentCar(d.getIntValue("driver_id")) != null) {
            throw new ApiException(1, "该司机正在运输中");
        }
        JSONObject c = new JSONObject(true);
        c.put("car_id", ++nextId);
        c.put("order_id", o.get("order_id"));
        c.put("driver_id", d.get("driver_id"));
        c.put("number", "CC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + nextId);
        c.put("model", model);
        c.put("amount", num(amount));
        c.put("status", 1);
        c.put("start_time", now());
        c.put("end_time", "");
        c.put("actually_amount", "");
        c.put("remark", str(p.getString("remark")));
        c.put("amount_pic", "");
        c.put("refuse_reason", "");
        c.put("refuse_img", "");
        cars.add(c);
        if (push != null) {
            push.send(d.getIntValue("driver_id"), route(c));
        }
        return new JSONObject().fluentPut("car_id", c.get("car_id"));
    }

    // ---------------------------------------------------------------- GoodsUser

    private Object goods(String action, JSONObject me, JSONObject p) {
        int subjectId = me.getIntValue("subject_id");
        JSONObject body = new JSONObject(true);
        switch (action) {
            case "order_list": {
                int status = p.getIntValue("status");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject o : byNewest(orders, "create_time")) {
                    if (o.getIntValue("subject_id") == subjectId && (status == 0 || o.getIntValue("status") == status)) {
                        rows.add(orderRow(o));
                    }
                }
                return page(rows, p.getIntValue("page"));
            }
            case "order_detail":
                return orderDetail(order(GOODS, me, p.getIntValue("order_id")), true);
            case "is_accept": {
                JSONObject o = order(GOODS, me, p.getIntValue("order_id"));
                JSONObject r = null;
                for (Object x : o.getJSONArray("complete_record")) {
                    if (((JSONObject) x).getIntValue("record_id") == p.getIntValue("record_id")) {
                        r = (JSONObject) x;
                    }
                }
                int status = p.getIntValue("status");
                if (r == null || r.getIntValue("status") != 0) {
                    throw new ApiException(1, "该申请已处理");
                }
                if (status == 2 && empty(p.getString("refuse_reason"))) {
                    throw new ApiException(1, "驳回理由不能为空");
                }
                r.put("status", status);
                r.put("goods_user", account(GOODS, me.getString("phone")).get("name"));
                r.put("refuse_reason", status == 2 ? p.getString("refuse_reason") : "");
                r.put("refuse_img", status == 2 ? str(p.getString("refuse_img")) : "");
                r.put("refuse_time", now());
                if (status == 1) {
                    o.put("status", 3);
                    o.put("order_complete", 1);
                    o.put("end_time", now());
                }
                return body;
            }
            case "car_list": {
                int orderId = p.getIntValue("order_id");
                List<JSONObject> rows = new ArrayList<>();
                int status = p.getIntValue("status");
                for (JSONObject c : byNewest(cars, "start_time")) {
                    JSONObject o = order(c.getIntValue("order_id"));
                    if (o.getIntValue("subject_id") == subjectId && (orderId == 0 || o.getIntValue("order_id") == orderId)
                            && (status == 0 || c.getIntValue("status") == status)) {
                        // the receiver's truck rows also lead to its tracking map
                        JSONObject row = carRow(c);
                        row.put("driver_id", c.get("driver_id"));
                        coordinates(o, row);
                        rows.add(row);
                    }
                }
                return page(rows, p.getIntValue("page"));
            }
            case "car_detail":
                return carDetail(car(GOODS, me, p.getIntValue("car_id")));
            case "driver_name":
                return tracked(c -> order(c.getIntValue("order_id")).getIntValue("subject_id") == subjectId);
            case "get_goods": {
                JSONObject c = car(GOODS, me, p.getIntValue("car_id"));
                int status = p.getIntValue("status");
                if (c.getIntValue("status") != 1) {
                    throw new ApiException(1, "该车次不在运输中");
                }
                if (status == 2) {
                    String actual = p.getIntValue("is_right") == 1 && empty(p.getString("actually_amount"))
                            ? c.getString("amount") : p.getString("actually_amount");
                    BigDecimal a;
                    try {
                        a = new BigDecimal(str(actual).trim());
                    } catch (RuntimeException e) {
                        throw new ApiException(1, "请输入实际收货方量");
                    }
                    if (a.signum() < 0 || a.compareTo(new BigDecimal(100)) >= 0) {
                        throw new ApiException(1, "方量不能大于100");
                    }
                    c.put("actually_amount", num(a));
                    c.put("amount_pic", str(p.getString("amount_pic")));
                } else {
                    if (empty(p.getString("refuse_reason"))) {
                        throw new ApiException(1, "请输入拒收原因");
                    }
                    c.put("refuse_reason", p.getString("refuse_reason"));
                    c.put("refuse_img", str(p.getString("refuse_img")));
                }
                c.put("status", status);
                c.put("end_time", now());
                if (push != null) {
                    push.send(c.getIntValue("driver_id"), new JSONObject().fluentPut("get_goods", status == 2 ? 1 : 2));
                }
                return body;
            }
            default:
                throw new ApiException(1, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- shared pieces

    private JSONObject messageList(int role, JSONObject me, int page) {
        int owner = me.getIntValue(idKey(role));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : byNewest(filter(messages, m -> m.getIntValue("role") == role && m.getIntValue("owner") == owner), "create_time")) {
            rows.add(pick(m, "message_id", "type", "info_id", "title", "content", "is_read", "create_time"));
        }
        JSONObject body = page(rows, page);
        if (role == GOODS) {
            // the receiver's home reads its badge from here
            body.put("un_read", unread(role, owner).size());
        }
        return body;
    }

    private List<JSONObject> unread(int role, int owner) {
        return byNewest(filter(messages, m -> m.getIntValue("role") == role && m.getIntValue("owner") == owner
                && m.getIntValue("is_read") == 0), "create_time");
    }

    private JSONObject mine(int role, JSONObject me, int messageId) {
        JSONObject m = find(messages, "message_id", messageId);
        if (m == null || m.getIntValue("role") != role || m.getIntValue("owner") != me.getIntValue(idKey(role))) {
            throw new ApiException(1, "消息不存在");
        }
        return m;
    }

    private JSONObject orderRow(JSONObject o) {
        JSONObject row = pick(o, "order_id", "order_name", "status", "amount", "start_time");
        row.put("actually_amount", num(orderActual(o)));
        return row;
    }

    private JSONObject orderDetail(JSONObject o, boolean forGoods) {
        JSONObject s = subject(o.getIntValue("subject_id"));
        JSONObject body = pick(o, "order_name", "create_time", "special_remark", "amount");
        body.put("subject_name", s.get("subject_name"));
        if (forGoods) {
            body.put("subject_time", s.get("start_time"));
        } else {
            body.put("start_time", o.get("start_time"));
            body.put("end_time", o.get("end_time"));
            coordinates(o, body);
        }
        body.put("actually_amount", num(orderActual(o)));
        JSONArray model = new JSONArray();
        for (Object x : o.getJSONArray("models")) {
            JSONObject m = (JSONObject) x;
            BigDecimal done = BigDecimal.ZERO;
            for (JSONObject c : cars) {
                if (c.getIntValue("order_id") == o.getIntValue("order_id") && c.getIntValue("status") == 2
                        && c.getString("model").equals(m.getString("model"))) {
                    done = done.add(dec(c.getString("actually_amount")));
                }
            }
            model.add(new JSONObject(true).fluentPut("model", m.get("model")).fluentPut("amount", m.get("amount"))
                    .fluentPut("complete_amount", num(done)));
        }
        body.put("model", model);
        body.put("complete_record", o.getJSONArray("complete_record"));
        body.put("modelCertificate", urls(o.getJSONArray("certificate")));
        return body;
    }

    private JSONObject carList(JSONObject o, int status, int page) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : byNewest(cars, "start_time")) {
            if (c.getIntValue("order_id") == o.getIntValue("order_id") && (status == 0 || c.getIntValue("status") == status)) {
                rows.add(carRow(c));
            }
        }
        return page(rows, page);
    }

    private JSONObject carRow(JSONObject c) {
        JSONObject row = pick(c, "car_id", "number", "status", "start_time", "end_time", "amount", "actually_amount",
                "refuse_reason");
        row.put("driver", driverAccount(c).get("name"));
        return row;
    }

    private JSONObject carDetail(JSONObject c) {
        JSONObject o = order(c.getIntValue("order_id"));
        JSONObject acc = driverAccount(c);
        JSONObject body = pick(c, "number", "model", "start_time", "amount", "remark", "status", "end_time",
                "actually_amount", "amount_pic", "refuse_reason", "refuse_img");
        body.put("subject_name", subject(o.getIntValue("subject_id")).get("subject_name"));
        body.put("order_name", o.get("order_name"));
        body.put("start_address", supplierOf(o).get("address"));
        body.put("end_address", subject(o.getIntValue("subject_id")).get("subject_address"));
        body.put("driver", acc.get("name"));
        body.put("car_num", acc.get("car_num"));
        body.put("driver_phone", acc.get("phone"));
        return body;
    }

    /** The trip object of SubjectDriver/index's data and of the WebSocket push. */
    private JSONObject route(JSONObject c) {
        JSONObject o = order(c.getIntValue("order_id"));
        JSONObject s = subject(o.getIntValue("subject_id")), sup = supplierOf(o);
        JSONObject r = new JSONObject(true);
        r.put("start_address", sup.get("address"));
        r.put("end_address", s.get("subject_address"));
        r.put("start_longitude", sup.getString("longitude"));
        r.put("start_latitude", sup.getString("latitude"));
        r.put("end_longitude", s.getString("longitude"));
        r.put("end_latitude", s.getString("latitude"));
        r.put("order_name", o.get("order_name"));
        r.put("model", c.get("model"));
        r.put("amount", c.get("amount"));
        return r;
    }

    /** driver_name: the drivers of the in-transit cars that pass the test. */
    private JSONArray tracked(Predicate<JSONObject> test) {
        JSONArray list = new JSONArray();
        for (JSONObject c : cars) {
            if (c.getIntValue("status") == 1 && test.test(c)) {
                JSONObject row = new JSONObject(true);
                row.put("driver_id", c.getString("driver_id"));
                row.put("driver", driverAccount(c).get("name"));
                row.put("model", c.get("model"));
                row.put("amount", c.get("amount"));
                list.add(row);
            }
        }
        return list;
    }

    private void coordinates(JSONObject o, JSONObject into) {
        JSONObject s = subject(o.getIntValue("subject_id")), sup = supplierOf(o);
        into.put("longitude", s.getString("longitude"));
        into.put("latitude", s.getString("latitude"));
        into.put("supplier_longitude", sup.getString("longitude"));
        into.put("supplier_latitude", sup.getString("latitude"));
    }

    private BigDecimal orderActual(JSONObject o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject c : cars) {
            if (c.getIntValue("order_id") == o.getIntValue("order_id") && c.getIntValue("status") == 2) {
                sum = sum.add(dec(c.getString("actually_amount")));
            }
        }
        return sum;
    }

    private BigDecimal subjectActual(JSONObject s) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject o : orders) {
            if (o.getIntValue("subject_id") == s.getIntValue("subject_id")) {
                sum = sum.add(orderActual(o));
            }
        }
        return sum;
    }

    private JSONObject currentCar(int driverId) {
        for (JSONObject c : cars) {
            if (c.getIntValue("driver_id") == driverId && c.getIntValue("status") == 1) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- look-ups and scope

    private JSONObject member(int role, String token) {
        int[] t = token == null ? null : tokens.get(token);
        JSONObject m = t == null || t[0] != role ? null : find(members(role), idKey(role), t[1]);
        if (m == null) {
            throw new ApiException(1002, "账户已过期，重新登录");
        }
        return m;
    }

    private List<JSONObject> members(int role) {
        return role == DRIVER ? drivers : role == OTHER ? others : goods;
    }

    private static String idKey(int role) {
        return role == DRIVER ? "driver_id" : role == OTHER ? "other_id" : "goods_id";
    }

    private JSONObject account(int role, String phone) {
        for (JSONObject a : accounts) {
            if (a.getIntValue("role") == role && a.getString("phone").equals(phone)) {
                return a;
            }
        }
        return null;
    }

    private JSONObject driverAccount(JSONObject car) {
        return account(DRIVER, find(drivers, "driver_id", car.getIntValue("driver_id")).getString("phone"));
    }

    private JSONObject supplier(int sid) {
        return find(suppliers, "sid", sid);
    }

    private JSONObject supplierOf(JSONObject order) {
        return supplier(subject(order.getIntValue("subject_id")).getIntValue("sid"));
    }

    private JSONObject subject(int id) {
        return find(subjects, "subject_id", id);
    }

    private JSONObject order(int id) {
        return find(orders, "order_id", id);
    }

    /** An order the member may see: the dispatcher's supplier serves its project, or it is the receiver's project. */
    private JSONObject order(int role, JSONObject me, int id) {
        JSONObject o = order(id);
        if (o == null || !visible(role, me, o)) {
            throw new ApiException(1, "需求不存在");
        }
        return o;
    }

    private JSONObject car(int role, JSONObject me, int id) {
        JSONObject c = find(cars, "car_id", id);
        if (c == null || (role == DRIVER ? c.getIntValue("driver_id") != me.getIntValue("driver_id")
                : !visible(role, me, order(c.getIntValue("order_id"))))) {
            throw new ApiException(1, "车次不存在");
        }
        return c;
    }

    private boolean visible(int role, JSONObject me, JSONObject order) {
        JSONObject s = subject(order.getIntValue("subject_id"));
        return role == OTHER ? s.getIntValue("sid") == me.getIntValue("sid") : s.getIntValue("subject_id") == me.getIntValue("subject_id");
    }

    private static JSONObject find(List<JSONObject> list, String key, int id) {
        for (JSONObject o : list) {
            if (o.getIntValue(key) == id) {
                return o;
            }
        }
        return null;
    }

    private static List<JSONObject> filter(List<JSONObject> list, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JSONObject> distinct(List<JSONObject> list, java.util.function.Function<JSONObject, JSONObject> map) {
        Set<JSONObject> out = new LinkedHashSet<>();
        for (JSONObject o : list) {
            out.add(map.apply(o));
        }
        List<JSONObject> sorted = new ArrayList<>(out);
        sorted.sort(Comparator.comparing(o -> o.getIntValue(o.containsKey("order_id") ? "order_id" : "subject_id")));
        return sorted;
    }

    /** Newest first by a "yyyy-MM-dd HH:mm:ss" field, then by insertion (later first). */
    private static List<JSONObject> byNewest(List<JSONObject> list, String dateKey) {
        List<JSONObject> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        out.sort(Comparator.comparing((JSONObject o) -> o.getString(dateKey)).reversed());
        return out;
    }

    private static JSONObject page(List<JSONObject> rows, int page) {
        int from = Math.max(page, 1) * PAGE_SIZE - PAGE_SIZE;
        JSONArray list = new JSONArray();
        list.addAll(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())));
        return new JSONObject(true).fluentPut("list", list);
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, from.get(k));
        }
        return o;
    }

    private JSONArray urls(JSONArray paths) {
        JSONArray out = new JSONArray();
        for (Object p : paths) {
            out.add(base + p);
        }
        return out;
    }

    private static BigDecimal dec(String s) {
        return empty(s) ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    private static String num(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Keeps an uploaded file and returns its relative path (served back by GET /path). */
    synchronized String upload(String fileName, String type, byte[] bytes) {
        String ext = fileName != null && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) {
            ext = ".jpg";
        }
        String path = "upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + (++nextId) + ext;
        files.put(path, bytes);
        fileTypes.put(path, type != null ? type : "application/octet-stream");
        return path;
    }
}
