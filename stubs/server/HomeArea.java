package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

// The stand-in server's area of main screen: popup notices, home tiles and course lists, the mine tab.
// Notices, banners and menu switches are kept per school (the code the student's account starts with); the
// custom texts (such as the home custom notice) are one text for every school.
class HomeArea {
    private final SchoolServer server;

    HomeArea(SchoolServer server) {
        this.server = server;
        // the school's popup notices this student has not confirmed yet
        server.route("/notice/getPopList", call -> {
            JsonArray unread = new JsonArray();
            for (JsonElement notice : server.all("popNotices", "school", SchoolServer.schoolOf(call.student))) {
                if (!notice.getAsJsonObject().getAsJsonArray("readBy").contains(call.student.get("id"))) {
                    JsonObject item = notice.deepCopy().getAsJsonObject();
                    item.remove("readBy");
                    item.remove("school");
                    unread.add(item);
                }
            }
            return unread;
        });
        server.route("/notice/saveReadLog", call -> {
            JsonObject notice = server.find("popNotices", "id", call.need("noticeId"));
            if (notice == null) {
                throw new SchoolServer.Refusal("404", "no notice " + call.arg("noticeId"));
            }
            JsonArray readBy = notice.getAsJsonArray("readBy");
            if (!readBy.contains(call.student.get("id"))) {
                readBy.add(call.student.get("id"));
            }
            return null;
        });
        server.route("/newApi/getMyCourse", call -> {
            JsonObject reply = new JsonObject();
            JsonArray notices = new JsonArray();
            for (JsonElement notice : server.all("schoolNotices", "school", SchoolServer.schoolOf(call.student))) {
                JsonObject item = new JsonObject();
                item.add("id", notice.getAsJsonObject().get("id"));
                item.add("title", notice.getAsJsonObject().get("title"));
                notices.add(item);
            }
            reply.add("notice", notices);
            JsonArray banners = new JsonArray();
            for (JsonElement banner : server.all("banners", "school", SchoolServer.schoolOf(call.student))) {
                JsonObject item = new JsonObject();
                item.addProperty("picUrl", server.url + banner.getAsJsonObject().get("picUrl").getAsString());
                banners.add(item);
            }
            reply.add("banner", banners);
            JsonArray studying = new JsonArray(), notOpen = new JsonArray(), finished = new JsonArray();
            for (JsonObject course : courses(call)) {
                int type = course.has("type") ? course.get("type").getAsInt() : 1;
                (type == 2 ? finished : type == 3 ? notOpen : studying).add(courseItem(call, course, type));
            }
            reply.add("isNotGeneralPublishVOS", studying);
            reply.add("isNotOpenCourseVOS", notOpen);
            reply.add("isGeneralPublishVOS", finished);
            return reply;
        });
        // the course and cell last studied (from the study log when there is one), else the open course with
        // the most progress; nothing studied yet gives an empty card
        server.route("/course/stuLearnByInfo", call -> {
            JsonObject last = lastStudy(call);
            JsonObject reply = new JsonObject();
            JsonObject best = null;
            for (JsonObject course : courses(call)) {
                String id = course.get("courseOpenId").getAsString();
                if (last != null ? id.equals(last.get("courseOpenId").getAsString())
                        : (!course.has("type") || course.get("type").getAsInt() == 1) && progress(call, course) > 0
                        && (best == null || progress(call, course) > progress(call, best))) {
                    best = course;
                }
            }
            if (best != null) {
                reply.add("courseOpenId", best.get("courseOpenId"));
                reply.add("courseName", best.get("courseName"));
                reply.addProperty("process", progress(call, best));
                reply.addProperty("coverUrl", best.has("coverUrl") ? server.url + best.get("coverUrl").getAsString() : null);
                for (String field : new String[] {"cellId", "cellName", "topicId", "topicName", "moduleId", "moduleName"}) {
                    if (last != null && last.has(field)) {
                        reply.add(field, last.get(field));
                    }
                }
            }
            return reply;
        });
        server.route("/menu/appHomeMenu", call -> menus(call).get("home"));
        server.route("/menu/appMyMenu", call -> menus(call).get("mine"));
        // the home custom notice confirmed: that text is not offered to this student again
        server.route("/stuBase/saveNoticeLog", call -> {
            JsonObject logs = server.data.getAsJsonObject("noticeLogs");
            String text = custom("自定义通知");
            if (text == null) {
                throw new SchoolServer.Refusal("404", "no custom notice");
            }
            logs.addProperty(call.student.get("id").getAsString(), text);
            return null;
        });
        server.route("/common/selectSchoolSysCustomByName", call -> {
            String name = call.need("name");
            String text = custom(name);
            JsonElement read = server.data.getAsJsonObject("noticeLogs").get(call.student.get("id").getAsString());
            if (text == null || name.equals("自定义通知") && read != null && read.getAsString().equals(text)) {
                return null;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("name", name);
            reply.addProperty("description", text);
            return reply;
        });
        server.route("/common/getUserInfo", call -> {
            JsonObject info = call.student.getAsJsonObject("info");
            JsonObject reply = new JsonObject();
            for (String field : new String[] {"name", "stuNo", "majorName", "grade", "stuLevel", "className", "subName"}) {
                reply.add(field, info.get(field));
            }
            reply.addProperty("avatorUrl", info.has("avatarUrl") ? server.url + info.get("avatarUrl").getAsString() : null);
            JsonElement campusPhone = info.has("subName") ? server.data.getAsJsonObject("campuses").get(info.get("subName").getAsString()) : null;
            reply.add("subPhone", campusPhone);
            reply.add("mobile", call.student.get("phone"));
            reply.addProperty("isNewMsg", hasNewMessage(call));
            return reply;
        });
        server.route("/exam/getStuExamInfoList", call -> {
            JsonElement batches = server.data.getAsJsonObject("examArrangements").get(call.student.get("id").getAsString());
            return batches != null ? batches : new JsonArray();
        });
        // the web page of a school notice (the home ticker opens it)
        server.route("/page/schoolNotice", call -> {
            JsonObject notice = server.find("schoolNotices", "id", call.need("noticeId"));
            if (notice == null || !notice.get("school").getAsString().equals(SchoolServer.schoolOf(call.student))) {
                throw new SchoolServer.Refusal("404", "no notice " + call.arg("noticeId"));
            }
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + notice.get("title").getAsString()
                    + "</title></head><body><h3>" + notice.get("title").getAsString() + "</h3><p>"
                    + notice.get("dateCreated").getAsString() + "</p>" + notice.get("content").getAsString() + "</body></html>";
            return new SchoolServer.Raw("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }

    private JsonObject menus(SchoolServer.Call call) {
        return server.data.getAsJsonObject("menus").getAsJsonObject(SchoolServer.schoolOf(call.student));
    }

    private String custom(String name) {
        JsonElement text = server.data.getAsJsonObject("custom").get(name);
        return text == null || text.isJsonNull() ? null : text.getAsString();
    }

    // the courses the student is enrolled in
    private Iterable<JsonObject> courses(SchoolServer.Call call) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement course : server.data.getAsJsonArray("courses")) {
            JsonArray students = course.getAsJsonObject().getAsJsonArray("students");
            if (students != null && students.contains(call.student.get("id"))) {
                found.add(course.getAsJsonObject());
            }
        }
        return found;
    }

    private int progress(SchoolServer.Call call, JsonObject course) {
        JsonObject progress = course.getAsJsonObject("progress");
        JsonElement value = progress == null ? null : progress.get(call.student.get("id").getAsString());
        return value == null ? 0 : value.getAsInt();
    }

    private JsonObject courseItem(SchoolServer.Call call, JsonObject course, int type) {
        JsonObject item = new JsonObject();
        item.add("courseOpenId", course.get("courseOpenId"));
        item.add("name", course.get("courseName"));
        item.add("term", course.get("term"));
        item.addProperty("process", progress(call, course));
        item.addProperty("coverUrl", course.has("coverUrl") ? server.url + course.get("coverUrl").getAsString() : null);
        item.addProperty("type", type);
        JsonObject pass = course.getAsJsonObject("isPass");
        JsonElement passed = pass == null ? null : pass.get(call.student.get("id").getAsString());
        item.addProperty("isPass", passed == null ? 0 : passed.getAsInt());
        return item;
    }

    // the cell of the student's latest study session (the course area gives each opening a higher logId) with its
    // topic, chapter and course; null before any session
    private JsonObject lastStudy(SchoolServer.Call call) {
        JsonObject logs = server.data.has("studyLogs") ? server.data.getAsJsonObject("studyLogs").getAsJsonObject(call.student.get("id").getAsString()) : null;
        String cellId = null;
        long latest = -1;
        for (java.util.Map.Entry<String, JsonElement> log : logs == null ? new JsonObject().entrySet() : logs.entrySet()) {
            String logId = log.getValue().getAsJsonObject().get("logId").getAsString();
            if (logId.matches("\\d+") && Long.parseLong(logId) > latest) {
                latest = Long.parseLong(logId);
                cellId = log.getKey();
            }
        }
        for (java.util.Map.Entry<String, JsonElement> course : cellId == null ? new JsonObject().entrySet() : server.data.getAsJsonObject("chapters").entrySet()) {
            for (JsonElement chapter : course.getValue().getAsJsonArray()) {
                for (JsonElement topic : chapter.getAsJsonObject().getAsJsonArray("topics")) {
                    for (JsonElement cell : topic.getAsJsonObject().getAsJsonArray("cells")) {
                        if (cell.getAsJsonObject().get("id").getAsString().equals(cellId)) {
                            JsonObject last = new JsonObject();
                            last.addProperty("courseOpenId", course.getKey());
                            last.addProperty("cellId", cellId);
                            last.add("cellName", cell.getAsJsonObject().get("name"));
                            last.add("topicId", topic.getAsJsonObject().get("id"));
                            last.add("topicName", topic.getAsJsonObject().get("name"));
                            last.add("moduleId", chapter.getAsJsonObject().get("id"));
                            last.add("moduleName", chapter.getAsJsonObject().get("name"));
                            return last;
                        }
                    }
                }
            }
        }
        return null;
    }

    // a school notice or a message to this student (or to all) that the messages screen has not listed to them yet
    private boolean hasNewMessage(SchoolServer.Call call) {
        String id = call.student.get("id").getAsString();
        JsonElement reads = server.data.has("noticeReads") ? server.data.getAsJsonObject("noticeReads").get(id) : null;
        JsonArray all = server.all("schoolNotices", "school", SchoolServer.schoolOf(call.student));
        if (server.data.has("messages")) {
            all.addAll(server.all("messages", "school", SchoolServer.schoolOf(call.student)));
        }
        for (JsonElement item : all) {
            JsonElement to = item.getAsJsonObject().get("userId");
            if ((to == null || to.getAsString().isEmpty() || to.getAsString().equals(id))
                    && (reads == null || !reads.getAsJsonArray().contains(item.getAsJsonObject().get("id")))) {
                return true;
            }
        }
        return false;
    }
}
