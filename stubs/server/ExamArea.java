package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

// The stand-in server's area of homework and online exams: lists, papers, answers, submissions.
// "homeworks" and "exams" name a paper of "papers" (questions with their keys) and a course; "attempts" hold each
// student's answers: open while answering, counted against the attempt limit once handed in. Choice answers are
// scored from the keys as they come; a paper with other questions waits for the teacher (isMarked "2").
// "examFiles" are documents served under /files/.
class ExamArea {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final SchoolServer server;

    ExamArea(SchoolServer server) {
        this.server = server;
        server.addFiles(server.data.getAsJsonObject("examFiles"));
        // the homework of one course, or of all the student's courses when none is named
        server.route("/home/getHomeworkList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject work : works(call, "homeworks")) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"homeId", "courseOpenId", "name", "beginTime", "endTime"}) {
                    item.add(field, work.get(field));
                }
                JsonArray done = handedIn(call, work.get("homeId").getAsString());
                item.addProperty("isTesting", done.size() == 0);
                item.addProperty("score", total(work));
                item.addProperty("giveScore", best(done));
                list.add(item);
            }
            return list;
        });
        server.route("/study/detail", call -> {
            JsonObject work = work(call, "homeworks", "homeId", call.need("homeWorkId"));
            JsonArray done = handedIn(call, work.get("homeId").getAsString());
            JsonObject reply = new JsonObject();
            reply.add("title", work.get("name"));
            reply.addProperty("totalScore", total(work));
            reply.add("remark", work.get("remark"));
            reply.add("startReplyDate", work.get("beginTime"));
            reply.add("endReplyDate", work.get("endTime"));
            for (String field : new String[]{"replyTime", "replyCount", "workTotalCount", "isDisplayAnswer"}) {
                reply.add(field, work.get(field));
            }
            reply.addProperty("giveScore", best(done));
            reply.addProperty("stuCount", done.size());
            JsonArray history = new JsonArray();
            for (JsonElement attempt : done) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "dateCreated", "isMarked", "giveScore"}) {
                    item.add(field, attempt.getAsJsonObject().get(field));
                }
                history.add(item);
            }
            reply.add("stuHistoryList", history);
            return reply;
        });
        // 1 while now is inside the homework's answer window, else 0
        server.route("/study/getIsAnswerDate", call -> {
            JsonObject work = work(call, "homeworks", "homeId", call.need("homeWorkId"));
            return open(work.get("beginTime").getAsString(), work.get("endTime").getAsString()) ? 1 : 0;
        });
        server.route("/home/getExamPaperList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject exam : works(call, "exams")) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"examPaperId", "courseOpenId", "name", "endTime"}) {
                    item.add(field, exam.get(field));
                }
                list.add(item);
            }
            return list;
        });
        // an exam with a homework before it can be answered once that homework is handed in
        server.route("/home/getExamPaperInfo", call -> {
            JsonObject exam = work(call, "exams", "examPaperId", call.need("examPaperId"));
            JsonArray done = handedIn(call, exam.get("examPaperId").getAsString());
            JsonObject reply = new JsonObject();
            reply.add("name", exam.get("name"));
            reply.addProperty("totalScore", total(exam));
            reply.add("remark", exam.get("remark"));
            reply.add("startReplyDate", exam.get("startTime"));
            reply.add("endReplyDate", exam.get("endTime"));
            reply.add("replyTime", exam.get("replyTime"));
            reply.add("replyCount", exam.get("replyCount"));
            String score = best(done);
            reply.addProperty("giveScore", score.isEmpty() ? "0" : score);
            reply.addProperty("answerCount", done.size());
            JsonObject before = homeworkBefore(exam);
            boolean can = before == null || handedIn(call, before.get("homeId").getAsString()).size() > 0;
            reply.addProperty("isCanAnswer", can);
            reply.addProperty("explanation", can ? "" : "Hand in the homework \"" + before.get("name").getAsString() + "\" first.");
            JsonArray records = new JsonArray();
            for (JsonElement element : done) {
                JsonObject attempt = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", attempt.get("id"));
                item.add("markedTime", attempt.get("dateCreated"));
                item.addProperty("isMarked", "1".equals(attempt.get("isMarked").getAsString()));
                item.add("giveScore", attempt.get("giveScore"));
                records.add(item);
            }
            reply.add("records", records);
            return reply;
        });
        // opens (or goes on with) the student's attempt at a homework or exam paper, without the keys
        server.route("/home/getPaper", call -> {
            String workId = call.need("workId");
            JsonObject work = server.find("homeworks", "homeId", workId);
            boolean homework = work != null;
            work = homework ? work(call, "homeworks", "homeId", workId) : work(call, "exams", "examPaperId", workId);
            if (!open(work.get(homework ? "beginTime" : "startTime").getAsString(), work.get("endTime").getAsString())) {
                throw new SchoolServer.Refusal("500", "不在作答时间范围内");
            }
            JsonObject before = homework ? null : homeworkBefore(work);
            if (before != null && handedIn(call, before.get("homeId").getAsString()).size() == 0) {
                throw new SchoolServer.Refusal("500", "Hand in the homework \"" + before.get("name").getAsString() + "\" first.");
            }
            JsonObject attempt = null;
            for (JsonElement item : server.all("attempts", "workId", workId)) {
                JsonObject a = item.getAsJsonObject();
                if (mine(call, a) && !a.get("submitted").getAsBoolean()) {
                    attempt = a;
                }
            }
            if (attempt == null) {
                checkAttemptsLeft(call, work, workId);
                attempt = new JsonObject();
                attempt.addProperty("id", "A" + server.newId());
                attempt.add("studentId", call.student.get("id"));
                attempt.addProperty("workId", workId);
                attempt.add("courseOpenId", work.get("courseOpenId"));
                attempt.addProperty("submitted", false);
                attempt.addProperty("dateCreated", LocalDateTime.now().format(TIME));
                attempt.add("answers", new JsonObject());
                server.data.getAsJsonArray("attempts").add(attempt);
            }
            JsonObject paper = paper(work);
            JsonObject answers = attempt.getAsJsonObject("answers");
            JsonArray big = paper.getAsJsonArray("bigQuestions").deepCopy();
            for (JsonElement b : big) {
                for (JsonElement q : b.getAsJsonObject().getAsJsonArray("stuQuestions")) {
                    JsonObject question = q.getAsJsonObject();
                    question.remove("key");
                    JsonObject given = answers.getAsJsonObject(question.get("id").getAsString());
                    if (given != null && given.has("answer")) {
                        question.add("stuAnswer", given.get("answer"));
                    }
                    if (question.has("stuSubQuestion")) {
                        for (JsonElement s : question.getAsJsonArray("stuSubQuestion")) {
                            JsonObject sub = s.getAsJsonObject();
                            sub.remove("key");
                            JsonObject subGiven = given == null ? null : given.getAsJsonObject(sub.get("id").getAsString());
                            if (subGiven != null) {
                                sub.add("stuAnswer", subGiven.get("answer"));
                                if (subGiven.has("answerPicUrl")) {
                                    JsonArray pics = new JsonArray();
                                    Arrays.stream(subGiven.get("answerPicUrl").getAsString().split(",")).forEach(pics::add);
                                    sub.add("stuAnswerPicUrl", pics);
                                }
                            }
                        }
                    }
                }
            }
            JsonObject mongo = new JsonObject();
            mongo.add("id", attempt.get("id"));
            mongo.add("paperId", work.get("paperId"));
            mongo.add("stuId", call.student.get("id"));
            mongo.add("stuName", call.student.get("name"));
            mongo.add("bigQuestions", big);
            JsonObject about = new JsonObject();
            about.addProperty("id", workId);
            about.add("courseOpenId", work.get("courseOpenId"));
            about.add("title", work.get("name"));
            about.add("replyCount", work.get("replyCount"));
            JsonObject reply = new JsonObject();
            reply.add("replyTime", work.get("replyTime"));
            reply.addProperty("type", homework ? 1 : 2);
            reply.add("remark", paper.get("remark"));
            reply.add(homework ? "homeWork" : "examPaper", about);
            reply.add("stuPaperMongo", mongo);
            return reply;
        });
        server.route("/submit/doExamPaperJudgment", call -> {
            JsonObject attempt = answering(call);
            JsonObject question = question(attempt, call);
            String answer = call.arg("answer") == null ? "" : call.arg("answer");
            JsonObject given = new JsonObject();
            given.addProperty("answer", answer);
            given.addProperty("score", sameChoices(answer, question.get("key")) ? question.get("totalScore").getAsDouble() : 0);
            attempt.getAsJsonObject("answers").add(question.get("id").getAsString(), given);
            return null;
        });
        server.route("/submit/doExamPaperSubjective", call -> {
            JsonObject attempt = answering(call);
            JsonObject question = question(attempt, call);
            JsonObject given = new JsonObject();
            given.addProperty("answer", call.arg("answer"));
            if (call.arg("answerPicUrl") != null) {
                given.addProperty("answerPicUrl", call.arg("answerPicUrl"));
            }
            attempt.getAsJsonObject("answers").add(question.get("id").getAsString(), given);
            return null;
        });
        server.route("/submit/doExamPaperSubAnswer", call -> subAnswer(call, true));
        server.route("/submit/materialsAnalysis", call -> subAnswer(call, false));
        server.route("/file/getFileInfo", call -> {
            String name = call.need("fileName");
            if (!server.files.containsKey(name)) {
                throw new SchoolServer.Refusal("404", "no file " + name);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("downloadUrl", server.url + "/files/" + name);
            return reply;
        });
        server.route("/study/homeWorkSave", call -> handIn(call, "homeworks", "homeId"));
        server.route("/submit/onlineExamPaperSave", call -> handIn(call, "exams", "examPaperId"));
    }

    // The works of the key in the named course, or in all the student's courses.
    private List<JsonObject> works(SchoolServer.Call call, String key) {
        List<JsonObject> found = new ArrayList<>();
        String course = call.arg("courseOpenId");
        for (JsonElement item : server.data.getAsJsonArray(key)) {
            JsonObject work = item.getAsJsonObject();
            String id = work.get("courseOpenId").getAsString();
            if ((course == null || course.equals(id)) && enrolled(call, id)) {
                found.add(work);
            }
        }
        return found;
    }

    private JsonObject work(SchoolServer.Call call, String key, String field, String id) {
        JsonObject work = server.find(key, field, id);
        if (work == null || !enrolled(call, work.get("courseOpenId").getAsString())) {
            throw new SchoolServer.Refusal("404", "no " + field + " " + id);
        }
        return work;
    }

    private boolean enrolled(SchoolServer.Call call, String courseOpenId) {
        JsonObject course = server.find("courses", "courseOpenId", courseOpenId);
        return course != null && course.getAsJsonArray("students").contains(call.student.get("id"));
    }

    private boolean mine(SchoolServer.Call call, JsonObject attempt) {
        return attempt.get("studentId").equals(call.student.get("id"));
    }

    // The student's handed-in attempts at a work, newest first.
    private JsonArray handedIn(SchoolServer.Call call, String workId) {
        JsonArray done = new JsonArray();
        for (JsonElement item : server.all("attempts", "workId", workId)) {
            if (mine(call, item.getAsJsonObject()) && item.getAsJsonObject().get("submitted").getAsBoolean()) {
                done.add(item);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = done.size() - 1; i >= 0; i--) {
            newest.add(done.get(i));
        }
        return newest;
    }

    // The best marked score, "" while none is marked.
    private static String best(JsonArray done) {
        double best = -1;
        for (JsonElement attempt : done) {
            if ("1".equals(attempt.getAsJsonObject().get("isMarked").getAsString())) {
                best = Math.max(best, attempt.getAsJsonObject().get("giveScore").getAsDouble());
            }
        }
        return best < 0 ? "" : number(best);
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private JsonObject paper(JsonObject work) {
        return server.data.getAsJsonObject("papers").getAsJsonObject(work.get("paperId").getAsString());
    }

    private String total(JsonObject work) {
        double total = 0;
        for (JsonElement big : paper(work).getAsJsonArray("bigQuestions")) {
            for (JsonElement question : big.getAsJsonObject().getAsJsonArray("stuQuestions")) {
                total += question.getAsJsonObject().get("totalScore").getAsDouble();
            }
        }
        return number(total);
    }

    private static boolean open(String begin, String end) {
        String now = LocalDateTime.now().format(TIME);
        return now.compareTo(begin) >= 0 && now.compareTo(end) <= 0;
    }

    private void checkAttemptsLeft(SchoolServer.Call call, JsonObject work, String workId) {
        int allowed = work.get("replyCount").getAsInt();
        if (allowed != -1 && handedIn(call, workId).size() >= allowed) {
            throw new SchoolServer.Refusal("500", "作答次数已用尽");
        }
    }

    // The student's attempt named by paperId, still open for answers.
    private JsonObject answering(SchoolServer.Call call) {
        JsonObject attempt = server.find("attempts", "id", call.need("paperId"));
        if (attempt == null || !mine(call, attempt)) {
            throw new SchoolServer.Refusal("404", "no paper " + call.arg("paperId"));
        }
        if (attempt.get("submitted").getAsBoolean()) {
            throw new SchoolServer.Refusal("500", "this paper has been handed in");
        }
        return attempt;
    }

    private JsonObject question(JsonObject attempt, SchoolServer.Call call) {
        JsonObject work = server.find("homeworks", "homeId", attempt.get("workId").getAsString());
        work = work != null ? work : server.find("exams", "examPaperId", attempt.get("workId").getAsString());
        for (JsonElement big : paper(work).getAsJsonArray("bigQuestions")) {
            if (big.getAsJsonObject().get("id").getAsString().equals(call.need("bigQuestionId"))) {
                for (JsonElement question : big.getAsJsonObject().getAsJsonArray("stuQuestions")) {
                    if (question.getAsJsonObject().get("id").getAsString().equals(call.need("questionId"))) {
                        return question.getAsJsonObject();
                    }
                }
            }
        }
        throw new SchoolServer.Refusal("404", "no question " + call.arg("questionId"));
    }

    private static boolean sameChoices(String answer, JsonElement key) {
        return key != null && new TreeSet<>(Arrays.asList(answer.split(","))).equals(new TreeSet<>(Arrays.asList(key.getAsString().split(","))));
    }

    // One sub-question's answer; a choice sub-question with a key is scored.
    private Object subAnswer(SchoolServer.Call call, boolean choice) {
        JsonObject attempt = answering(call);
        JsonObject question = question(attempt, call);
        String subId = call.need("subQuestionId");
        JsonObject sub = null;
        for (JsonElement item : question.getAsJsonArray("stuSubQuestion")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(subId)) {
                sub = item.getAsJsonObject();
            }
        }
        if (sub == null) {
            throw new SchoolServer.Refusal("404", "no sub-question " + subId);
        }
        JsonObject answers = attempt.getAsJsonObject("answers");
        String id = question.get("id").getAsString();
        if (!answers.has(id)) {
            answers.add(id, new JsonObject());
        }
        JsonObject given = new JsonObject();
        given.addProperty("answer", call.arg("answer"));
        if (call.arg("answerPicUrl") != null) {
            given.addProperty("answerPicUrl", call.arg("answerPicUrl"));
        }
        if (choice && sub.has("key")) {
            String answer = call.arg("answer") == null ? "" : call.arg("answer");
            given.addProperty("score", sameChoices(answer, sub.get("key")) ? sub.get("totalScore").getAsDouble() : 0);
        }
        answers.getAsJsonObject(id).add(subId, given);
        return null;
    }

    // Hands the attempt in: counted against the limit, scored from the choice answers, marked at once when every
    // question of the paper has a key.
    private Object handIn(SchoolServer.Call call, String key, String field) {
        JsonObject attempt = answering(call);
        JsonObject work = server.find(key, field, attempt.get("workId").getAsString());
        if (work == null) {
            throw new SchoolServer.Refusal("400", "paper " + attempt.get("id").getAsString() + " is not of this kind");
        }
        checkAttemptsLeft(call, work, attempt.get("workId").getAsString());
        double score = 0;
        boolean keyed = true;
        JsonObject answers = attempt.getAsJsonObject("answers");
        for (JsonElement big : paper(work).getAsJsonArray("bigQuestions")) {
            for (JsonElement q : big.getAsJsonObject().getAsJsonArray("stuQuestions")) {
                JsonObject question = q.getAsJsonObject();
                JsonObject given = answers.getAsJsonObject(question.get("id").getAsString());
                if (question.has("key")) {
                    score += given != null && given.has("score") ? given.get("score").getAsDouble() : 0;
                } else if (question.has("stuSubQuestion")) {
                    for (JsonElement s : question.getAsJsonArray("stuSubQuestion")) {
                        JsonObject sub = s.getAsJsonObject();
                        JsonObject subGiven = given == null ? null : given.getAsJsonObject(sub.get("id").getAsString());
                        keyed &= sub.has("key");
                        score += subGiven != null && subGiven.has("score") ? subGiven.get("score").getAsDouble() : 0;
                    }
                } else {
                    keyed = false;
                }
            }
        }
        attempt.addProperty("submitted", true);
        attempt.addProperty("dateCreated", LocalDateTime.now().format(TIME));
        attempt.addProperty("isSubmitWithoutAll", call.arg("isSubmitWithoutAll"));
        attempt.addProperty("isMarked", keyed ? "1" : "2");
        attempt.addProperty("giveScore", number(score));
        return null;
    }

    // the homework an exam waits for, or null
    private JsonObject homeworkBefore(JsonObject exam) {
        return exam.has("needHomework") ? server.find("homeworks", "homeId", exam.get("needHomework").getAsString()) : null;
    }
}
