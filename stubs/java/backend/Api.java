/*
 * Part of the backend stand-in (a working replacement for the app's server, not that server).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import static backend.Store.arr;
import static backend.Store.b;
import static backend.Store.d;
import static backend.Store.day;
import static backend.Store.format;
import static backend.Store.i;
import static backend.Store.list;
import static backend.Store.money;
import static backend.Store.normalTime;
import static backend.Store.now;
import static backend.Store.num;
import static backend.Store.o;
import static backend.Store.obj;
import static backend.Store.parse;
import static backend.Store.pick;
import static backend.Store.plain;
import static backend.Store.publicCopy;
import static backend.Store.s;
import static backend.Store.toArray;

/**
 * The calls of the backend stand-in: a routing table from call name (the lower-case name of the
 * common.Method field) to a handler working on the {@link Store}. Every answer carries success,
 * message, needLogin and loginFlag (1, or 0 with needLogin for a stale login) plus the data the
 * app's beans read.
 *
 * <p>Tables used: staff, customers, addresses, regions, dictionary, categories, serves,
 * customServes, hoursSubsidies, orders (self-built, with their items), platOrders (dispatched by
 * the platform), platStatuses, messages, subsidies, subsidyRecords, cardRecords, payBeyondTypes,
 * providers, modules, appversion.
 */
class Api {

    interface Handler {
        JsonObject handle(Req r);
    }

    /**
     * The request's parameters; a missing one reads as "".
     */
    static class Req {
        final Map<String, String> p;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return p.containsKey(k);
        }

        int page(String k) {
            int n = (int) num(get(k));
            return n < 1 ? 1 : n;
        }
    }

    /**
     * Thrown when a call's token is not the one issued.
     */
    static class Stale extends RuntimeException {
    }

    static final String STALE_MESSAGE = "登录已失效，请重新登录";
    static final int PAGE = 10;
    static final int CUSTOMER_PAGE = 20;

    private static final List<String> DISPATCH_UNFINISHED = Arrays.asList("yipaidan", "fuwukaishi");
    private static final List<String> DISPATCH_FINISHED = Arrays.asList("fuwuwancheng", "yiqueren", "yipingjia",
            "yiquxiao", "yishixiao", "shenqingtuikuan", "tuikuanyishouli", "yituikuan");
    private static final List<String> SERVED = Arrays.asList("kaishifuwu", "wanchengfuwuJigou", "wanchengfuwuPingtai",
            "weitongguo", "yitongguo");

    private final Store st;
    private final Map<String, Handler> routes = new HashMap<>();

    Api(Store st) {
        this.st = st;
        // sign-in, account, messages, version
        routes.put("sign_in", this::signIn);
        routes.put("sign_out", this::signOut);
        routes.put("modify_password", this::modifyPassword);
        routes.put("modify_phone", this::modifyPhone);
        routes.put("information", this::information);
        routes.put("is_read_message", this::isReadMessage);
        routes.put("serveordermessage_list", this::messageList);
        routes.put("read_message", this::readMessage);
        routes.put("refuse_look_model", this::lookModel);
        routes.put("post_update_version", this::updateVersion);
        routes.put("get_serve_time", this::serveTime);
        routes.put("upload_photo", this::uploadPhoto);
        // platform (dispatched) orders
        routes.put("send_list", this::sendList);
        routes.put("accept_serve_order", this::acceptOrder);
        routes.put("refuse_serve_order", this::refuseOrder);
        routes.put("whether_accept_order", this::whetherAcceptOrder);
        routes.put("refuse_unfinish_list", this::dispatchUnfinished);
        routes.put("refuse_finish_list", this::dispatchFinished);
        routes.put("serveorder_detail", this::dispatchDetail);
        routes.put("serveorder_unexecute", this::dispatchUnexecute);
        routes.put("edit_serveno", this::editServeNo);
        routes.put("serveorder_voice_del", this::dispatchVoiceDelete);
        routes.put("startorder_serveorder", this::dispatchStart);
        routes.put("get_calculate_money", this::dispatchFinish);
        routes.put("get_paybeyond_type", this::payBeyondType);
        routes.put("serveodrder_evaluate", this::dispatchEvaluate);
        // calendar
        routes.put("get_calendar_point", this::calendarPoint);
        routes.put("get_calendar_list", this::calendarList);
        // customers
        routes.put("customer_list", r -> customerList(r, false));
        routes.put("customer_collection_list", r -> customerList(r, true));
        routes.put("customer_collection", r -> collect(r, true));
        routes.put("customer_cancel_collection", r -> collect(r, false));
        routes.put("comefrom_dictionary", this::dictionary);
        routes.put("search_customer", this::searchCustomer);
        routes.put("query_customerhistory", this::customerHistory);
        routes.put("post_interface_action", this::customerAction);
        routes.put("get_service_address", this::serviceAddress);
        routes.put("get_region", this::region);
        routes.put("get_member_addaddress", this::addAddress);
        routes.put("get_member_modifyaddress", this::modifyAddress);
        routes.put("get_member_deladdress", this::deleteAddress);
        // self-built orders
        routes.put("serveorder_list", this::orderList);
        routes.put("search_serveorder", this::searchOrder);
        routes.put("get_order_details", this::orderDetails);
        routes.put("post_create_serveorder", this::createOrder);
        routes.put("have_hourssubsidy", this::haveHoursSubsidy);
        routes.put("query_hourmoney", this::hourMoney);
        routes.put("start_serveorder", this::startOrder);
        routes.put("finsh_serveorder", this::finishOrder);
        routes.put("cancel_serveorder", this::cancelOrder);
        routes.put("review_serveorder", this::reviewOrder);
        routes.put("change_orderstatus", this::changeOrderStatus);
        routes.put("provider_list", this::providerList);
        routes.put("post_update_serve_time", this::updateServeTime);
        routes.put("post_update_totalmoney", r -> updateOrderField(r, "totalMoney"));
        routes.put("post_update_workrnumber", r -> updateOrderField(r, "workrNumber"));
        routes.put("post_update_servicenumber", r -> updateOrderField(r, "serviceNumber"));
        routes.put("delete_serveordervoice", this::orderVoiceDelete);
        routes.put("serveodrder", this::orderEvaluate);
        routes.put("get_serve_category", this::serveCategory);
        routes.put("get_serve_list", this::serveList);
        routes.put("get_save_orderserve", this::addServeItem);
        routes.put("get_customserve_list", this::customServeList);
        routes.put("save_orderserveitem", this::addCustomItem);
        routes.put("update_serveorderitem", this::updateItem);
        routes.put("delete_serveorderitem", this::deleteItem);
        // care cards and subsidies
        routes.put("subsidycard_list", this::cardList);
        routes.put("serveorder_subsidycard_detail", this::cardDetail);
        routes.put("serveorder_cardstatus_list", this::cardStatusList);
        routes.put("serveorder_subsidyinf_status", this::subsidyStatusList);
        routes.put("subsidyinfo_detail", this::subsidyDetail);
        routes.put("choice_subsidy_stype", this::subsidyChoice);
        routes.put("serveorder_stafforder_confirm", this::cardPay);
    }

    /**
     * Answers the call of that name, or null when there is no such call. Calls run one at a time.
     */
    JsonObject call(String name, Map<String, String> params) {
        Handler h = routes.get(name);
        if (h == null) {
            return null;
        }
        synchronized (st) {
            try {
                return h.handle(new Req(params));
            } catch (Stale e) {
                return o("success", false, "needLogin", true, "loginFlag", 0, "message", STALE_MESSAGE);
            }
        }
    }

    Set<String> callNames() {
        return routes.keySet();
    }

    static JsonObject ok(String message) {
        return o("success", true, "needLogin", false, "loginFlag", 1, "message", message);
    }

    static JsonObject fail(String message) {
        return o("success", false, "needLogin", false, "loginFlag", 1, "message", message);
    }

    private static JsonObject listAnswer(JsonArray list) {
        JsonObject answer = ok("");
        answer.add("list", list);
        return answer;
    }

    /**
     * The answer of a list call that sends the given fields of every row of a table.
     */
    private JsonObject tableList(Req r, String table, String... keys) {
        me(r);
        JsonArray list = new JsonArray();
        for (JsonObject row : st.rows(table)) {
            list.add(pick(row, keys));
        }
        return listAnswer(list);
    }

    /**
     * The staff member whose token the call carries.
     */
    private JsonObject me(Req r) {
        String token = r.get("token");
        if (!token.isEmpty()) {
            for (JsonObject staff : st.rows("staff")) {
                if (token.equals(s(staff, "_token"))) {
                    return staff;
                }
            }
        }
        throw new Stale();
    }

    private static <T> List<T> page(List<T> all, int pageNumber, int size) {
        int from = Math.min(all.size(), (pageNumber - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Set<String> csv(String v) {
        Set<String> out = new HashSet<>();
        for (String part : v.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    private static boolean contains(String text, String keyword) {
        return keyword.isEmpty() || text.contains(keyword);
    }

    /**
     * Whether the day of time lies between start and end ("yyyy-MM-dd"), either end open when "".
     */
    private static boolean inRange(String time, String start, String end) {
        String dayOf = day(time);
        String s = start.isEmpty() ? "" : day(start);
        String e = end.isEmpty() ? "" : day(end);
        if (dayOf.isEmpty()) {
            return s.isEmpty() && e.isEmpty();
        }
        return (s.isEmpty() || dayOf.compareTo(s) >= 0) && (e.isEmpty() || dayOf.compareTo(e) <= 0);
    }

    private static Comparator<JsonObject> by(String key) {
        return Comparator.comparing(row -> s(row, key));
    }

    // ------------------------------------------------------------------ sign-in and account

    /**
     * x is the RSA ciphertext of account, password and push id, readable only by the real backend:
     * any non-empty x signs in the first staff account and replaces its token.
     */
    private JsonObject signIn(Req r) {
        if (r.get("x").isEmpty()) {
            return fail("账号或密码错误");
        }
        JsonObject staff = st.rows("staff").get(0);
        String token = UUID.randomUUID().toString().replace("-", "");
        staff.addProperty("_token", token);
        staff.addProperty("_longitude", r.get("longitude"));
        staff.addProperty("_latitude", r.get("latitude"));
        JsonObject answer = ok("登录成功");
        answer.add("entity", o("Id", i(staff, "Id"), "token", token));
        answer.addProperty("isStaff", b(staff, "isStaff"));
        answer.addProperty("singleProject", b(staff, "singleProject"));
        answer.addProperty("areaProjectCode", s(staff, "areaProjectCode"));
        return answer;
    }

    private JsonObject signOut(Req r) {
        me(r).remove("_token");
        return ok("已退出登录");
    }

    /**
     * The token, old and new password travel together as one RSA ciphertext: the stand-in stores
     * the ciphertext as the signed-in account's password record.
     */
    private JsonObject modifyPassword(Req r) {
        JsonObject staff = null;
        for (JsonObject row : st.rows("staff")) {
            if (!s(row, "_token").isEmpty()) {
                staff = row;
                break;
            }
        }
        if (staff == null) {
            throw new Stale();
        }
        if (r.get("x").isEmpty()) {
            return fail("密码修改失败");
        }
        staff.addProperty("_password", r.get("x"));
        return ok("密码修改成功");
    }

    private JsonObject modifyPhone(Req r) {
        JsonObject staff = me(r);
        String phone = r.get("telno");
        if (phone.isEmpty()) {
            return fail("请输入手机号码");
        }
        staff.addProperty("mobilePhone", phone);
        return ok("手机号码修改成功");
    }

    private JsonObject information(Req r) {
        JsonObject staff = me(r);
        JsonObject answer = ok("");
        answer.add("entity", pick(staff, "Id", "name", "sex", "mobilePhone", "photoUrl", "avatarColor", "orgNames",
                "roleNames", "singleProject"));
        return answer;
    }

    private JsonObject updateVersion(Req r) {
        JsonObject version = obj(st.db, "appversion");
        JsonObject answer = ok("");
        answer.add("appversion", pick(version, "versionCode", "url", "isUpdate"));
        return answer;
    }

    private JsonObject serveTime(Req r) {
        me(r);
        JsonObject answer = ok("");
        answer.addProperty("serverTime", now());
        return answer;
    }

    /**
     * filename carries the photo as base64 text (or a path on this machine); a multipart file
     * part arrives here already stored, as its address.
     */
    private JsonObject uploadPhoto(Req r) {
        String value = r.get("filename");
        for (String v : r.p.values()) {
            if (value.isEmpty() && v != null && v.startsWith(st.baseUrl + "/files/")) {
                value = v;
            }
        }
        String address = stored(value);
        if (address == null) {
            return fail("图片上传失败");
        }
        JsonObject answer = ok("上传成功");
        answer.addProperty("photosName", address);
        return answer;
    }

    /**
     * The address of an uploaded file: kept when it is one already, otherwise the base64 text (or
     * the path on this machine) is stored. Null when there is nothing to store.
     */
    private String stored(String value) {
        if (value.isEmpty()) {
            return null;
        }
        if (value.startsWith(st.baseUrl + "/files/")) {
            return value;
        }
        File f = new File(value);
        byte[] data;
        try {
            data = value.length() < 1024 && f.isFile() ? Files.readAllBytes(f.toPath()) : Base64.getMimeDecoder().decode(value);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        return data.length == 0 ? null : st.saveFile(data, value.length() < 1024 && f.isFile() ? f.getName() : null);
    }

    private JsonObject lookModel(Req r) {
        me(r);
        JsonObject modules = obj(st.db, "modules");
        JsonObject answer = ok("");
        for (String group : new String[]{"zijianList", "pingtanList", "otherList"}) {
            List<JsonObject> items = list(arr(modules, group));
            items.sort(Comparator.comparingInt(m -> i(m, "sort")));
            answer.add(group, toArray(items));
        }
        return answer;
    }

    // ------------------------------------------------------------------ messages

    private List<JsonObject> myMessages(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.rows("messages")) {
            if (i(m, "staffId") == i(me, "Id")) {
                out.add(m);
            }
        }
        out.sort(by("sendTime").reversed());
        return out;
    }

    private JsonObject isReadMessage(Req r) {
        JsonObject me = me(r);
        int unread = 0;
        for (JsonObject m : myMessages(me)) {
            if (!b(m, "read")) {
                unread++;
            }
        }
        JsonObject answer = ok("");
        answer.addProperty("orderNotRead", unread);
        answer.addProperty("acceptCount", sendable(me).size());
        return answer;
    }

    private JsonObject messageList(Req r) {
        JsonObject me = me(r);
        List<JsonObject> all = myMessages(me);
        JsonArray list = new JsonArray();
        for (JsonObject m : page(all, r.page("pageNumber"), PAGE)) {
            JsonObject order = i(m, "type") == 2 ? st.row("platOrders", "Id", s(m, "orderId"))
                    : st.row("orders", "Id", s(m, "orderId"));
            JsonObject view = pick(m, "Id", "type", "content", "sendTime", "read");
            view.addProperty("orderDelete", order == null ? 1 : 0);
            view.add("staffServeOrder", o("Id", i(m, "orderId"), "status", order == null ? "" : s(order, "status")));
            list.add(view);
        }
        JsonObject answer = ok("");
        answer.addProperty("totalCount", all.size());
        answer.add("list", list);
        return answer;
    }

    private JsonObject readMessage(Req r) {
        JsonObject me = me(r);
        JsonObject m = st.row("messages", "Id", (long) num(r.get("messageId")));
        if (m == null || i(m, "staffId") != i(me, "Id")) {
            return fail("消息不存在");
        }
        m.addProperty("read", true);
        return ok("");
    }

    // ------------------------------------------------------------------ platform orders

    private JsonObject platStatus(String code) {
        JsonObject names = obj(st.db, "platStatuses");
        List<String> codes = new ArrayList<>(names.keySet());
        return o("Id", codes.indexOf(code) + 1, "code", code, "name", s(names, code));
    }

    private JsonObject platOrder(JsonObject me, String key, String value) {
        JsonObject order = st.row("platOrders", key, value);
        if (order == null || i(order, "staffId") != i(me, "Id")) {
            return null;
        }
        return order;
    }

    private List<JsonObject> myPlatOrders(JsonObject me, List<String> statuses) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : st.rows("platOrders")) {
            if (i(order, "staffId") == i(me, "Id") && statuses.contains(s(order, "status"))) {
                out.add(order);
            }
        }
        return out;
    }

    /**
     * Orders the platform has dispatched to this staff member and that wait for acceptance.
     */
    private List<JsonObject> sendable(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : myPlatOrders(me, Collections.singletonList("paidanzhong"))) {
            if (!refusedBy(order, me)) {
                out.add(order);
            }
        }
        out.sort(by("sendOrderTime").reversed());
        return out;
    }

    private static boolean refusedBy(JsonObject order, JsonObject me) {
        for (JsonElement e : arr(order, "_refusedBy")) {
            if (e.getAsInt() == i(me, "Id")) {
                return true;
            }
        }
        return false;
    }

    private static void addCall(JsonObject order, String comment, String address, String remark) {
        JsonArray calls = arr(order, "callList");
        JsonArray updated = new JsonArray();
        updated.add(o("callRecordcomment", comment, "insertTime", now(), "detailAddress", address, "remark", remark));
        updated.addAll(calls);
        order.add("callList", updated);
    }

    /**
     * The time of the order's present status, as the finished-list rows show it.
     */
    private static String statusTime(JsonObject order) {
        switch (s(order, "status")) {
            case "yishixiao":
                return s(order, "expiredTime");
            case "shenqingtuikuan":
                return s(order, "applyRefundTime");
            case "tuikuanyishouli":
                return s(order, "refundAcceptTime");
            case "yituikuan":
                return s(order, "refundedTime");
            case "yiquxiao":
                return s(order, "canceledTime");
            default:
                return s(order, "fininshOrderTime");
        }
    }

    private JsonObject dispatchRow(JsonObject order) {
        JsonObject row = pick(order, "Id", "orderNumber", "serveTime", "serveName", "serveOptionName", "serveCount",
                "address", "mobilePhone", "fininshOrderTime", "expiredTime", "canceledTime", "refuseOrder",
                "applyRefundTime", "refundAcceptTime", "refundedTime");
        row.add("status", platStatus(s(order, "status")));
        return row;
    }

    /**
     * The asked page of dispatched orders as list rows, with the count of all of them.
     */
    private JsonObject dispatchPage(List<JsonObject> all, Req r, String countKey, String listKey) {
        JsonArray list = new JsonArray();
        for (JsonObject order : page(all, r.page("pageNumber"), PAGE)) {
            list.add(dispatchRow(order));
        }
        JsonObject answer = ok("");
        answer.addProperty(countKey, all.size());
        answer.add(listKey, list);
        return answer;
    }

    private JsonObject sendList(Req r) {
        JsonObject me = me(r);
        List<JsonObject> all = sendable(me);
        JsonArray list = new JsonArray();
        for (JsonObject order : page(all, r.page("pageNumber"), PAGE)) {
            list.add(pick(order, "orderNumber", "sendOrderTime", "serveTime", "serveName", "serveOptionName",
                    "serveCount", "address", "discount", "remark"));
        }
        JsonObject answer = ok("");
        answer.addProperty("acceptCount", all.size());
        answer.add("list", list);
        return answer;
    }

    private JsonObject acceptOrder(Req r) {
        JsonObject me = me(r);
        JsonObject order = platOrder(me, "orderNumber", r.get("orderNumber"));
        if (order == null || !"paidanzhong".equals(s(order, "status")) || refusedBy(order, me)) {
            return fail("该订单已不能接单");
        }
        order.addProperty("status", "yipaidan");
        order.addProperty("acceptOrder", now());
        addCall(order, "已接单", "", "");
        return ok("接单成功");
    }

    private JsonObject refuseOrder(Req r) {
        JsonObject me = me(r);
        JsonObject order = platOrder(me, "orderNumber", r.get("orderNumber"));
        if (order == null || !"paidanzhong".equals(s(order, "status")) || refusedBy(order, me)) {
            return fail("该订单已不能拒单");
        }
        arr(order, "_refusedBy").add(i(me, "Id"));
        order.addProperty("refuseOrder", "服务人员拒绝接单");
        return ok("已拒单");
    }

    private JsonObject whetherAcceptOrder(Req r) {
        JsonObject me = me(r);
        boolean agree = "1".equals(r.get("acceptOrder"));
        me.addProperty("acceptOrder", agree);
        return ok(agree ? "已开启接单" : "已关闭接单");
    }

    private JsonObject dispatchUnfinished(Req r) {
        JsonObject me = me(r);
        List<JsonObject> all = myPlatOrders(me, DISPATCH_UNFINISHED);
        all.sort(by("serveTime"));
        return dispatchPage(all, r, "unfinshCount", "unfinshList");
    }

    /**
     * Finished orders, filtered by orderStatus, keyword and the day of the status time between
     * startDate and endDate when those are sent.
     */
    private JsonObject dispatchFinished(Req r) {
        JsonObject me = me(r);
        String status = r.get("orderStatus");
        String keyword = r.get("keyword");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject order : myPlatOrders(me, DISPATCH_FINISHED)) {
            String text = s(order, "orderNumber") + s(order, "serveName") + s(order, "serveOptionName")
                    + s(order, "address") + s(order, "memberName") + s(order, "mobilePhone");
            if ((status.isEmpty() || status.equals(s(order, "status"))) && contains(text, keyword)
                    && inRange(statusTime(order), r.get("startDate"), r.get("endDate"))) {
                all.add(order);
            }
        }
        all.sort(by("serveTime").reversed());
        return dispatchPage(all, r, "finshCount", "finshList");
    }

    private JsonObject dispatchDetail(Req r) {
        JsonObject me = me(r);
        JsonObject order = platOrder(me, "Id", r.get("Id"));
        if (order == null) {
            return fail("订单不存在");
        }
        JsonObject entity = pick(order, "orderNumber", "serveName", "serveOptionName", "serveNo", "voice",
                "voiceLength", "serveCount", "money", "payType", "serveTime", "address", "mobilePhone", "contactMan",
                "remark", "startServeRemark", "startServePhotos", "finishServeRemark", "finishServePhotos");
        entity.add("status", platStatus(s(order, "status")));
        entity.add("member", o("name", s(order, "memberName")));
        for (String k : new String[]{"serveNo", "voice", "remark", "startServeRemark", "startServePhotos",
                "finishServeRemark", "finishServePhotos"}) {
            entity.addProperty(k, s(order, k));
        }
        JsonObject evaluation = obj(order, "evaluation");
        JsonObject answer = ok("");
        answer.add("entity", entity);
        answer.add("entity2", o("beyondOrderNumber", s(order, "beyondOrderNumber"), "partMoney", s(order, "partMoney")));
        answer.add("sorderEvaluation", o("content", s(evaluation, "content"), "score", i(evaluation, "score")));
        answer.add("callList", arr(order, "callList").deepCopy());
        return answer;
    }

    private JsonObject dispatchUnexecute(Req r) {
        JsonObject me = me(r);
        JsonObject order = platOrder(me, "orderNumber", r.get("orderNumber"));
        if (order == null || !"yipaidan".equals(s(order, "status"))) {
            return fail("当前订单状态不能退回");
        }
        order.addProperty("status", "beituihui");
        addCall(order, "被退回", "", "");
        return ok("订单已退回");
    }

    private JsonObject editServeNo(Req r) {
        JsonObject me = me(r);
        JsonObject order = platOrder(me, "orderNumber", r.get("orderNumber"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (r.get("serveNo").isEmpty()) {
            return fail("请输入服务工单号");
        }
        order.addProperty("serveNo", r.get("serveNo"));
        return ok("修改成功");
    }

    private JsonObject dispatchVoiceDelete(Req r) {
        JsonObject me = me(r);
        JsonObject order = platOrder(me, "Id", r.get("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        return clearVoice(order);
    }

    private static JsonObject clearVoice(JsonObject order) {
        order.addProperty("voice", "");
        order.addProperty("voiceLength", 0);
        return ok("删除成功");
    }

    private JsonObject dispatchStart(Req r) {
        JsonObject me = me(r);
        JsonObject order = platOrder(me, "orderNumber", r.get("orderNumber"));
        if (order == null || !"yipaidan".equals(s(order, "status"))) {
            return fail("当前订单状态不能开始服务");
        }
        order.addProperty("status", "fuwukaishi");
        order.addProperty("startOrderService", now());
        order.addProperty("startOrderAddress", r.get("startOrderAddress"));
        order.addProperty("startServeRemark", r.get("startServeRemark"));
        order.addProperty("startServePhotos", r.get("startServePhotos"));
        if (!r.get("serveNo").isEmpty()) {
            order.addProperty("serveNo", r.get("serveNo"));
        }
        addCall(order, "开始服务", r.get("startOrderAddress"), "");
        return ok("已开始服务");
    }

    /**
     * The paid-amount confirmation that completes a started order.
     */
    private JsonObject dispatchFinish(Req r) {
        JsonObject me = me(r);
        JsonObject order = platOrder(me, "orderNumber", r.get("orderNumber"));
        if (order == null || !"fuwukaishi".equals(s(order, "status"))) {
            return fail("当前订单状态不能完成服务");
        }
        if (r.get("serveNo").isEmpty()) {
            return fail("请输入服务工单号");
        }
        String time = now();
        order.addProperty("status", "fuwuwancheng");
        order.addProperty("fininshOrderTime", time);
        for (String k : new String[]{"finshOrderAddress", "orderFinshType", "beyondOrderNumber", "partMoney",
                "realyAcceptMoney", "finishServeRemark", "finishServePhotos", "beyondPayType", "serveNo"}) {
            order.addProperty(k, r.get(k));
        }
        addCall(order, "完成服务", r.get("finshOrderAddress"), "");
        JsonObject answer = ok("提交成功");
        answer.add("entity", o("address", r.get("finshOrderAddress"), "executeTime", time, "createTime",
                s(order, "createTime"), "executePhotos", r.get("finishServePhotos"), "executeContent",
                r.get("finishServeRemark"), "oldManName", s(order, "memberName")));
        return answer;
    }

    private JsonObject payBeyondType(Req r) {
        return tableList(r, "payBeyondTypes", "payCode", "payName", "deletedFlag");
    }

    /**
     * The evaluation the service object speaks for a dispatched order: the recording (base64),
     * its length, a score and a text. A finished or confirmed order becomes evaluated.
     */
    private JsonObject dispatchEvaluate(Req r) {
        JsonObject me = me(r);
        JsonObject order = platOrder(me, "orderNumber", r.get("orderNumber"));
        if (order == null) {
            return fail("订单不存在");
        }
        if (!takeVoice(order, r)) {
            return fail("请录制评价");
        }
        JsonObject evaluation = obj(order, "evaluation");
        evaluation.addProperty("content", r.get("content"));
        evaluation.addProperty("score", (int) num(r.get("score")));
        order.add("evaluation", evaluation);
        String status = s(order, "status");
        if ("fuwuwancheng".equals(status) || "yiqueren".equals(status)) {
            order.addProperty("status", "yipingjia");
            order.addProperty("evaluateOrder", now());
            addCall(order, "已评价", "", "");
        }
        return ok("评价成功");
    }

    /**
     * Stores the evaluation's recording (voice, base64) with its length on the order; false when
     * there is no recording.
     */
    private boolean takeVoice(JsonObject order, Req r) {
        String voice = stored(r.get("voice"));
        if (voice == null) {
            return false;
        }
        order.addProperty("voice", voice);
        order.addProperty("voiceLength", (int) num(r.get("voiceLength")));
        return true;
    }

    // ------------------------------------------------------------------ calendar

    private boolean calendarOrder(JsonObject order, JsonObject me) {
        return i(order, "operatorId") == i(me, "Id") && !"yizuofei".equals(s(order, "status"));
    }

    private boolean calendarPlatOrder(JsonObject order, JsonObject me) {
        String status = s(order, "status");
        return i(order, "staffId") == i(me, "Id") && !"paidanzhong".equals(status) && !"beituihui".equals(status);
    }

    private JsonObject calendarPoint(Req r) {
        JsonObject me = me(r);
        String month = r.get("date").length() >= 7 ? r.get("date").substring(0, 7) : r.get("date");
        Set<String> days = new TreeSet<>();
        for (JsonObject order : st.rows("orders")) {
            if (calendarOrder(order, me) && day(s(order, "serveTime")).startsWith(month)) {
                days.add(day(s(order, "serveTime")));
            }
        }
        for (JsonObject order : st.rows("platOrders")) {
            if (calendarPlatOrder(order, me) && day(s(order, "serveTime")).startsWith(month)) {
                days.add(day(s(order, "serveTime")));
            }
        }
        JsonArray list = new JsonArray();
        for (String d : days) {
            list.add(o("date", d));
        }
        return listAnswer(list);
    }

    private JsonObject calendarList(Req r) {
        JsonObject me = me(r);
        String date = day(r.get("date"));
        if (date.isEmpty()) {
            return fail("日期格式不正确");
        }
        List<JsonObject> self = new ArrayList<>();
        for (JsonObject order : st.rows("orders")) {
            if (calendarOrder(order, me) && date.equals(day(s(order, "serveTime")))) {
                self.add(order);
            }
        }
        self.sort(by("serveTime"));
        JsonArray selfList = new JsonArray();
        for (JsonObject order : self) {
            JsonObject c = customer(order);
            selfList.add(o("Id", i(order, "Id"), "title", "自建订单", "serveTime", s(order, "serveTime"),
                    "address", s(order, "address"), "status", s(order, "status"),
                    "member", o("name", s(c, "name"), "sex", s(c, "sex"), "age", s(c, "age"),
                            "mobilePhone", s(c, "mobilePhone"))));
        }
        List<JsonObject> plat = new ArrayList<>();
        for (JsonObject order : st.rows("platOrders")) {
            if (calendarPlatOrder(order, me) && date.equals(day(s(order, "serveTime")))) {
                plat.add(order);
            }
        }
        plat.sort(by("serveTime"));
        JsonArray platList = new JsonArray();
        for (JsonObject order : plat) {
            JsonObject row = pick(order, "Id", "serveTime", "serveName", "serveOptionName", "serveCount", "mobilePhone");
            row.addProperty("title", "平台派单");
            row.add("status", platStatus(s(order, "status")));
            platList.add(row);
        }
        JsonObject answer = ok("");
        answer.add("selfOrderList", selfList);
        answer.add("platOrderList", platList);
        return answer;
    }

    // ------------------------------------------------------------------ customers

    private JsonObject customer(JsonObject order) {
        return st.row("customers", "Id", s(order, "customerId"));
    }

    private JsonObject homeAddress(JsonObject customer) {
        for (JsonObject a : st.rows("addresses")) {
            if (i(a, "customerId") == i(customer, "Id") && !"service".equals(s(a, "source"))) {
                return a;
            }
        }
        return new JsonObject();
    }

    private List<JsonObject> bookings(JsonObject customer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : st.rows("orders")) {
            if (i(order, "customerId") == i(customer, "Id") && "yixiadan".equals(s(order, "status"))) {
                out.add(order);
            }
        }
        out.sort(by("serveTime"));
        return out;
    }

    private int servedCount(JsonObject customer, String monthPrefix) {
        int n = 0;
        for (JsonObject order : st.rows("orders")) {
            if (i(order, "customerId") == i(customer, "Id") && SERVED.contains(s(order, "status"))
                    && s(order, "serveTime").startsWith(monthPrefix)) {
                n++;
            }
        }
        return n;
    }

    private static boolean collectedBy(JsonObject customer, JsonObject me) {
        for (JsonElement e : arr(customer, "_collectedBy")) {
            if (e.getAsInt() == i(me, "Id")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A customer as ServiceObjectEntity.ObjectEntity reads it.
     */
    private JsonObject customerView(JsonObject c, JsonObject me) {
        JsonObject home = homeAddress(c);
        JsonArray books = new JsonArray();
        for (JsonObject order : bookings(c)) {
            JsonObject staff = st.row("staff", "Id", s(order, "operatorId"));
            books.add(o("serveTime", s(order, "serveTime"), "staffName", s(staff, "name")));
        }
        JsonObject view = pick(c, "Id", "name", "sex", "mobilePhone", "idCard", "subsidyCard");
        view.addProperty("age", s(c, "age"));
        view.addProperty("monthServeCount", servedCount(c, format(new Date(), "yyyy-MM")));
        view.addProperty("historyServeCount", servedCount(c, ""));
        view.addProperty("haveBook", books.size() > 0);
        view.add("bookList", books);
        view.addProperty("collection", collectedBy(c, me));
        view.addProperty("currentProvince", s(home, "province"));
        view.addProperty("currentCity", s(home, "city"));
        view.addProperty("currentCounty", s(home, "county"));
        view.addProperty("currentStreet", s(home, "street"));
        view.addProperty("currentCommunity", s(home, "community"));
        view.addProperty("currentVillage", s(home, "village"));
        view.addProperty("currentAddress", s(home, "detail"));
        return view;
    }

    private JsonObject customerPage(List<JsonObject> all, int pageNumber, JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonObject c : page(all, pageNumber, CUSTOMER_PAGE)) {
            list.add(customerView(c, me));
        }
        JsonObject answer = ok("");
        answer.addProperty("customerSize", String.valueOf(all.size()));
        answer.add("list", list);
        return answer;
    }

    /**
     * All customers, or the staff member's favourites, less those the hide flags and filters
     * (disability level, category and sub-level, certificate date range) leave out.
     */
    private JsonObject customerList(Req r, boolean favouritesOnly) {
        JsonObject me = me(r);
        Set<String> levels = csv(r.get("disableLevel"));
        Set<String> categories = csv(r.get("disableCategory"));
        Set<String> minces = csv(r.get("disableLevelMince"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : st.rows("customers")) {
            if (favouritesOnly && !collectedBy(c, me)
                    || "1".equals(r.get("haveServe")) && servedCount(c, "") > 0
                    || "1".equals(r.get("haveBook")) && !bookings(c).isEmpty()
                    || "1".equals(r.get("bindCard")) && s(c, "subsidyCard").isEmpty()
                    || !levels.isEmpty() && !levels.contains(s(c, "disableLevel"))
                    || !categories.isEmpty() && !categories.contains(s(c, "disableCategory"))
                    || !minces.isEmpty() && !minces.contains(s(c, "disableLevelMince"))
                    || !(r.get("certificateStart").isEmpty() && r.get("certificateEnd").isEmpty())
                    && !inRange(s(c, "certificateDate"), r.get("certificateStart"), r.get("certificateEnd"))) {
                continue;
            }
            all.add(c);
        }
        return customerPage(all, r.page("number"), me);
    }

    private JsonObject collect(Req r, boolean add) {
        JsonObject me = me(r);
        JsonObject c = st.row("customers", "Id", r.get("customerId"));
        if (c == null) {
            return fail("服务对象不存在");
        }
        JsonArray by = arr(c, "_collectedBy");
        if (add == collectedBy(c, me)) {
            return fail(add ? "已收藏该服务对象" : "未收藏该服务对象");
        }
        if (add) {
            by.add(i(me, "Id"));
            return ok("收藏成功");
        }
        JsonArray rest = new JsonArray();
        for (JsonElement e : by) {
            if (e.getAsInt() != i(me, "Id")) {
                rest.add(e);
            }
        }
        c.add("_collectedBy", rest);
        return ok("已取消收藏");
    }

    private JsonObject dictionary(Req r) {
        me(r);
        JsonObject answer = ok("");
        answer.add("list", arr(obj(st.db, "dictionary"), r.get("keyWord")).deepCopy());
        return answer;
    }

    private JsonObject searchCustomer(Req r) {
        JsonObject me = me(r);
        String keyword = r.get("keyword");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : st.rows("customers")) {
            String text = s(c, "name") + "|" + s(c, "mobilePhone") + "|" + s(c, "idCard") + "|" + s(c, "subsidyCard");
            if (!keyword.isEmpty() && text.contains(keyword)) {
                all.add(c);
            }
        }
        return customerPage(all, r.page("number"), me);
    }

    private JsonObject customerHistory(Req r) {
        JsonObject me = me(r);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr(me, "_history")) {
            JsonObject c = st.row("customers", "Id", e.getAsString());
            if (c != null) {
                all.add(c);
            }
        }
        return customerPage(all, 1, me);
    }

    /**
     * A customer the staff member opened: kept at the head of the search history.
     */
    private JsonObject customerAction(Req r) {
        JsonObject me = me(r);
        JsonObject c = st.row("customers", "Id", r.get("customerId"));
        if (c == null) {
            return fail("服务对象不存在");
        }
        JsonArray history = new JsonArray();
        history.add(i(c, "Id"));
        for (JsonElement e : arr(me, "_history")) {
            if (e.getAsInt() != i(c, "Id") && history.size() < 10) {
                history.add(e);
            }
        }
        me.add("_history", history);
        return ok("");
    }

    private JsonObject addressView(JsonObject a) {
        JsonObject view = pick(a, "Id", "source", "province", "provinceCode", "city", "cityCode", "county",
                "countyCode", "street", "streetCode", "community", "communityCode", "village", "detail");
        view.addProperty("address", s(a, "province") + s(a, "city") + s(a, "county") + s(a, "street")
                + s(a, "community") + s(a, "village") + s(a, "detail"));
        return view;
    }

    private JsonObject serviceAddress(Req r) {
        me(r);
        JsonObject c = st.row("customers", "Id", r.get("customerId"));
        if (c == null) {
            return fail("服务对象不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : st.rows("addresses")) {
            if (i(a, "customerId") == i(c, "Id")) {
                rows.add(a);
            }
        }
        // the home address first, then the added ones in the order they were added
        rows.sort(Comparator.comparing((JsonObject a) -> "service".equals(s(a, "source"))).thenComparingInt(a -> i(a, "Id")));
        JsonArray list = new JsonArray();
        for (JsonObject a : rows) {
            list.add(addressView(a));
        }
        return listAnswer(list);
    }

    private JsonObject region(Req r) {
        String parent = r.get("parentRegionCode");
        if (parent.isEmpty() && !r.get("regionName").isEmpty()) {
            JsonObject named = st.row("regions", "regionName", r.get("regionName"));
            parent = named == null ? "-" : s(named, "regionCode");
        }
        if (parent.isEmpty()) {
            return fail("请选择上级地区");
        }
        JsonArray region = new JsonArray();
        for (JsonObject row : st.rows("regions")) {
            if (parent.equals(s(row, "parentRegionCode"))) {
                region.add(pick(row, "regionName", "regionCode"));
            }
        }
        JsonObject answer = ok("");
        answer.add("region", region);
        return answer;
    }

    /**
     * Fills an address from the parameters; the codes of the levels above the community are read
     * from the region table.
     */
    private JsonObject fillAddress(JsonObject a, Req r) {
        for (String k : new String[]{"province", "city", "county", "street", "community", "village", "detail"}) {
            a.addProperty(k, r.get(k));
        }
        String code = r.get("regionCode");
        a.addProperty("communityCode", code);
        String[] levels = {"streetCode", "countyCode", "cityCode", "provinceCode"};
        JsonObject row = st.row("regions", "regionCode", code);
        for (String level : levels) {
            row = row == null ? null : st.row("regions", "regionCode", s(row, "parentRegionCode"));
            a.addProperty(level, row == null ? "" : s(row, "regionCode"));
        }
        return a;
    }

    private JsonObject addAddress(Req r) {
        me(r);
        JsonObject c = st.row("customers", "Id", r.get("customerId"));
        if (c == null) {
            return fail("服务对象不存在");
        }
        if (r.get("detail").isEmpty()) {
            return fail("请填写详细地址");
        }
        JsonObject a = fillAddress(o("Id", st.newId(), "customerId", i(c, "Id"), "source", "service"), r);
        st.table("addresses").add(a);
        return ok("地址添加成功");
    }

    private JsonObject modifyAddress(Req r) {
        me(r);
        JsonObject a = st.row("addresses", "Id", r.get("addressId"));
        if (a == null) {
            return fail("地址不存在");
        }
        if (!"service".equals(s(a, "source"))) {
            return fail("现居地址不能在此修改");
        }
        if (r.get("detail").isEmpty()) {
            return fail("请填写详细地址");
        }
        fillAddress(a, r);
        return ok("地址修改成功");
    }

    private JsonObject deleteAddress(Req r) {
        me(r);
        JsonObject a = st.row("addresses", "Id", r.get("addressId"));
        if (a == null) {
            return fail("地址不存在");
        }
        if (!"service".equals(s(a, "source"))) {
            return fail("现居地址不能删除");
        }
        st.table("addresses").remove(a);
        return ok("地址已删除");
    }

    // ------------------------------------------------------------------ self-built orders

    /**
     * The caller's own self-built order of the orderNumber parameter, or null.
     */
    private JsonObject ownOrder(Req r) {
        JsonObject me = me(r);
        JsonObject order = st.row("orders", "orderNumber", r.get("orderNumber"));
        return order != null && i(order, "operatorId") == i(me, "Id") ? order : null;
    }

    private static boolean inGroup(JsonObject order, String group, JsonObject me) {
        String status = s(order, "status");
        boolean mine = i(order, "operatorId") == i(me, "Id");
        boolean toReview = "wanchengfuwuJigou".equals(status) && i(order, "providerId") == i(me, "Id");
        switch (group) {
            case "weiwancheng":
                return mine && ("yixiadan".equals(status) || "kaishifuwu".equals(status));
            case "shenhezhong":
                return mine && status.startsWith("wanchengfuwu");
            case "weitongguo":
                return mine && "weitongguo".equals(status);
            case "yiwanjie":
                return mine && ("yitongguo".equals(status) || "yiquxiao".equals(status) || "yizuofei".equals(status));
            case "daishenhe":
                return toReview;
            case "":
                return mine || toReview;
            default:
                return false;
        }
    }

    private List<JsonObject> group(JsonObject me, String group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : st.rows("orders")) {
            if (inGroup(order, group, me)) {
                out.add(order);
            }
        }
        out.sort("weiwancheng".equals(group) ? by("serveTime") : by("serveTime").reversed());
        return out;
    }

    private static String serveName(JsonObject order) {
        StringBuilder names = new StringBuilder();
        for (JsonObject item : list(arr(order, "items"))) {
            names.append(names.length() > 0 ? "、" : "").append(s(item, "name"));
        }
        return names.toString();
    }

    private JsonObject orderRow(JsonObject order) {
        JsonObject c = customer(order);
        JsonObject row = pick(order, "Id", "serveTime", "address", "status");
        row.addProperty("name", s(c, "name"));
        row.addProperty("sex", s(c, "sex"));
        row.addProperty("age", i(c, "age"));
        row.addProperty("serveName", serveName(order));
        return row;
    }

    private JsonObject orderList(Req r) {
        JsonObject me = me(r);
        String status = r.get("status");
        List<JsonObject> all = group(me, status);
        JsonArray list = new JsonArray();
        for (JsonObject order : page(all, r.page("pageNumber"), PAGE)) {
            list.add(orderRow(order));
        }
        JsonObject answer = ok("");
        answer.add("list", list);
        answer.addProperty("recordCount", all.size());
        answer.addProperty("weiwanchengCount", group(me, "weiwancheng").size());
        answer.addProperty("daishenheCount", group(me, "daishenhe").size());
        answer.addProperty("shenhezhongCount", group(me, "shenhezhong").size());
        answer.addProperty("weitongguoCount", group(me, "weitongguo").size());
        answer.addProperty("yiwanjieCount", group(me, "yiwanjie").size());
        return answer;
    }

    /**
     * type "0" searches self-built orders (status is a list group), any other type the dispatched
     * ones (status is an order status); both by keyword and serve day.
     */
    private JsonObject searchOrder(Req r) {
        JsonObject me = me(r);
        String keyword = r.get("keyword");
        String status = r.get("status");
        JsonArray list = new JsonArray();
        int total;
        if ("0".equals(r.get("type")) || r.get("type").isEmpty()) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject order : group(me, status)) {
                JsonObject c = customer(order);
                String text = s(order, "orderNumber") + s(order, "address") + serveName(order) + s(c, "name")
                        + s(c, "mobilePhone");
                if (contains(text, keyword) && inRange(s(order, "serveTime"), r.get("startDate"), r.get("endDate"))) {
                    all.add(order);
                }
            }
            for (JsonObject order : page(all, r.page("pageNumber"), PAGE)) {
                list.add(orderRow(order));
            }
            total = all.size();
        } else {
            List<String> statuses = new ArrayList<>(DISPATCH_UNFINISHED);
            statuses.addAll(DISPATCH_FINISHED);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject order : myPlatOrders(me, statuses)) {
                String text = s(order, "orderNumber") + s(order, "address") + s(order, "serveName")
                        + s(order, "serveOptionName") + s(order, "memberName") + s(order, "mobilePhone");
                if ((status.isEmpty() || status.equals(s(order, "status"))) && contains(text, keyword)
                        && inRange(s(order, "serveTime"), r.get("startDate"), r.get("endDate"))) {
                    all.add(order);
                }
            }
            all.sort(by("serveTime").reversed());
            for (JsonObject order : page(all, r.page("pageNumber"), PAGE)) {
                JsonObject row = pick(order, "Id", "orderNumber", "address", "serveTime", "acceptOrder", "payOrder",
                        "confirmOrder", "fininshOrderTime", "canceledTime", "expiredTime", "refuseOrder",
                        "evaluateOrder", "refundAcceptTime", "refundedTime", "applyRefundTime", "createTime",
                        "serveOptionName", "serveCount", "sendOrder", "sex", "serveName", "age",
                        "startOrderService");
                row.addProperty("name", s(order, "memberName"));
                row.addProperty("memberPhone", s(order, "mobilePhone"));
                row.addProperty("orderType", 2);
                row.add("status", platStatus(s(order, "status")));
                list.add(row);
            }
            total = all.size();
        }
        JsonObject answer = ok("查询成功");
        answer.addProperty("recordCount", total);
        answer.add("list", list);
        return answer;
    }

    /**
     * Money and hours follow the items; the total stays equal to the money until it is set by
     * hand.
     */
    private static void recompute(JsonObject order) {
        double sum = 0;
        double hours = 0;
        for (JsonObject item : list(arr(order, "items"))) {
            sum += d(item, "money");
            hours += d(item, "hoursSubsidy");
        }
        order.addProperty("money", money(sum));
        order.addProperty("hoursSubsidy", hours);
        if (!b(order, "_totalSet")) {
            order.addProperty("totalMoney", money(sum));
        }
    }

    /**
     * Hours left of a customer's hours subsidy in the month of serveTime, after every order of
     * that month that uses it.
     */
    private double remainHours(JsonObject subsidy, String serveTime) {
        String month = day(serveTime).isEmpty() ? format(new Date(), "yyyy-MM") : day(serveTime).substring(0, 7);
        double used = 0;
        for (JsonObject order : st.rows("orders")) {
            String status = s(order, "status");
            if (i(order, "hoursSubsidyId") == i(subsidy, "hoursSubsidyId") && s(order, "serveTime").startsWith(month)
                    && !"yiquxiao".equals(status) && !"yizuofei".equals(status)) {
                for (JsonObject item : list(arr(order, "items"))) {
                    used += d(item, "hoursSubsidy");
                }
            }
        }
        return Math.max(0, d(subsidy, "monthHours") - used);
    }

    private JsonObject orderDetails(Req r) {
        me(r);
        JsonObject order = st.row("orders", "Id", r.get("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        JsonObject c = customer(order);
        JsonObject entity = publicCopy(order);
        entity.remove("items");
        entity.remove("customerId");
        JsonObject home = homeAddress(c);
        entity.add("member", o("Id", i(c, "Id"), "mobilePhone", s(c, "mobilePhone"), "name", s(c, "name"),
                "sex", s(c, "sex"), "address", addressView(home).get("address"), "age", s(c, "age"),
                "subsidyCard", s(c, "subsidyCard")));
        entity.addProperty("subsidyCard", s(c, "subsidyCard"));
        if (s(order, "mobilePhone").isEmpty()) {
            entity.addProperty("mobilePhone", s(c, "mobilePhone"));
        }
        entity.addProperty("operatorName", s(st.row("staff", "Id", s(order, "operatorId")), "name"));
        JsonObject subsidy = st.row("hoursSubsidies", "hoursSubsidyId", s(order, "hoursSubsidyId"));
        if (subsidy != null && i(order, "hoursSubsidyId") > 0) {
            entity.addProperty("hoursSubsidyName", s(subsidy, "hoursSubsidyName"));
            entity.addProperty("remainHoursSubisdy", plain(remainHours(subsidy, s(order, "serveTime"))));
        }
        JsonArray items = new JsonArray();
        for (JsonObject item : list(arr(order, "items"))) {
            items.add(publicCopy(item));
        }
        JsonObject answer = ok("");
        answer.add("entity", entity);
        answer.add("list", items);
        return answer;
    }

    private JsonObject createOrder(Req r) {
        JsonObject me = me(r);
        JsonObject c = st.row("customers", "Id", r.get("customerId"));
        if (c == null) {
            return fail("请选择服务对象");
        }
        if (parse(r.get("serveTime")) == null) {
            return fail("请选择服务时间");
        }
        int id = st.newId();
        String address = r.get("address").isEmpty()
                ? r.get("province") + r.get("city") + r.get("county") + r.get("street") + r.get("community")
                + r.get("village") + r.get("detailAddress") : r.get("address");
        JsonObject order = o("Id", id, "orderNumber", "ZJ" + format(new Date(), "yyyyMMdd") + id,
                "status", "yixiadan", "createTime", now(), "serveTime", normalTime(r.get("serveTime")),
                "customerId", i(c, "Id"), "operatorId", i(me, "Id"), "providerId", 0,
                "contactMan", s(c, "name"), "mobilePhone", s(c, "mobilePhone"), "address", address,
                "serviceNumber", 1, "workrNumber", "", "voice", "", "voiceLength", 0,
                "hoursSubsidyId", (int) num(r.get("hoursSubsidyId")), "hoursSubsidyName", r.get("hoursSubsidyName"),
                "payType", "", "paymentNumber", "", "items", new JsonArray(),
                "serveQuality", 0, "punctualArrive", 0, "serveAttitude", 0);
        // Every text field that a seeded order of this status carries, still empty.
        for (String k : new String[]{"payTime", "subsidyInfo", "reason", "noPassTime", "content", "startOrderTime",
                "startOrderAddress", "startServeRemark", "startAddressPicture", "startObjectPicture", "finshOrderTime",
                "finshOrderAddress", "finshServeRemark", "finshAddressPicture", "finshObjectPicture", "cancelTime",
                "cancelReason", "cancelPicture"}) {
            order.addProperty(k, "");
        }
        recompute(order);
        st.table("orders").add(order);
        JsonObject answer = ok("订单创建成功");
        answer.add("orderEntity", o("Id", id));
        return answer;
    }

    /**
     * subsidystatus: 1 usable, 2 none, 3 stopped, 4 no hours left in that month, 5 not started yet.
     */
    private JsonObject haveHoursSubsidy(Req r) {
        me(r);
        JsonObject subsidy = st.row("hoursSubsidies", "customerId", r.get("customerId"));
        JsonObject answer = ok("");
        if (subsidy == null) {
            answer.addProperty("subsidystatus", 2);
            return answer;
        }
        String serveTime = parse(r.get("serveTime")) == null ? now() : normalTime(r.get("serveTime"));
        double remain = remainHours(subsidy, serveTime);
        int status;
        if (i(subsidy, "status") == 3) {
            status = 3;
        } else if (day(serveTime).compareTo(s(subsidy, "startDate")) < 0) {
            status = 5;
        } else if (remain <= 0) {
            status = 4;
        } else {
            status = 1;
        }
        answer.addProperty("subsidystatus", status);
        answer.addProperty("remainHours", plain(remain));
        answer.addProperty("hoursSubsidyName", s(subsidy, "hoursSubsidyName"));
        answer.addProperty("hoursSubsidyId", i(subsidy, "hoursSubsidyId"));
        return answer;
    }

    private JsonObject hourMoney(Req r) {
        JsonObject subsidy = st.row("hoursSubsidies", "hoursSubsidyId", r.get("hoursSubsidyId"));
        if (subsidy == null) {
            return fail("未查询到工时补贴");
        }
        JsonObject answer = ok("");
        answer.addProperty("hourMoney", s(subsidy, "hourMoney"));
        return answer;
    }

    private JsonObject startOrder(Req r) {
        JsonObject order = ownOrder(r);
        if (order == null) {
            return fail("订单不存在");
        }
        String status = s(order, "status");
        if ("yixiadan".equals(status)) {
            order.addProperty("status", "kaishifuwu");
            order.addProperty("startOrderTime", now());
        } else if (!"kaishifuwu".equals(status) && !"weitongguo".equals(status)) {
            return fail("当前订单状态不能开始服务");
        }
        for (String k : new String[]{"startOrderAddress", "startServeRemark", "startAddressPicture", "startObjectPicture"}) {
            order.addProperty(k, r.get(k));
        }
        return ok("yixiadan".equals(status) ? "已开始服务" : "修改成功");
    }

    private JsonObject finishOrder(Req r) {
        JsonObject order = ownOrder(r);
        if (order == null) {
            return fail("订单不存在");
        }
        String status = s(order, "status");
        if (!"kaishifuwu".equals(status) && !"weitongguo".equals(status)) {
            return fail("当前订单状态不能完成服务");
        }
        if (s(order, "finshOrderTime").isEmpty()) {
            order.addProperty("finshOrderTime", now());
        }
        for (String k : new String[]{"workrNumber", "finshOrderAddress", "finshServeRemark", "finshAddressPicture",
                "finshObjectPicture"}) {
            order.addProperty(k, r.get(k));
        }
        order.addProperty("serviceNumber", Math.max(1, (int) num(r.get("serviceNumber"))));
        if (r.has("totalMoney")) {
            order.addProperty("totalMoney", money(num(r.get("totalMoney"))));
            order.addProperty("_totalSet", true);
        }
        return ok("提交成功");
    }

    private JsonObject cancelOrder(Req r) {
        JsonObject order = ownOrder(r);
        if (order == null) {
            return fail("订单不存在");
        }
        String status = s(order, "status");
        if (!"yixiadan".equals(status) && !"kaishifuwu".equals(status)) {
            return fail("当前订单状态不能取消");
        }
        if (r.get("cancelReason").isEmpty()) {
            return fail("请填写取消原因");
        }
        order.addProperty("status", "yiquxiao");
        order.addProperty("cancelTime", now());
        order.addProperty("cancelReason", r.get("cancelReason"));
        order.addProperty("cancelPicture", r.get("cancelPicture"));
        return ok("订单已取消");
    }

    /**
     * Hands a finished order in for review: "wanchengfuwuJigou" to the chosen reviewer of the
     * organisation, "wanchengfuwuPingtai" to the platform.
     */
    private JsonObject reviewOrder(Req r) {
        JsonObject order = ownOrder(r);
        if (order == null) {
            return fail("订单不存在");
        }
        String status = s(order, "status");
        String review = r.get("reviewStatus");
        if (!"kaishifuwu".equals(status) && !"weitongguo".equals(status)) {
            return fail("当前订单状态不能提交审核");
        }
        if (!"wanchengfuwuJigou".equals(review) && !"wanchengfuwuPingtai".equals(review)) {
            return fail("请选择审核方式");
        }
        if (arr(order, "items").size() == 0) {
            return fail("请添加服务项目");
        }
        if (st.row("providers", "Id", r.get("providerId")) == null) {
            return fail("请选择服务机构");
        }
        if (s(order, "finshOrderTime").isEmpty()) {
            order.addProperty("finshOrderTime", now());
        }
        order.addProperty("status", review);
        order.addProperty("providerId", (int) num(r.get("providerId")));
        return ok("提交成功");
    }

    /**
     * The reviewer's decision on an order in organisation review: "1" passes it on to the centre
     * (platform) review, as the app then tells ("已提交中心审核"); "0" fails it with the reason.
     */
    private JsonObject changeOrderStatus(Req r) {
        JsonObject me = me(r);
        JsonObject order = st.row("orders", "orderNumber", r.get("orderNumber"));
        if (order == null || !"wanchengfuwuJigou".equals(s(order, "status")) || i(order, "providerId") != i(me, "Id")) {
            return fail("当前订单不能审核");
        }
        if ("1".equals(r.get("status"))) {
            order.addProperty("status", "wanchengfuwuPingtai");
        } else if ("0".equals(r.get("status"))) {
            if (r.get("reason").isEmpty()) {
                return fail("请填写不通过原因");
            }
            order.addProperty("status", "weitongguo");
            order.addProperty("reason", r.get("reason"));
            order.addProperty("noPassTime", now());
        } else {
            return fail("审核结果不正确");
        }
        return ok("审核完成");
    }

    private JsonObject providerList(Req r) {
        return tableList(r, "providers", "Id", "name");
    }

    private JsonObject updateServeTime(Req r) {
        JsonObject order = ownOrder(r);
        if (order == null) {
            return fail("订单不存在");
        }
        if (!"yixiadan".equals(s(order, "status"))) {
            return fail("当前订单状态不能修改服务时间");
        }
        if (parse(r.get("serveTime")) == null) {
            return fail("服务时间格式不正确");
        }
        order.addProperty("serveTime", normalTime(r.get("serveTime")));
        return ok("修改成功");
    }

    private static boolean editable(JsonObject order) {
        String status = s(order, "status");
        return "yixiadan".equals(status) || "kaishifuwu".equals(status) || "weitongguo".equals(status);
    }

    private JsonObject updateOrderField(Req r, String key) {
        JsonObject order = ownOrder(r);
        if (order == null) {
            return fail("订单不存在");
        }
        if (!editable(order)) {
            return fail("当前订单状态不能修改");
        }
        String value = r.get(key);
        if (value.isEmpty()) {
            return fail("请输入修改内容");
        }
        if ("totalMoney".equals(key)) {
            order.addProperty(key, money(num(value)));
            order.addProperty("_totalSet", true);
        } else if ("serviceNumber".equals(key)) {
            order.addProperty(key, Math.max(1, (int) num(value)));
        } else {
            order.addProperty(key, value);
        }
        return ok("修改成功");
    }

    private JsonObject orderVoiceDelete(Req r) {
        JsonObject order = ownOrder(r);
        if (order == null) {
            return fail("订单不存在");
        }
        return clearVoice(order);
    }

    /**
     * The evaluation the service object speaks for a self-built order: the recording (base64), its
     * length, the three ratings (each when sent) and a text.
     */
    private JsonObject orderEvaluate(Req r) {
        JsonObject order = ownOrder(r);
        if (order == null) {
            return fail("订单不存在");
        }
        if (!takeVoice(order, r)) {
            return fail("请录制评价");
        }
        for (String k : new String[]{"serveQuality", "punctualArrive", "serveAttitude"}) {
            if (!r.get(k).isEmpty()) {
                order.addProperty(k, (int) num(r.get(k)));
            }
        }
        order.addProperty("content", r.get("content"));
        return ok("评价成功");
    }

    private JsonObject serveCategory(Req r) {
        return tableList(r, "categories", "Id", "name");
    }

    private JsonObject serveList(Req r) {
        me(r);
        JsonArray list = new JsonArray();
        for (JsonObject serve : st.rows("serves")) {
            if (r.get("categoryId").equals(s(serve, "categoryId"))) {
                JsonObject view = pick(serve, "Id", "name", "content", "centerPrice", "hoursSubsidy");
                if (serve.has("options")) {
                    view.add("options", serve.get("options").deepCopy());
                }
                list.add(view);
            }
        }
        return listAnswer(list);
    }

    private JsonObject newItem(String name, Req r) {
        String time = now();
        String count = r.get("serveCount").isEmpty() ? "1" : r.get("serveCount");
        return o("Id", st.newId(), "name", name, "count", count, "money", money(num(r.get("money"))),
                "hoursSubsidy", r.get("hoursSubsidy"), "serveMinute", r.get("serveMinute"),
                "beforePicture", "", "duringPicture", "", "afterPicture", "", "createTime", time, "updateTime", time);
    }

    /**
     * Adds a catalogue service (or one of its options) to the order.
     */
    private JsonObject addServeItem(Req r) {
        JsonObject order = ownOrder(r);
        if (order == null) {
            return fail("订单不存在");
        }
        if (!editable(order)) {
            return fail("当前订单状态不能添加服务项目");
        }
        JsonObject serve = st.row("serves", "Id", r.get("serveId"));
        if (serve == null) {
            return fail("请选择服务项目");
        }
        JsonObject option = r.get("serveOptionId").isEmpty() ? null
                : Store.find(arr(serve, "options"), "Id", r.get("serveOptionId"));
        JsonObject source = option == null ? serve : option;
        if (!r.get("serveOptionId").isEmpty() && option == null) {
            return fail("请选择服务选项");
        }
        Map<String, String> values = new LinkedHashMap<>(r.p);
        if (r.get("money").isEmpty()) {
            values.put("money", s(source, "centerPrice"));
        }
        if (i(order, "hoursSubsidyId") > 0 && r.get("hoursSubsidy").isEmpty()) {
            values.put("hoursSubsidy", s(source, "hoursSubsidy"));
        }
        JsonObject item = newItem(s(serve, "name") + (option == null ? "" : "-" + s(option, "name")), new Req(values));
        item.addProperty("source", "serve");
        item.addProperty("serveId", i(serve, "Id"));
        item.addProperty("serveOptionId", option == null ? 0 : i(option, "Id"));
        arr(order, "items").add(item);
        recompute(order);
        return ok("添加成功");
    }

    private JsonObject customServeList(Req r) {
        return tableList(r, "customServes", "name");
    }

    /**
     * Adds an item of the staff member's own naming; a new name joins the custom service list.
     */
    private JsonObject addCustomItem(Req r) {
        JsonObject order = ownOrder(r);
        if (order == null) {
            return fail("订单不存在");
        }
        if (!editable(order)) {
            return fail("当前订单状态不能添加服务项目");
        }
        String name = r.get("name");
        if (name.isEmpty()) {
            return fail("项目名为必填项");
        }
        JsonObject custom = st.row("customServes", "name", name);
        if (custom == null) {
            custom = o("Id", st.newId(), "name", name);
            st.table("customServes").add(custom);
        }
        JsonObject item = newItem(name, r);
        item.addProperty("source", "custom");
        item.addProperty("customServeId", i(custom, "Id"));
        arr(order, "items").add(item);
        recompute(order);
        return ok("添加成功");
    }

    private JsonObject updateItem(Req r) {
        JsonObject order = ownOrder(r);
        if (order == null) {
            return fail("订单不存在");
        }
        if (!editable(order)) {
            return fail("当前订单状态不能修改服务项目");
        }
        JsonObject item = Store.find(arr(order, "items"), "Id", r.get("itemId"));
        if (item == null) {
            return fail("服务项目不存在");
        }
        if (r.has("serveCount")) {
            item.addProperty("count", r.get("serveCount"));
        }
        if (r.has("money")) {
            item.addProperty("money", money(num(r.get("money"))));
        }
        for (String k : new String[]{"serveMinute", "hoursSubsidy", "beforePicture", "duringPicture", "afterPicture"}) {
            if (r.has(k)) {
                item.addProperty(k, r.get(k));
            }
        }
        item.addProperty("updateTime", now());
        recompute(order);
        return ok("修改成功");
    }

    private JsonObject deleteItem(Req r) {
        JsonObject order = ownOrder(r);
        if (order == null) {
            return fail("订单不存在");
        }
        if (!editable(order)) {
            return fail("当前订单状态不能删除服务项目");
        }
        JsonObject item = Store.find(arr(order, "items"), "Id", r.get("itemId"));
        if (item == null) {
            return fail("服务项目不存在");
        }
        arr(order, "items").remove(item);
        recompute(order);
        return ok("删除成功");
    }

    // ------------------------------------------------------------------ care cards and subsidies

    private List<JsonObject> subsidiesOf(JsonObject customer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sub : st.rows("subsidies")) {
            if (i(sub, "customerId") == i(customer, "Id")) {
                out.add(sub);
            }
        }
        return out;
    }

    private JsonObject cardList(Req r) {
        me(r);
        String keyword = r.get("keyword");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : st.rows("customers")) {
            if (!s(c, "subsidyCard").isEmpty() && contains(s(c, "name") + "|" + s(c, "subsidyCard"), keyword)) {
                all.add(c);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : page(all, r.page("pageNumber"), PAGE)) {
            list.add(o("customerName", s(c, "name"), "subsidyCard", s(c, "subsidyCard")));
        }
        JsonObject answer = ok("");
        answer.addProperty("recordCount", all.size());
        answer.add("list", list);
        return answer;
    }

    /**
     * type "0" looks the card up by its number (subsidyCard), "1" by the chip's internal code.
     */
    private JsonObject cardDetail(Req r) {
        JsonObject me = me(r);
        JsonObject c = "1".equals(r.get("type"))
                ? st.row("customers", "internalCode", r.get("internalCode").toUpperCase(Locale.ROOT))
                : st.row("customers", "subsidyCard", r.get("subsidyCard"));
        if (c == null || s(c, "subsidyCard").isEmpty()) {
            return fail("未查询到该养老卡信息");
        }
        JsonObject entity = customerView(c, me);
        entity.addProperty("bookCount", bookings(c).size());
        JsonArray list = new JsonArray();
        for (JsonObject sub : subsidiesOf(c)) {
            list.add(o("subsidyId", i(sub, "subsidyId"), "subsidyStatus", s(sub, "subsidyStatus"),
                    "subsidyName", s(sub, "subsidyName"), "balance", s(sub, "balance"), "customer_id", i(c, "Id")));
        }
        JsonObject answer = ok("");
        answer.add("entity", entity);
        answer.add("list", list);
        return answer;
    }

    private JsonObject cardStatusList(Req r) {
        me(r);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject rec : st.rows("cardRecords")) {
            if (r.get("subsidyCard").equals(s(rec, "subsidyCard"))) {
                all.add(rec);
            }
        }
        all.sort(by("insertTime").reversed());
        JsonArray list = new JsonArray();
        for (JsonObject rec : page(all, r.page("pageNumber"), PAGE)) {
            list.add(pick(rec, "status", "insertTime"));
        }
        JsonObject answer = ok("");
        answer.addProperty("recordCount", all.size());
        answer.add("list", list);
        return answer;
    }

    private JsonObject subsidyStatusList(Req r) {
        me(r);
        JsonObject sub = st.row("subsidies", "subsidyId", r.get("subsidyId"));
        if (sub == null) {
            return fail("补贴不存在");
        }
        List<JsonObject> all = list(arr(sub, "statusRecords"));
        all.sort(by("insertTime").reversed());
        JsonArray list = new JsonArray();
        for (JsonObject rec : page(all, r.page("pageNumber"), PAGE)) {
            list.add(pick(rec, "act", "status", "insertTime"));
        }
        JsonObject answer = ok("");
        answer.addProperty("recordCount", all.size());
        answer.addProperty("startDate", s(sub, "startDate"));
        answer.addProperty("endDate", s(sub, "endDate"));
        answer.add("list", list);
        return answer;
    }

    private JsonObject subsidyDetail(Req r) {
        me(r);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject rec : st.rows("subsidyRecords")) {
            if (r.get("subsidyId").equals(s(rec, "subsidyId"))
                    && (r.get("customerId").isEmpty() || r.get("customerId").equals(s(rec, "customerId")))) {
                all.add(rec);
            }
        }
        all.sort(by("insertTime").reversed());
        JsonArray list = new JsonArray();
        for (JsonObject rec : page(all, r.page("pageNumber"), PAGE)) {
            JsonObject row = pick(rec, "act", "insertTime", "remark", "orderId");
            row.addProperty("money", d(rec, "money"));
            list.add(row);
        }
        JsonObject answer = ok("");
        answer.addProperty("recordCount", all.size());
        answer.add("list", list);
        return answer;
    }

    /**
     * The subsidies of a customer that can pay on the serve day: not stopped, and the day within
     * their validity.
     */
    private JsonObject subsidyChoice(Req r) {
        me(r);
        JsonObject c = st.row("customers", "Id", r.get("customerId"));
        if (c == null) {
            return fail("服务对象不存在");
        }
        String serveDay = day(r.get("serveTime")).isEmpty() ? day(now()) : day(r.get("serveTime"));
        JsonArray list = new JsonArray();
        for (JsonObject sub : subsidiesOf(c)) {
            if (!"subsidy_using_status_003".equals(s(sub, "subsidyStatus"))
                    && inRange(serveDay, s(sub, "startDate"), s(sub, "endDate"))) {
                list.add(o("subsidyName", s(sub, "subsidyName"), "subsidyCustomerId", i(sub, "subsidyCustomerId"),
                        "customerId", i(c, "Id"), "balance", s(sub, "balance"), "subsidyId", i(sub, "subsidyId")));
            }
        }
        return listAnswer(list);
    }

    /**
     * Pays a self-built order from a care-card subsidy. customerStatus on failure: 0 card of another
     * customer, 2 card of another area, 3 already paid, 4 amount changed, 1 anything else.
     */
    private JsonObject cardPay(Req r) {
        JsonObject me = me(r);
        JsonObject order = st.row("orders", "Id", r.get("orderId"));
        if (order == null) {
            return payFail(1, "订单不存在", null);
        }
        JsonObject holder = st.row("customers", "internalCode", r.get("internalCode").toUpperCase(Locale.ROOT));
        if (holder == null) {
            return payFail(1, "未查询到该养老卡信息", null);
        }
        if (i(holder, "Id") != i(order, "customerId")) {
            return payFail(0, "该卡不是本服务对象的养老卡", holder);
        }
        if (!s(holder, "zone").equals(s(me, "areaProjectCode"))) {
            return payFail(2, "该卡不属于本地区", holder);
        }
        if (!s(order, "paymentNumber").isEmpty()) {
            return payFail(3, "该订单已支付", holder);
        }
        double amount = "pingtan".equals(s(me, "areaProjectCode")) ? d(order, "totalMoney") : d(order, "money");
        if (Math.abs(amount - num(r.get("money"))) > 0.005) {
            return payFail(4, "服务金额发生变化，支付失败", holder);
        }
        JsonObject sub = st.row("subsidies", "subsidyId", r.get("subsidyId"));
        if (sub == null || i(sub, "customerId") != i(holder, "Id")
                || "subsidy_using_status_003".equals(s(sub, "subsidyStatus"))) {
            return payFail(1, "该补贴不可用", holder);
        }
        if (d(sub, "balance") + 0.005 < amount) {
            return payFail(1, "补贴余额不足", holder);
        }
        String time = now();
        sub.addProperty("balance", money(d(sub, "balance") - amount));
        sub.addProperty("subsidyStatus", "subsidy_using_status_002");
        st.table("subsidyRecords").add(o("Id", st.newId(), "subsidyId", i(sub, "subsidyId"), "customerId",
                i(holder, "Id"), "act", "消费", "money", money(-amount), "insertTime", time,
                "remark", "服务订单" + s(order, "orderNumber"), "orderId", s(order, "Id")));
        order.addProperty("paymentNumber", "PAY" + format(new Date(), "yyyyMMddHHmmss") + st.newId());
        order.addProperty("payTime", time);
        order.addProperty("payType", "养老卡支付");
        order.addProperty("subsidyInfo", s(sub, "subsidyName"));
        JsonObject answer = ok("支付成功");
        answer.addProperty("balace", s(sub, "balance"));
        answer.addProperty("customerStatus", 1);
        answer.addProperty("name", s(holder, "name"));
        answer.addProperty("sex", s(holder, "sex"));
        answer.addProperty("age", s(holder, "age"));
        return answer;
    }

    private static JsonObject payFail(int customerStatus, String message, JsonObject holder) {
        JsonObject answer = fail(message);
        answer.addProperty("customerStatus", customerStatus);
        answer.addProperty("name", s(holder, "name"));
        answer.addProperty("sex", s(holder, "sex"));
        answer.addProperty("age", s(holder, "age"));
        return answer;
    }
}
