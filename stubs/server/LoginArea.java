package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

// The stand-in server's login area: school search, sign-in, passwords, the version check.
class LoginArea {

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
        // "1" up to date, "2" an optional update, "3" a forced one (below minVersion)
        server.route("/common/updateStuAppInfo", call -> {
            JsonObject app = server.data.getAsJsonObject("app");
            String version = call.arg("appVersion") != null ? call.arg("appVersion") : call.need("versionCode");
            JsonObject reply = new JsonObject();
            reply.addProperty("updateStatus", compare(version, app.get("versionName").getAsString()) >= 0 ? "1"
                    : compare(version, app.get("minVersion").getAsString()) < 0 ? "3" : "2");
            reply.addProperty("versionName", app.get("versionName").getAsString());
            reply.addProperty("updateLog", app.get("updateLog").getAsString());
            reply.addProperty("downlaodUrl", server.url + "/files/" + app.get("file").getAsString());
            return reply;
        });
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
