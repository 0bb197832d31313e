package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The stand-in server's area of settings, account, personal info, messages, scores, teaching plan.
// Scores are kept per student ("scores"), system messages per school or student ("messages"), the notices and
// messages each student has seen in "noticeReads", editable info fields per school ("changeFields") and
// teaching plans per major ("teachPlans").
class MineArea {
    // the info fields of each tab of the personal info screen
    static final String[] PERSONAL = {"name", "chineseName", "sex", "birthDay", "nation", "political", "culture", "cardType", "cardNum"};
    static final String[] STATUS = {"stuNo", "subName", "majorName", "grade", "learnType", "admitTime", "status"};
    static final String[] PRIZE = {"reward", "punishment"};
    static final String[] HOME = {"phone", "email", "homePhone", "homeAddress", "workUnit"};
    // the change-apply field names and the info fields they change
    static final String[][] CHANGES = {{"stuName", "name"}, {"stuNamePinYin", "chineseName"}, {"phone", "phone"},
            {"nation", "nation"}, {"political", "political"}, {"culture", "culture"}, {"email", "email"},
            {"homeAddress", "homeAddress"}, {"cardNum", "cardNum"}};

    private final SchoolServer server;

    MineArea(SchoolServer server) {
        this.server = server;
        server.route("/newApi/getMyScore", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement score : scores(call)) {
                JsonObject item = new JsonObject();
                for (String field : new String[] {"id", "courseId", "courseOpenId", "isScoreLevel", "score"}) {
                    item.add(field, score.getAsJsonObject().get(field));
                }
                JsonObject course = course(score.getAsJsonObject());
                item.add("courseName", (course != null ? course : score.getAsJsonObject()).get("courseName"));
                item.add("mainTeacherName", course != null ? course.get("teacherName") : score.getAsJsonObject().get("mainTeacherName"));
                item.addProperty("coverUrl", course != null && course.has("coverUrl") ? server.url + course.get("coverUrl").getAsString() : null);
                list.add(item);
            }
            JsonObject info = call.student.getAsJsonObject("info");
            JsonObject reply = new JsonObject();
            reply.add("stuNO", info.get("stuNo"));
            reply.add("stuName", info.get("name"));
            reply.add("scoreList", list);
            return reply;
        });
        server.route("/common/getScoreInfo", call -> {
            String id = call.need("scoreId");
            for (JsonElement score : scores(call)) {
                JsonObject found = score.getAsJsonObject();
                if (found.get("id").getAsString().equals(id)) {
                    JsonObject reply = new JsonObject();
                    for (String field : new String[] {"score", "offlineScore", "interactiveScore", "homeworkScore", "examScore"}) {
                        reply.add(field, found.get(field));
                    }
                    reply.add("list", found.get("exams"));
                    return reply;
                }
            }
            throw new SchoolServer.Refusal("404", "no score " + id);
        });
        // the school's notices and the system messages for this student; what they list is seen from now on
        server.route("/newApi/getAllNotice", call -> {
            JsonArray reads = reads(call.student);
            JsonArray school = new JsonArray(), sys = new JsonArray();
            for (JsonElement notice : server.all("schoolNotices", "school", SchoolServer.schoolOf(call.student))) {
                school.add(notice(notice.getAsJsonObject(), "", reads));
            }
            for (JsonElement message : server.all("messages", "school", SchoolServer.schoolOf(call.student))) {
                String to = message.getAsJsonObject().get("userId").getAsString();
                if (to.isEmpty() || to.equals(call.student.get("id").getAsString())) {
                    sys.add(notice(message.getAsJsonObject(), to, reads));
                }
            }
            for (JsonArray list : Arrays.asList(school, sys)) {
                for (JsonElement item : list) {
                    if (!reads.contains(item.getAsJsonObject().get("id"))) {
                        reads.add(item.getAsJsonObject().get("id"));
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("schoolNotice", school);
            reply.add("sysNotice", sys);
            return reply;
        });
        server.route("/baseInfo/info", call -> {
            JsonObject info = call.student.getAsJsonObject("info");
            JsonObject reply = new JsonObject();
            reply.add("id", call.student.get("id"));
            for (String field : new String[] {"email", "homePhone", "phone", "political", "workUnit"}) {
                reply.add(field, info.get(field));
            }
            reply.add("personalInfoVO", section(call.student, PERSONAL));
            reply.add("statusInfoVO", section(call.student, STATUS));
            reply.add("prizeVO", section(call.student, PRIZE));
            reply.add("homeInfoVO", section(call.student, HOME));
            return reply;
        });
        server.route("/stuBase/getStuChangeApplyField", call -> {
            JsonObject rule = changeRule(call.student);
            JsonObject reply = new JsonObject();
            reply.add("stuInfoFieldslist", rule.get("fields"));
            reply.add("isPhoneCode", rule.get("isPhoneCode"));
            return reply;
        });
        // the fields the school lets students change are changed at once; the others sent along are left as they are
        server.route("/stuBase/stuChangeApply", call -> {
            JsonObject rule = changeRule(call.student);
            JsonObject info = call.student.getAsJsonObject("info");
            List<String[]> changes = new ArrayList<>();
            for (String[] change : CHANGES) {
                String value = call.arg(change[1]);
                if (rule.getAsJsonArray("fields").contains(new JsonPrimitive(change[0])) && value != null
                        && !(info.has(change[1]) && value.equals(info.get(change[1]).getAsString()))) {
                    changes.add(new String[] {change[1], value});
                }
            }
            for (String[] change : changes) {
                if (change[0].equals("phone") && rule.get("isPhoneCode").getAsInt() == 1 && !server.checkCode(change[1], call.arg("code"))) {
                    throw new SchoolServer.Refusal("500", "验证码错误");
                }
            }
            for (String[] change : changes) {
                info.addProperty(change[0], change[1]);
                if (change[0].equals("phone")) {
                    server.codes.remove(change[1]); // a code serves once
                    call.student.addProperty("phone", change[1]);
                } else if (change[0].equals("name")) {
                    call.student.addProperty("name", change[1]);
                }
            }
            return null;
        });
        // the code is sent to the phone only; setPhone checks it
        server.route("/common/getVeryCode", call -> {
            server.sendCode(call.need("mobile"));
            return null;
        });
        // the new phone with the code sent to it (under "type")
        server.route("/common/setPhone", call -> {
            String mobile = call.need("mobile");
            if (!server.checkCode(mobile, call.arg("type"))) {
                throw new SchoolServer.Refusal("500", "验证码错误");
            }
            server.codes.remove(mobile); // a code serves once
            call.student.addProperty("phone", mobile);
            call.student.getAsJsonObject("info").addProperty("phone", mobile);
            return null;
        });
        server.route("/common/updatePassword", call -> {
            if (!call.student.get("password").getAsString().equals(call.arg("oldPassword"))) {
                throw new SchoolServer.Refusal("500", "原密码错误");
            }
            call.student.addProperty("password", call.need("newPassword"));
            return null;
        });
        // the plan of the student's major by term; a course is open when the student is enrolled in it
        server.route("/teachPlan/listApp", call -> {
            JsonElement plan = server.data.getAsJsonObject("teachPlans").get(call.student.getAsJsonObject("info").get("majorName").getAsString());
            List<JsonObject> terms = new ArrayList<>();
            for (JsonElement term : plan == null ? new JsonArray() : plan.getAsJsonArray()) {
                JsonObject item = new JsonObject();
                item.add("term", term.getAsJsonObject().get("term"));
                JsonArray courses = new JsonArray();
                for (JsonElement course : term.getAsJsonObject().getAsJsonArray("courses")) {
                    JsonObject c = course.getAsJsonObject().deepCopy();
                    c.add("term", item.get("term"));
                    c.addProperty("isDegreeCourse", c.get("isDegree").getAsInt() != 0 ? "Degree course" : "Non-degree course");
                    c.addProperty("isOpen", enrolled(call.student, c.get("courseName").getAsString()) ? 1 : 0);
                    courses.add(c);
                }
                item.add("courseVOS", courses);
                terms.add(item);
            }
            terms.sort((a, b) -> Integer.compare(a.get("term").getAsInt(), b.get("term").getAsInt()));
            return terms;
        });
    }

    // The ids of the notices this student has read, kept under the student's id.
    private JsonArray reads(JsonObject student) {
        JsonObject all = server.data.getAsJsonObject("noticeReads");
        String id = student.get("id").getAsString();
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    private JsonObject notice(JsonObject notice, String userId, JsonArray reads) {
        JsonObject item = new JsonObject();
        for (String field : new String[] {"id", "title", "content", "dateCreated"}) {
            item.add(field, notice.get(field));
        }
        item.addProperty("userId", userId);
        item.addProperty("isRead", reads.contains(notice.get("id")));
        return item;
    }

    private JsonArray scores(SchoolServer.Call call) {
        JsonElement scores = server.data.getAsJsonObject("scores").get(call.student.get("id").getAsString());
        return scores != null ? scores.getAsJsonArray() : new JsonArray();
    }

    // the course a score belongs to, when it is one of the platform's courses
    private JsonObject course(JsonObject score) {
        return score.has("courseOpenId") ? server.find("courses", "courseOpenId", score.get("courseOpenId").getAsString()) : null;
    }

    private boolean enrolled(JsonObject student, String courseName) {
        for (JsonElement course : server.all("courses", "courseName", courseName)) {
            JsonArray students = course.getAsJsonObject().getAsJsonArray("students");
            if (students != null && students.contains(student.get("id"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject changeRule(JsonObject student) {
        JsonObject rule = server.data.getAsJsonObject("changeFields").getAsJsonObject(SchoolServer.schoolOf(student));
        if (rule == null) {
            rule = new JsonObject();
            rule.add("fields", new JsonArray());
            rule.addProperty("isPhoneCode", 0);
        }
        return rule;
    }

    private static JsonObject section(JsonObject student, String[] fields) {
        JsonObject info = student.getAsJsonObject("info");
        JsonObject section = new JsonObject();
        section.add("id", student.get("id"));
        for (String field : fields) {
            section.add(field, info.get(field));
        }
        return section;
    }
}
