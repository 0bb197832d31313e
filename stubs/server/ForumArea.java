package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

// The stand-in server's area of course forum: topics, replies, praise; file uploads.
// data.topics: {courseOpenId: [topic]}; a topic holds its replies, a reply its sons (replies to it); "praise" holds
// the ids of those who liked a topic or reply; "audio" names a voice clip in data.files, "pictureUrls" names of
// data.files or the URLs of uploaded pictures. Only a course's students use its forum.
class ForumArea {
    private final SchoolServer server;

    ForumArea(SchoolServer server) {
        this.server = server;
        // pinned topics first, then the newest
        server.route("/onLineTalk/getOnLineTalkList", call -> {
            List<JsonObject> topics = new ArrayList<>();
            for (JsonElement topic : course(call).getAsJsonArray(call.arg("courseOpenId"))) {
                topics.add(topic.getAsJsonObject());
            }
            topics.sort((a, b) -> a.get("isTop").getAsBoolean() != b.get("isTop").getAsBoolean() ? (a.get("isTop").getAsBoolean() ? -1 : 1)
                    : b.get("dateCreated").getAsString().compareTo(a.get("dateCreated").getAsString()));
            int size = Math.max(1, Integer.parseInt(call.arg("pageSize") != null ? call.arg("pageSize") : "10"));
            int page = Math.max(1, Integer.parseInt(call.arg("pageNum") != null ? call.arg("pageNum") : "1"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, topics.size()); i++) {
                JsonObject topic = topics.get(i), row = new JsonObject();
                row.addProperty("id", topic.get("id").getAsString());
                row.addProperty("courseOpenId", call.arg("courseOpenId"));
                for (String field : new String[] {"title", "content", "dateCreated", "isTop", "isEssence"}) {
                    row.add(field, topic.get(field));
                }
                praise(row, topic, call);
                row.addProperty("replyCount", String.valueOf(replyCount(topic)));
                audio(row, topic);
                row.addProperty("isLock", topic.get("isLock").getAsBoolean() ? 1 : 0);
                row.addProperty("isReplyTeacher", teacherReplied(topic) ? 1 : 0);
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("pages", (topics.size() + size - 1) / size);
            data.addProperty("total", topics.size());
            data.add("list", list);
            return data;
        });
        server.route("/onLineTalk/getOnLineTalkInfo", call -> {
            JsonObject topic = topic(call.need("topicId"));
            enrolled(call, topic.get("courseOpenId").getAsString());
            JsonObject info = new JsonObject();
            for (String field : new String[] {"id", "title", "content", "displayName", "isTeacher", "dateCreated", "isEssence", "isTop", "isLock"}) {
                info.add(field, topic.get(field));
            }
            praise(info, topic, call);
            info.addProperty("replyCount", String.valueOf(replyCount(topic)));
            audio(info, topic);
            info.add("pictureUrls", urls(topic));
            JsonArray replies = new JsonArray();
            for (JsonElement r : topic.getAsJsonArray("replies")) {
                JsonObject reply = reply(r.getAsJsonObject(), call, false);
                JsonArray sons = new JsonArray();
                for (JsonElement son : r.getAsJsonObject().getAsJsonArray("sons")) {
                    sons.add(reply(son.getAsJsonObject(), call, true));
                }
                reply.addProperty("replyCount", String.valueOf(sons.size()));
                reply.add("sonReply", sons);
                replies.add(reply);
            }
            info.add("reply", replies);
            return info;
        });
        // a like, or taking one back: the id is a topic's or a reply's; none on a locked topic
        server.route("/courseOnlineTalk/addPrase", call -> {
            String id = call.need("replyId");
            for (Map.Entry<String, JsonElement> course : server.data.getAsJsonObject("topics").entrySet()) {
                for (JsonElement t : course.getValue().getAsJsonArray()) {
                    JsonObject topic = t.getAsJsonObject(), liked = topic.get("id").getAsString().equals(id) ? topic : null;
                    for (JsonElement r : topic.getAsJsonArray("replies")) {
                        for (JsonElement item : withSons(r.getAsJsonObject())) {
                            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                                liked = item.getAsJsonObject();
                            }
                        }
                    }
                    if (liked != null) {
                        enrolled(call, topic.get("courseOpenId").getAsString());
                        if (topic.get("isLock").getAsBoolean()) {
                            throw new SchoolServer.Refusal("500", "This topic is locked");
                        }
                        JsonArray praise = liked.getAsJsonArray("praise");
                        String me = call.student.get("id").getAsString();
                        for (int i = 0; i < praise.size(); i++) {
                            if (praise.get(i).getAsString().equals(me)) {
                                praise.remove(i);
                                return new SchoolServer.Said("Like taken back", null);
                            }
                        }
                        praise.add(me);
                        return new SchoolServer.Said("Liked", null);
                    }
                }
            }
            throw new SchoolServer.Refusal("404", "No such topic or reply");
        });
        server.route("/onLineTalk/addTopic", call -> {
            String courseOpenId = call.need("courseOpenId");
            JsonArray topics = course(call).getAsJsonArray(courseOpenId);
            JsonObject topic = new JsonObject();
            topic.addProperty("id", "T" + server.newId());
            topic.addProperty("courseOpenId", courseOpenId);
            topic.addProperty("title", call.need("title"));
            topic.addProperty("content", call.need("content"));
            topic.addProperty("userId", call.student.get("id").getAsString());
            topic.addProperty("displayName", call.student.get("name").getAsString());
            topic.addProperty("isTeacher", false);
            topic.addProperty("dateCreated", now());
            topic.addProperty("isTop", false);
            topic.addProperty("isEssence", false);
            topic.addProperty("isLock", false);
            topic.add("pictureUrls", pictures(call, "pictureUrls"));
            topic.add("praise", new JsonArray());
            topic.add("replies", new JsonArray());
            topics.add(topic);
            return "Topic posted";
        });
        // AddSecondReplyActivity sends the pictures as a JSON array, AddReplyActivity comma-joined
        server.route("/onlineTalk/addReply", this::addReply);
        server.route("/onLineTalk/addReply", this::addReply);
        server.route("/common/uploadFile", this::upload);
    }

    private Object addReply(SchoolServer.Call call) {
        JsonObject topic = topic(call.need("topicId"));
        if (!topic.get("courseOpenId").getAsString().equals(call.need("courseOpenId"))) {
            throw new SchoolServer.Refusal("404", "No such topic in this course");
        }
        enrolled(call, topic.get("courseOpenId").getAsString());
        if (topic.get("isLock").getAsBoolean()) {
            throw new SchoolServer.Refusal("500", "This topic is locked");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", "R" + server.newId());
        reply.addProperty("userId", call.student.get("id").getAsString());
        reply.addProperty("userName", call.student.get("name").getAsString());
        reply.addProperty("isTeacher", false);
        reply.addProperty("content", call.need("content"));
        reply.addProperty("dateCreated", now());
        reply.add("pictureUrls", pictures(call, "pictureUrl"));
        reply.add("praise", new JsonArray());
        String parentId = call.arg("parentId");
        if (parentId == null || parentId.isEmpty()) {
            reply.add("sons", new JsonArray());
            topic.getAsJsonArray("replies").add(reply);
            return "Reply posted";
        }
        for (JsonElement parent : topic.getAsJsonArray("replies")) {
            if (parent.getAsJsonObject().get("id").getAsString().equals(parentId)) {
                // the one replied to: replyOne, else the parent's author
                String one = call.arg("replyOne") != null && !call.arg("replyOne").isEmpty() ? call.arg("replyOne") : parent.getAsJsonObject().get("userId").getAsString();
                reply.addProperty("parentId", parentId);
                reply.addProperty("replyOne", one);
                for (JsonElement item : withSons(parent.getAsJsonObject())) {
                    if (item.getAsJsonObject().get("userId").getAsString().equals(one)) {
                        reply.addProperty("replyName", item.getAsJsonObject().get("userName").getAsString());
                        reply.addProperty("isTeach", item.getAsJsonObject().get("isTeacher").getAsBoolean());
                    }
                }
                if (!reply.has("replyName")) {
                    throw new SchoolServer.Refusal("404", "No such person in this thread");
                }
                parent.getAsJsonObject().getAsJsonArray("sons").add(reply);
                return "Reply posted";
            }
        }
        throw new SchoolServer.Refusal("404", "No such reply");
    }

    // The multipart body's part "file" is kept; the answer is its URL.
    private Object upload(SchoolServer.Call call) {
        String body = new String(call.bytes, StandardCharsets.ISO_8859_1);
        String boundary = call.contentType != null && call.contentType.contains("boundary=")
                ? "--" + call.contentType.substring(call.contentType.indexOf("boundary=") + 9).replace("\"", "")
                : body.substring(0, Math.max(0, body.indexOf("\r\n")));
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            String head = end < 0 ? "" : part.substring(0, end);
            if (head.contains("name=\"file\"") && head.contains("filename=\"")) {
                String name = head.substring(head.indexOf("filename=\"") + 10);
                name = name.substring(0, name.indexOf('"'));
                byte[] bytes = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (bytes.length == 0) {
                    throw new SchoolServer.Refusal("500", "The file is empty");
                }
                return server.store(name.isEmpty() ? "upload" : name, bytes);
            }
        }
        throw new SchoolServer.Refusal("400", "missing file");
    }

    // The forum of the course asked for; only its students may use it.
    private JsonObject course(SchoolServer.Call call) {
        String courseOpenId = call.need("courseOpenId");
        enrolled(call, courseOpenId);
        JsonObject topics = server.data.getAsJsonObject("topics");
        if (!topics.has(courseOpenId)) {
            topics.add(courseOpenId, new JsonArray());
        }
        return topics;
    }

    private void enrolled(SchoolServer.Call call, String courseOpenId) {
        JsonObject course = server.find("courses", "courseOpenId", courseOpenId);
        if (course == null || !course.getAsJsonArray("students").contains(call.student.get("id"))) {
            throw new SchoolServer.Refusal("500", "You are not a student of this course");
        }
    }

    private JsonObject topic(String id) {
        for (Map.Entry<String, JsonElement> course : server.data.getAsJsonObject("topics").entrySet()) {
            for (JsonElement topic : course.getValue().getAsJsonArray()) {
                if (topic.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return topic.getAsJsonObject();
                }
            }
        }
        throw new SchoolServer.Refusal("404", "No such topic");
    }

    private JsonObject reply(JsonObject stored, SchoolServer.Call call, boolean son) {
        JsonObject reply = new JsonObject();
        for (String field : new String[] {"id", "parentId", "userId", "userName", "replyName", "content", "dateCreated"}) {
            if (stored.has(field)) {
                reply.add(field, stored.get(field));
            }
        }
        boolean teacher = stored.get("isTeacher").getAsBoolean();
        boolean teach = stored.has("isTeach") && stored.get("isTeach").getAsBoolean();
        // a son's flags are ints
        if (son) {
            reply.addProperty("isTeacher", teacher ? 1 : 0);
            reply.addProperty("isTeach", teach ? 1 : 0);
            reply.addProperty("replyCount", "0");
        } else {
            reply.addProperty("isTeacher", teacher);
            reply.addProperty("isTeach", teach);
        }
        praise(reply, stored, call);
        audio(reply, stored);
        reply.add("pictureUrlss", urls(stored));
        return reply;
    }

    private void praise(JsonObject out, JsonObject stored, SchoolServer.Call call) {
        JsonArray praise = stored.getAsJsonArray("praise");
        out.addProperty("praseCount", String.valueOf(praise.size()));
        out.addProperty("isMyPrase", praise.contains(call.student.get("id")) ? "1" : "0");
    }

    private void audio(JsonObject out, JsonObject stored) {
        boolean has = stored.has("audio") && !stored.get("audio").getAsString().isEmpty();
        out.addProperty("docUrl", has ? server.url + "/files/" + stored.get("audio").getAsString() : "");
        out.addProperty("docTime", has ? stored.get("audioSeconds").getAsInt() : 0);
    }

    private JsonArray urls(JsonObject stored) {
        JsonArray urls = new JsonArray();
        for (JsonElement picture : stored.getAsJsonArray("pictureUrls")) {
            String url = picture.getAsString();
            urls.add(url.startsWith("http") ? url : server.url + "/files/" + url);
        }
        return urls;
    }

    // The uploaded URLs sent: a JSON array or comma-joined.
    private static JsonArray pictures(SchoolServer.Call call, String name) {
        JsonElement sent = call.body.get(name);
        JsonArray urls = new JsonArray();
        if (sent != null && sent.isJsonArray()) {
            urls.addAll(sent.getAsJsonArray());
        } else if (sent != null && !sent.isJsonNull()) {
            for (String url : sent.getAsString().split(",")) {
                if (!url.trim().isEmpty()) {
                    urls.add(url.trim());
                }
            }
        }
        return urls;
    }

    private static int replyCount(JsonObject topic) {
        int count = 0;
        for (JsonElement reply : topic.getAsJsonArray("replies")) {
            count += withSons(reply.getAsJsonObject()).size();
        }
        return count;
    }

    private static boolean teacherReplied(JsonObject topic) {
        for (JsonElement reply : topic.getAsJsonArray("replies")) {
            for (JsonElement item : withSons(reply.getAsJsonObject())) {
                if (item.getAsJsonObject().get("isTeacher").getAsBoolean()) {
                    return true;
                }
            }
        }
        return false;
    }

    // A reply followed by its sons.
    private static List<JsonElement> withSons(JsonObject reply) {
        List<JsonElement> all = new ArrayList<>(Arrays.asList(reply));
        reply.getAsJsonArray("sons").forEach(all::add);
        return all;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
