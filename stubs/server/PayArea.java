package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// The stand-in server's enrolment and payment area: each student's pay state ("pay") and enrolment steps
// ("related"), the confirmation of personal data, the school's pay notice, disclaimer and pay codes (per school
// code), the agreements read at confirmation, face-check orders, bills, fee accounts and fee records.
// Nothing here marks a student paid: payment happens outside (a test sets pay.isPay itself).
class PayArea {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final SchoolServer server;

    PayArea(SchoolServer server) {
        this.server = server;
        server.route("/payInfo/getPayBaseInfo", call -> call.student.get("pay"));
        server.route("/payInfo/getPayRelatedInfo", call -> call.student.get("related"));
        server.route("/payInfo/getPayNotice", call -> server.data.getAsJsonObject("payNotices").get(SchoolServer.schoolOf(call.student)));
        // the disclaimer the school shows before its pay page; none kept reads as "0"
        server.route("/payInfo/getDisclaimers", call -> {
            JsonElement disclaimer = server.data.getAsJsonObject("disclaimers").get(SchoolServer.schoolOf(call.student));
            if (disclaimer != null) {
                return disclaimer;
            }
            JsonObject none = new JsonObject();
            none.addProperty("isDisclaimers", "0");
            none.addProperty("description", "");
            return none;
        });
        // a Zibo-type school's official-account and pay QR images, with the student's own pay code
        server.route("/payInfo/getZBStuPayCode", call -> {
            JsonObject pay = call.student.getAsJsonObject("pay");
            JsonElement codes = server.data.getAsJsonObject("zbPayCodes").get(SchoolServer.schoolOf(call.student));
            if (pay.get("isZBSchool").getAsInt() != 1 || codes == null) {
                throw new SchoolServer.Refusal("500", "the school takes no payment by pay code");
            }
            JsonObject reply = new JsonObject();
            reply.add("gzhTitle", codes.getAsJsonObject().get("gzhTitle"));
            reply.addProperty("gzhUrl", server.url + "/files/" + codes.getAsJsonObject().get("gzhFile").getAsString());
            reply.add("payTitle", codes.getAsJsonObject().get("payTitle"));
            reply.addProperty("payUrl", server.url + "/files/" + codes.getAsJsonObject().get("payFile").getAsString());
            reply.add("isPay", pay.get("isPay"));
            reply.addProperty("stuPayCode", SchoolServer.schoolOf(call.student) + info(call).get("stuNo").getAsString());
            return reply;
        });
        // opens the student's bill for the pay page (refused outside the pay period); an open bill is kept as it is
        server.route("/stuBillStart/billStartOrStop", call -> {
            JsonObject pay = call.student.getAsJsonObject("pay");
            if (pay.get("isPayTime").getAsInt() == 0) {
                throw new SchoolServer.Refusal("500", "not in the pay period");
            }
            if (pay.get("isPay").getAsInt() == 1) {
                throw new SchoolServer.Refusal("500", "already paid");
            }
            JsonObject open = openBill(server, id(call));
            if (open != null) {
                return open.get("orderNo");
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("studentId", id(call));
            bill.addProperty("orderNo", "BILL" + server.newId());
            bill.addProperty("amount", account(call).get("unpaid").getAsDouble());
            bill.addProperty("status", "open");
            bill.addProperty("dateCreated", LocalDateTime.now().format(TIME));
            server.data.getAsJsonArray("bills").add(bill);
            return bill.get("orderNo");
        });
        // the parameters of a face-check order for the SDK; the SDK's verdict would reach related.faveVerifyStatus
        server.route("/payInfo/getFaceId", call -> {
            JsonObject related = call.student.getAsJsonObject("related");
            if (related.get("isFaceRecognition").getAsInt() == 0) {
                throw new SchoolServer.Refusal("500", "no face check is asked of this student");
            }
            JsonObject order = new JsonObject();
            order.addProperty("faceId", "face" + server.newId());
            order.addProperty("orderNo", "FO" + server.newId());
            order.addProperty("userId", id(call));
            order.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            order.addProperty("sign", sha1(order.get("faceId").getAsString() + order.get("orderNo").getAsString()
                    + id(call) + order.get("nonceStr").getAsString()));
            JsonObject kept = order.deepCopy();
            kept.addProperty("studentId", id(call));
            kept.addProperty("status", "waiting");
            server.data.getAsJsonArray("faceOrders").add(kept);
            return order;
        });
        server.route("/sysContent/getContent", call -> {
            JsonObject agreement = server.find("agreements", "id", call.need("id"));
            if (agreement == null) {
                throw new SchoolServer.Refusal("404", "no content " + call.arg("id"));
            }
            return agreement;
        });
        server.route("/sysActionLog/save", call -> {
            JsonObject log = new JsonObject();
            log.addProperty("studentId", id(call));
            log.addProperty("action", call.need("action"));
            log.addProperty("content", call.arg("content"));
            log.addProperty("time", LocalDateTime.now().format(TIME));
            server.data.getAsJsonArray("actionLogs").add(log);
            return null;
        });
        server.route("/stuBase/sendCode", call -> {
            server.sendCode(call.need("phone"));
            return null;
        });
        // GET: the personal data to confirm; POST: the confirmed data (with the SMS code when the school asks one)
        server.route("/baseInfo/updateInfo", call -> {
            JsonObject info = info(call);
            JsonObject related = call.student.getAsJsonObject("related");
            if (!"POST".equals(call.method)) {
                JsonObject reply = info.deepCopy();
                reply.addProperty("id", id(call));
                reply.add("isCode", related.get("isCode"));
                return reply;
            }
            if (call.arg("id") != null && !id(call).equals(call.arg("id"))) {
                throw new SchoolServer.Refusal("500", "not this student's data");
            }
            String phone = call.need("phone");
            if (related.get("isCode").getAsInt() == 1) {
                if (!server.checkCode(phone, call.arg("code"))) {
                    throw new SchoolServer.Refusal("500", "wrong verification code");
                }
                server.codes.remove(phone); // a code serves once
            }
            for (String field : new String[]{"chineseName", "political", "nation", "phone", "email", "homeAddress", "zipCode"}) {
                if (call.arg(field) != null) {
                    info.addProperty(field, call.arg(field));
                }
            }
            JsonElement entries = call.body.get("stuEducationalVOs");
            if (entries != null && entries.isJsonArray()) {
                info.add("stuEducationalVOs", entries);
            }
            related.addProperty("infoConfirmStatus", 1);
            return null;
        });
        server.route("/payFees/getAccountInfo", call -> account(call));
        // the student's fee records, newest first, by pay method and by payment date (yyyy-MM-dd, both ends kept)
        server.route("/payFees/paymentInfoList", call -> {
            String method = call.arg("payMethod"), begin = call.arg("beginTime"), end = call.arg("endTime");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement item : server.all("feeRecords", "studentId", id(call))) {
                JsonObject record = item.getAsJsonObject();
                String day = record.get("paymentTime").getAsString().substring(0, 10);
                if ((method == null || method.isEmpty() || method.equals(record.get("payMethod").getAsString()))
                        && (begin == null || begin.isEmpty() || day.compareTo(begin) >= 0)
                        && (end == null || end.isEmpty() || day.compareTo(end) <= 0)) {
                    found.add(record);
                }
            }
            found.sort((a, b) -> b.get("paymentTime").getAsString().compareTo(a.get("paymentTime").getAsString()));
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            JsonObject reply = new JsonObject();
            reply.addProperty("pageNum", 1);
            reply.addProperty("pageSize", Math.max(list.size(), 10));
            reply.addProperty("pages", 1);
            reply.addProperty("total", list.size());
            reply.add("list", list);
            return reply;
        });
    }

    // The student's open bill, or null.
    static JsonObject openBill(SchoolServer server, String studentId) {
        for (JsonElement bill : server.all("bills", "studentId", studentId)) {
            if ("open".equals(bill.getAsJsonObject().get("status").getAsString())) {
                return bill.getAsJsonObject();
            }
        }
        return null;
    }

    private static String id(SchoolServer.Call call) {
        return call.student.get("id").getAsString();
    }

    // the student's personal data
    private static JsonObject info(SchoolServer.Call call) {
        return call.student.getAsJsonObject("info");
    }

    // The fee account with its sums: paid and paying from the records, the rest unpaid; whether today is in the
    // pay period and far enough from the last payment.
    private JsonObject account(SchoolServer.Call call) {
        JsonElement kept = server.data.getAsJsonObject("feeAccounts").get(id(call));
        if (kept == null) {
            throw new SchoolServer.Refusal("404", "no fee account");
        }
        JsonObject account = kept.deepCopy().getAsJsonObject();
        double paid = 0, paying = 0;
        String last = null;
        for (JsonElement item : server.all("feeRecords", "studentId", id(call))) {
            JsonObject record = item.getAsJsonObject();
            double money = Double.parseDouble(record.get("money").getAsString());
            if ("1".equals(record.get("status").getAsString())) {
                paid += money;
            } else {
                paying += money;
            }
            String time = record.get("paymentTime").getAsString();
            last = last == null || time.compareTo(last) > 0 ? time : last;
        }
        LocalDate today = LocalDate.now();
        account.addProperty("id", id(call));
        account.addProperty("name", info(call).get("name").getAsString());
        account.addProperty("stuNo", info(call).get("stuNo").getAsString());
        account.addProperty("paying", paying);
        account.addProperty("unpaid", Math.max(0, account.get("payable").getAsDouble() - paid - paying));
        account.addProperty("isPayByTime", !today.isBefore(LocalDate.parse(account.get("beginTime").getAsString()))
                && !today.isAfter(LocalDate.parse(account.get("endTime").getAsString())) ? 1 : 0);
        account.addProperty("isPayByInterval", last == null || ChronoUnit.DAYS.between(LocalDate.parse(last.substring(0, 10)), today)
                >= Integer.parseInt(account.get("timeInterval").getAsString()) ? 1 : 0);
        return account;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
