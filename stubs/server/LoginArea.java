package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

// The stand-in server's login area: school search, sign-in, passwords, the version check, admission notices and
// the pages and pay QR images handed out by /appResponseUrl/getUrl.
class LoginArea {
    // the schools whose students pay on the pay order page: two by school id, one by school code
    static final List<String> PAY_PAGE_SCHOOLS = Arrays.asList("3c01bfb6-8c0e-4f28-b8d6-d557b0fbd7d5", "361e66bd-c14d-4558-b7b1-bcea2c02e2bc", "11065");

    LoginArea(SchoolServer server) {
        server.openRoute("/common/getSchoolList", call -> {
            String name = call.arg("name");
            JsonArray found = new JsonArray();
            for (JsonElement school : server.data.getAsJsonArray("schools")) {
                if (name == null || school.getAsJsonObject().get("name").getAsString().contains(name)) {
                    found.add(school);
                }
            }
            return found;
        });
        server.openRoute("/auth/login", call -> {
            JsonObject student = server.find("students", "username", call.need("username"));
            if (student == null || !student.get("password").getAsString().equals(call.arg("password"))) {
                throw new SchoolServer.Refusal("500", "wrong account or password");
            }
            JsonObject login = new JsonObject();
            login.addProperty("isUpPassWord", student.get("isUpPassWord").getAsInt());
            login.addProperty("token", server.signIn(student));
            login.addProperty("userId", student.get("id").getAsString());
            login.addProperty("status", student.get("status").getAsInt());
            return login;
        });
        // the forced change at first sign-in: no token yet, the old password proves the account
        server.openRoute("/auth/upPassWord", call -> {
            JsonObject student = server.find("students", "username", call.need("userName"));
            if (student == null || !student.get("password").getAsString().equals(call.arg("passWord"))) {
                throw new SchoolServer.Refusal("500", "wrong account or old password");
            }
            String password = call.need("newPassWord");
            if (!password.equals(call.arg("twoNewPassWord"))) {
                throw new SchoolServer.Refusal("500", "the new passwords differ");
            }
            student.addProperty("password", password);
            student.addProperty("isUpPassWord", 0);
            return null;
        });
        server.openRoute("/common/getVerified", call -> {
            String phone = call.need("phone");
            if (server.find("students", "phone", phone) == null) {
                throw new SchoolServer.Refusal("500", "no account has the phone " + phone);
            }
            server.sendCode(phone);
            return null;
        });
        server.openRoute("/common/modifyPassword", call -> {
            String phone = call.need("phone");
            if (!server.checkCode(phone, call.arg("code"))) {
                throw new SchoolServer.Refusal("500", "wrong verification code");
            }
            JsonObject student = server.find("students", "phone", phone);
            if (student == null) {
                throw new SchoolServer.Refusal("500", "no student with this phone");
            }
            student.addProperty("password", call.need("newPassword"));
            server.codes.remove(phone); // a code serves once
            return null;
        });
        // "1" up to date, "2" an optional update, "3" a forced one (below minVersion); the student's app is noted
        server.route("/common/updateStuAppInfo", call -> {
            JsonObject app = server.data.getAsJsonObject("app");
            String version = call.arg("appVersion") != null ? call.arg("appVersion") : call.need("versionCode");
            call.student.addProperty("appVersion", version);
            call.student.addProperty("systemType", call.arg("systemType"));
            JsonObject reply = new JsonObject();
            reply.addProperty("updateStatus", compare(version, app.get("versionName").getAsString()) >= 0 ? "1"
                    : compare(version, app.get("minVersion").getAsString()) < 0 ? "3" : "2");
            reply.addProperty("versionName", app.get("versionName").getAsString());
            reply.addProperty("updateLog", app.get("updateLog").getAsString());
            reply.addProperty("downlaodUrl", server.url + "/files/" + app.get("file").getAsString());
            return reply;
        });
        // the admitted student's notice, found by name and ID number at the school, kept as a file; an e-mail given is noted
        server.openRoute("/auth/getStudNoticeInfo", call -> {
            for (JsonElement item : server.all("admissionNotices", "schoolCode", call.need("code"))) {
                JsonObject notice = item.getAsJsonObject();
                if (notice.get("name").getAsString().equals(call.arg("name")) && notice.get("cardNum").getAsString().equals(call.arg("cardNum"))) {
                    if (call.arg("email") != null && !call.arg("email").isEmpty()) {
                        notice.addProperty("emailedTo", call.arg("email"));
                    }
                    if (!notice.has("url")) {
                        notice.addProperty("url", server.store(notice.get("file").getAsString(), notice.get("content").getAsString().getBytes(StandardCharsets.UTF_8)));
                    }
                    return notice.get("url").getAsString();
                }
            }
            throw new SchoolServer.Refusal("500", "no admission notice for this name and ID number");
        });
        // type=1: the student's service page (the H5 flow after sign-in, e-invoices); no type: the pay order page at
        // the schools that pay on a web page, elsewhere the QR image of the student's open pay order
        server.route("/appResponseUrl/getUrl", call -> {
            String id = call.student.get("id").getAsString();
            if ("1".equals(call.arg("type"))) {
                return server.url + "/h5/service?userId=" + id;
            }
            if (PAY_PAGE_SCHOOLS.contains(call.student.getAsJsonObject("pay").get("schoolId").getAsString())
                    || PAY_PAGE_SCHOOLS.contains(SchoolServer.schoolOf(call.student))) {
                return server.url + "/h5/payOrder?userId=" + id;
            }
            JsonObject bill = PayArea.openBill(server, id);
            if (bill == null) {
                throw new SchoolServer.Refusal("500", "no open pay order");
            }
            return server.url + "/h5/payCode?orderNo=" + bill.get("orderNo").getAsString();
        });
        server.openRoute("/h5/service", call -> page(server, call, "service"));
        server.openRoute("/h5/payOrder", call -> page(server, call, "payOrder"));
        server.openRoute("/h5/payCode", call -> {
            JsonObject bill = server.find("bills", "orderNo", call.need("orderNo"));
            if (bill == null || !"open".equals(bill.get("status").getAsString())) {
                throw new SchoolServer.Refusal("404", "no open pay order " + call.arg("orderNo"));
            }
            return new SchoolServer.Raw("image/png", qrCode(bill.get("orderNo").getAsString()));
        });
    }

    // A page for the student named by userId, titled from app.pages.
    static SchoolServer.Raw page(SchoolServer server, SchoolServer.Call call, String kind) {
        JsonObject student = server.find("students", "id", call.need("userId"));
        if (student == null) {
            throw new SchoolServer.Refusal("404", "no student " + call.arg("userId"));
        }
        JsonObject pay = student.getAsJsonObject("pay");
        String html = "<html><body><h1>" + server.data.getAsJsonObject("app").getAsJsonObject("pages").get(kind).getAsString()
                + "</h1><p>" + student.get("name").getAsString() + "</p><p>paid: " + (pay.get("isPay").getAsInt() == 1 ? "yes" : "no")
                + "</p></body></html>";
        return new SchoolServer.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // A PNG of the QR code of the text, black on white.
    static byte[] qrCode(String text) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    // Compares dotted version numbers part by part.
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
