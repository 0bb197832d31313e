package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

// The stand-in server's area of course study: course pages and notices, the chapter/section/cell tree with each
// student's progress, the cells' study logs (which set courses[i].progress, shown on the home tab), e-books with
// their reading logs and bookmarks. Data: courseNotices, chapters (by courseOpenId), courseFiles (the cells' videos
// and page images, served under /files/), studyLogs and ebookLogs (by student id, then cell or book id), ebooks,
// bookmarks.
class CourseArea {
    private final SchoolServer server;

    CourseArea(SchoolServer server) {
        this.server = server;
        server.addFiles(server.data.getAsJsonObject("courseFiles"));
        server.route("/course/getCourseInfo", call -> {
            JsonObject course = course(call, call.need("courseOpenId"));
            JsonObject info = new JsonObject();
            info.add("courseId", course.get("courseOpenId"));
            info.add("courseOpenId", course.get("courseOpenId"));
            info.add("courseName", course.get("courseName"));
            info.addProperty("process", progress(course, id(call)));
            info.add("tutor", course.get("teacherName"));
            info.add("reduce", course.get("reduce"));
            info.add("introduction", course.get("introduction"));
            int unread = 0;
            for (JsonElement notice : server.all("courseNotices", "courseOpenId", course.get("courseOpenId").getAsString())) {
                unread += notice.getAsJsonObject().getAsJsonArray("readBy").contains(call.student.get("id")) ? 0 : 1;
            }
            info.addProperty("noticesCount", unread);
            info.addProperty("ebookScore", ebookScore(course, id(call)));
            return info;
        });
        server.route("/course/getCourseNotices", call -> {
            JsonObject course = course(call, call.need("courseOpenId"));
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement item : server.all("courseNotices", "courseOpenId", course.get("courseOpenId").getAsString())) {
                JsonObject notice = item.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "title", "content", "dateCreated"}) {
                    row.add(field, notice.get(field));
                }
                row.addProperty("isRead", notice.getAsJsonArray("readBy").contains(call.student.get("id")) ? 1 : 0);
                notices.add(row);
            }
            notices.sort(Comparator.comparing((JsonObject n) -> n.get("dateCreated").getAsString()).reversed());
            return notices;
        });
        // the notice page the app opens in its web view; reading it marks it read
        server.route("/course/courseNotice", call -> {
            JsonObject notice = server.find("courseNotices", "id", call.need("noticeId"));
            if (notice == null) {
                throw new SchoolServer.Refusal("404", "no notice " + call.arg("noticeId"));
            }
            course(call, notice.get("courseOpenId").getAsString());
            if (!notice.getAsJsonArray("readBy").contains(call.student.get("id"))) {
                notice.getAsJsonArray("readBy").add(id(call));
            }
            String page = "<html><head><meta charset=\"utf-8\"><title>" + escape(notice.get("title").getAsString()) + "</title></head><body><h3>"
                    + escape(notice.get("title").getAsString()) + "</h3><p>" + notice.get("dateCreated").getAsString() + "</p>"
                    + notice.get("body").getAsString() + "</body></html>";
            return new SchoolServer.Raw("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
        server.route("/course/getCourseProcess", call -> {
            JsonObject course = course(call, call.need("courseOpenId"));
            JsonObject logs = logs(call, "studyLogs");
            JsonArray chapters = new JsonArray();
            for (JsonElement c : server.data.getAsJsonObject("chapters").getAsJsonArray(course.get("courseOpenId").getAsString())) {
                JsonObject chapter = copy(c.getAsJsonObject(), "id", "name", "sortOrder");
                JsonArray topics = new JsonArray();
                int chapterSum = 0, chapterCount = 0, chapterTime = 0;
                for (JsonElement t : c.getAsJsonObject().getAsJsonArray("topics")) {
                    JsonObject topic = copy(t.getAsJsonObject(), "id", "name", "sortOrder", "recommendWeek");
                    JsonArray cells = new JsonArray();
                    int sum = 0, count = 0, time = 0;
                    for (JsonElement e : t.getAsJsonObject().getAsJsonArray("cells")) {
                        JsonObject cell = copy(e.getAsJsonObject(), "id", "name", "subName", "type", "sortOrder", "videoLength");
                        JsonObject log = logs.getAsJsonObject(cell.get("id").getAsString());
                        int process = log == null ? 0 : log.get("process").getAsInt();
                        cell.addProperty("topicId", topic.get("id").getAsString());
                        cell.addProperty("cellType", counted(e.getAsJsonObject()) ? cell.get("type").getAsString().equals("1") ? "video" : "document" : "other");
                        cell.addProperty("process", process);
                        cell.addProperty("isLearn", process >= 100 ? 1 : 0);
                        cell.addProperty("isSee", log == null ? 0 : 1);
                        cell.addProperty("studyTime", log == null ? 0 : log.get("studyTime").getAsInt());
                        time += cell.get("studyTime").getAsInt();
                        if (counted(e.getAsJsonObject())) {
                            sum += process;
                            count++;
                        }
                        cells.add(cell);
                    }
                    topic.addProperty("percent", count == 0 ? 0 : Math.round((float) sum / count));
                    topic.addProperty("studyTime", time);
                    topic.addProperty("studyTimeStr", time / 60 + " min " + time % 60 + " s");
                    topic.add("cells", cells);
                    topics.add(topic);
                    chapterSum += sum;
                    chapterCount += count;
                    chapterTime += time;
                }
                chapter.addProperty("isValid", 1);
                chapter.addProperty("percent", chapterCount == 0 ? 0 : Math.round((float) chapterSum / chapterCount));
                chapter.addProperty("moduleStudyTime", chapterTime);
                chapter.add("topics", topics);
                chapters.add(chapter);
            }
            return chapters;
        });
        server.route("/course/getCellInfo", call -> {
            String cellId = call.need("cellId");
            JsonObject[] found = cell(cellId);
            course(call, found[0].get("courseOpenId").getAsString());
            JsonObject cell = found[1];
            JsonObject log = logs(call, "studyLogs").getAsJsonObject(cellId);
            if (log == null) {
                log = new JsonObject();
                log.addProperty("cellLogId", "CL-" + id(call) + "-" + cellId);
                log.addProperty("videoEndTime", 0);
                log.addProperty("process", 0);
                log.addProperty("studyTime", 0);
                logs(call, "studyLogs").add(cellId, log);
            }
            // each opening is a new study session; its log id goes with the position updates
            log.addProperty("logId", server.newId());
            log.add("sessionPos", log.get("videoEndTime"));
            JsonObject info = new JsonObject();
            info.add("cellLogId", log.get("cellLogId"));
            info.add("logId", log.get("logId"));
            info.add("cellName", cell.get("name"));
            info.addProperty("type", cell.get("type").getAsInt());
            info.addProperty("isPlay", cell.get("type").getAsString().equals("1"));
            info.addProperty("thumbnailPic", cell.has("thumbnailPic") ? server.url + "/files/" + cell.get("thumbnailPic").getAsString() : null);
            JsonArray urls = new JsonArray();
            for (JsonElement file : cell.getAsJsonArray("files")) {
                urls.add(server.url + "/files/" + file.getAsString());
            }
            info.add("previewUrl", urls);
            info.add("videoEndTime", log.get("videoEndTime"));
            return info;
        });
        // a study position for the session: the cell's progress, the time studied and the course's progress follow
        server.route("/course/updateLogInfo", call -> {
            String cellLogId = call.need("cellLogId");
            String cellId = null;
            for (Map.Entry<String, JsonElement> entry : logs(call, "studyLogs").entrySet()) {
                if (entry.getValue().getAsJsonObject().get("cellLogId").getAsString().equals(cellLogId)) {
                    cellId = entry.getKey();
                }
            }
            if (cellId == null) {
                throw new SchoolServer.Refusal("404", "no study log " + cellLogId);
            }
            JsonObject log = logs(call, "studyLogs").getAsJsonObject(cellId);
            if (!call.need("logId").equals(log.get("logId").getAsString())) {
                throw new SchoolServer.Refusal("400", "study session " + call.arg("logId") + " is over");
            }
            JsonObject[] found = cell(cellId);
            JsonObject cell = found[1];
            int process;
            if (cell.get("type").getAsString().equals("1")) {
                int length = cell.get("videoLength").getAsInt();
                int position = Math.max(0, Math.min(length, number(call, "videoEndTime")));
                log.addProperty("studyTime", log.get("studyTime").getAsInt() + Math.max(0, position - log.get("sessionPos").getAsInt()));
                log.addProperty("sessionPos", position);
                log.addProperty("videoEndTime", position);
                process = Math.round(100f * position / length);
            } else {
                process = 100; // a document counts as studied once opened
            }
            log.addProperty("process", Math.max(process, log.get("process").getAsInt()));
            int sum = 0, count = 0;
            for (JsonObject each : cells(found[0].get("courseOpenId").getAsString())) {
                if (counted(each)) {
                    JsonObject eachLog = logs(call, "studyLogs").getAsJsonObject(each.get("id").getAsString());
                    sum += eachLog == null ? 0 : eachLog.get("process").getAsInt();
                    count++;
                }
            }
            found[0].getAsJsonObject("progress").addProperty(id(call), Math.round((float) sum / count));
            return null;
        });
        server.route("/eBook/getEBookList", call -> {
            JsonObject course = course(call, call.need("courseOpenId"));
            JsonArray list = new JsonArray();
            for (JsonElement item : server.all("ebooks", "courseOpenId", course.get("courseOpenId").getAsString())) {
                JsonObject book = copy(item.getAsJsonObject(), "id", "ebookName", "courseOpenId", "dateCreated");
                book.add("courseName", course.get("courseName"));
                list.add(book);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("ebookScore", ebookScore(course, id(call)));
            reply.add("ebookList", list);
            return reply;
        });
        server.route("/eBook/getEBookCatalog", call -> book(call, call.arg("bookId"), null).get("catalog"));
        // opens a reading log for the book; without a book id, the course's book read last
        server.route("/eBook/getEBookInfo", call -> {
            JsonObject book = book(call, call.arg("eBookId"), call.need("courseOpenId"));
            JsonObject log = ebookLog(call, book);
            log.addProperty("logId", server.newId());
            log.addProperty("readAt", Integer.parseInt(log.get("logId").getAsString()));
            JsonObject info = copy(book, "page", "url", "ebookName");
            info.add("logId", log.get("logId"));
            info.add("lastPage", log.get("lastPage"));
            return info;
        });
        server.route("/eBook/updateEBookLog", call -> {
            String logId = call.need("logId");
            for (Map.Entry<String, JsonElement> entry : logs(call, "ebookLogs").entrySet()) {
                JsonObject log = entry.getValue().getAsJsonObject();
                if (log.get("logId").getAsString().equals(logId)) {
                    int page = page(server.find("ebooks", "id", entry.getKey()), number(call, "page"));
                    log.addProperty("lastPage", page);
                    log.addProperty("maxPage", Math.max(page, log.get("maxPage").getAsInt()));
                    log.addProperty("viewCount", log.get("viewCount").getAsInt() + Math.max(0, number(call, "viewCount")));
                    return null;
                }
            }
            throw new SchoolServer.Refusal("404", "no reading log " + logId);
        });
        server.route("/eBook/addEBookmark", call -> {
            JsonObject book = book(call, call.arg("bookId"), call.arg("courseOpenId"));
            int page = page(book, number(call, "page"));
            for (JsonElement mark : server.all("bookmarks", "studentId", id(call))) {
                if (mark.getAsJsonObject().get("bookId").equals(book.get("id")) && mark.getAsJsonObject().get("page").getAsInt() == page) {
                    throw new SchoolServer.Refusal("400", "page " + page + " already has a bookmark");
                }
            }
            JsonObject mark = new JsonObject();
            mark.addProperty("id", "M" + server.newId());
            mark.addProperty("studentId", id(call));
            mark.add("bookId", book.get("id"));
            mark.addProperty("page", page);
            mark.addProperty("dateCreated", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            server.data.getAsJsonArray("bookmarks").add(mark);
            return null;
        });
        // the student's bookmarks in the book by page, each titled with the catalog entry it falls in
        server.route("/eBook/getEBookmarkList", call -> {
            JsonObject book = book(call, call.arg("bookId"), null);
            List<JsonObject> marks = new ArrayList<>();
            for (JsonElement item : server.all("bookmarks", "studentId", id(call))) {
                if (item.getAsJsonObject().get("bookId").equals(book.get("id"))) {
                    JsonObject mark = copy(item.getAsJsonObject(), "id", "page");
                    String title = "";
                    for (JsonElement entry : book.getAsJsonArray("catalog")) {
                        if (entry.getAsJsonObject().get("page").getAsInt() <= mark.get("page").getAsInt()) {
                            title = entry.getAsJsonObject().get("title").getAsString();
                        }
                    }
                    mark.addProperty("title", title);
                    marks.add(mark);
                }
            }
            marks.sort(Comparator.comparingInt(m -> m.get("page").getAsInt()));
            return marks;
        });
        server.route("/eBook/deleteEBookmarkList", call -> {
            JsonElement ids = call.body.get("ids");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                throw new SchoolServer.Refusal("400", "missing ids");
            }
            JsonArray marks = server.data.getAsJsonArray("bookmarks");
            int before = marks.size();
            for (int i = marks.size() - 1; i >= 0; i--) {
                JsonObject mark = marks.get(i).getAsJsonObject();
                if (mark.get("studentId").getAsString().equals(id(call)) && ids.getAsJsonArray().contains(mark.get("id"))) {
                    marks.remove(i);
                }
            }
            if (marks.size() == before) {
                throw new SchoolServer.Refusal("404", "no such bookmark");
            }
            return null;
        });
    }

    private static String id(SchoolServer.Call call) {
        return call.student.get("id").getAsString();
    }

    // The course, refused when unknown or when the student is not enrolled in it.
    private JsonObject course(SchoolServer.Call call, String courseOpenId) {
        JsonObject course = server.find("courses", "courseOpenId", courseOpenId);
        if (course == null) {
            throw new SchoolServer.Refusal("404", "no course " + courseOpenId);
        }
        if (!course.getAsJsonArray("students").contains(call.student.get("id"))) {
            throw new SchoolServer.Refusal("403", "not enrolled in " + course.get("courseName").getAsString());
        }
        return course;
    }

    private static int progress(JsonObject course, String studentId) {
        JsonElement value = course.getAsJsonObject("progress").get(studentId);
        return value == null ? 0 : value.getAsInt();
    }

    // The signed-in student's logs under data[key] (by cell or book id), made when there are none yet.
    private JsonObject logs(SchoolServer.Call call, String key) {
        JsonObject all = server.data.getAsJsonObject(key);
        if (!all.has(id(call))) {
            all.add(id(call), new JsonObject());
        }
        return all.getAsJsonObject(id(call));
    }

    // Videos and documents count for progress; other cells are studied on the PC site.
    private static boolean counted(JsonObject cell) {
        return cell.get("type").getAsString().equals("1") || cell.get("type").getAsString().equals("2");
    }

    private List<JsonObject> cells(String courseOpenId) {
        List<JsonObject> cells = new ArrayList<>();
        for (JsonElement chapter : server.data.getAsJsonObject("chapters").getAsJsonArray(courseOpenId)) {
            for (JsonElement topic : chapter.getAsJsonObject().getAsJsonArray("topics")) {
                for (JsonElement cell : topic.getAsJsonObject().getAsJsonArray("cells")) {
                    cells.add(cell.getAsJsonObject());
                }
            }
        }
        return cells;
    }

    // The course and the cell with the id.
    private JsonObject[] cell(String cellId) {
        for (JsonElement course : server.data.getAsJsonArray("courses")) {
            String courseOpenId = course.getAsJsonObject().get("courseOpenId").getAsString();
            if (server.data.getAsJsonObject("chapters").has(courseOpenId)) {
                for (JsonObject cell : cells(courseOpenId)) {
                    if (cell.get("id").getAsString().equals(cellId)) {
                        return new JsonObject[]{course.getAsJsonObject(), cell};
                    }
                }
            }
        }
        throw new SchoolServer.Refusal("404", "no cell " + cellId);
    }

    // The book with the id; without one, the book of the course (else of all the student's courses) read last,
    // else the first of them.
    private JsonObject book(SchoolServer.Call call, String bookId, String courseOpenId) {
        if (bookId != null && !bookId.isEmpty()) {
            JsonObject book = server.find("ebooks", "id", bookId);
            if (book == null) {
                throw new SchoolServer.Refusal("404", "no e-book " + bookId);
            }
            course(call, book.get("courseOpenId").getAsString());
            return book;
        }
        if (courseOpenId != null) {
            course(call, courseOpenId);
        }
        JsonObject chosen = null;
        int readAt = -1;
        for (JsonElement item : server.data.getAsJsonArray("ebooks")) {
            JsonObject book = item.getAsJsonObject();
            JsonObject course = server.find("courses", "courseOpenId", book.get("courseOpenId").getAsString());
            if (courseOpenId == null ? course.getAsJsonArray("students").contains(call.student.get("id")) : courseOpenId.equals(book.get("courseOpenId").getAsString())) {
                JsonObject log = logs(call, "ebookLogs").getAsJsonObject(book.get("id").getAsString());
                int at = log == null ? 0 : log.get("readAt").getAsInt();
                if (at > readAt) {
                    chosen = book;
                    readAt = at;
                }
            }
        }
        if (chosen == null) {
            throw new SchoolServer.Refusal("404", "no e-book");
        }
        return chosen;
    }

    private JsonObject ebookLog(SchoolServer.Call call, JsonObject book) {
        JsonObject logs = logs(call, "ebookLogs");
        String bookId = book.get("id").getAsString();
        if (!logs.has(bookId)) {
            JsonObject log = new JsonObject();
            log.addProperty("lastPage", 0);
            log.addProperty("maxPage", 0);
            log.addProperty("viewCount", 0);
            logs.add(bookId, log);
        }
        return logs.getAsJsonObject(bookId);
    }

    // Out of 10: how far, on average, the student has read into the course's books.
    private double ebookScore(JsonObject course, String studentId) {
        JsonArray books = server.all("ebooks", "courseOpenId", course.get("courseOpenId").getAsString());
        JsonObject logs = server.data.getAsJsonObject("ebookLogs").getAsJsonObject(studentId);
        double read = 0;
        for (JsonElement book : books) {
            JsonObject log = logs == null ? null : logs.getAsJsonObject(book.getAsJsonObject().get("id").getAsString());
            read += log == null ? 0 : log.get("maxPage").getAsDouble() / book.getAsJsonObject().get("page").getAsInt();
        }
        return books.size() == 0 ? 0 : Math.round(100 * read / books.size()) / 10.0;
    }

    private static int page(JsonObject book, int page) {
        if (page < 1 || page > book.get("page").getAsInt()) {
            throw new SchoolServer.Refusal("400", "page " + page + " is not in the book");
        }
        return page;
    }

    private static int number(SchoolServer.Call call, String name) {
        try {
            return Integer.parseInt(call.need(name).trim());
        } catch (NumberFormatException e) {
            throw new SchoolServer.Refusal("400", name + " is not a number");
        }
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            to.add(field, from.get(field));
        }
        return to;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
