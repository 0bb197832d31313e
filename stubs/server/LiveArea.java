package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

// The stand-in server's area of QR-code PC login, activity sign-in, live rooms and the voice assistant.
class LiveArea {

    LiveArea(SchoolServer server) {
        // a PC login waits under its random id until a signed-in student confirms it
        server.route("/login/app/scanCodeConfirm", call -> {
            JsonObject login = server.find("pcLogins", "ranId", call.need("ranId"));
            if (login == null || login.has("studentId")) {
                throw new SchoolServer.Refusal("500", "the QR code has expired");
            }
            login.addProperty("studentId", call.student.get("id").getAsString());
            return null;
        });
        // the activity sign-in service answers {code, msg} itself, with a form body
        server.route("/api/htmlapi/StuActivityInfo/partinSignByCodeByhexue", call -> {
            String activityId = "", random = "";
            for (String pair : new String(call.bytes, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals("activityId")) {
                    activityId = URLDecoder.decode(kv[1], "UTF-8");
                } else if (kv.length == 2 && kv[0].equals("random")) {
                    random = URLDecoder.decode(kv[1], "UTF-8");
                }
            }
            JsonObject activity = server.find("activities", "id", activityId);
            JsonObject reply = new JsonObject();
            if (activity == null || !activity.get("random").getAsString().equals(random)) {
                reply.addProperty("code", 0);
                reply.addProperty("msg", "invalid sign-in code");
            } else {
                activity.getAsJsonArray("signed").add(call.student.get("id").getAsString());
                reply.addProperty("code", 1);
                reply.addProperty("msg", "signed in to " + activity.get("title").getAsString());
            }
            return new SchoolServer.Raw("application/json", SchoolServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        });
        // the rooms of the student's courses
        server.route("/live/getLiveList", call -> {
            JsonArray rooms = new JsonArray();
            for (JsonElement room : server.data.getAsJsonArray("liveRooms")) {
                JsonObject course = server.find("courses", "courseOpenId", room.getAsJsonObject().get("courseOpenId").getAsString());
                if (course.getAsJsonArray("students").contains(call.student.get("id"))) {
                    rooms.add(room);
                }
            }
            return rooms;
        });
        // a room with the student's IM signature for its group
        server.route("/live/getLiveInfo", call -> {
            JsonObject room = server.find("liveRooms", "id", call.need("id"));
            if (room == null) {
                throw new SchoolServer.Refusal("500", "no such live room");
            }
            room = room.deepCopy();
            room.addProperty("userSig", Integer.toHexString((call.student.get("id").getAsString() + room.get("groupId").getAsString()).hashCode()));
            return room;
        });
        // the first command whose keyword the spoken text holds names the screen to open
        server.route("/speech/getResult", call -> {
            String content = call.need("content");
            JsonObject result = new JsonObject();
            result.addProperty("yesOk", false);
            for (JsonElement command : server.data.getAsJsonArray("speechCommands")) {
                for (JsonElement keyword : command.getAsJsonObject().getAsJsonArray("keywords")) {
                    if (!result.get("yesOk").getAsBoolean() && content.contains(keyword.getAsString())) {
                        result.addProperty("yesOk", true);
                        result.add("resultVO", command);
                    }
                }
            }
            return result;
        });
    }
}
