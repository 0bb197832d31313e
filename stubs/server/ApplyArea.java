package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

// The stand-in server's area of applications: degree English, exam exemption, tax report.
// Per student id: data.degreeWindow (1 while the degree English window is open, else 0), data.degreeApplications
// [application], data.degreeCertificates (the granted degree and how its certificate is collected),
// data.noExamCourses [course open to exemption], data.noExamApplications [application], data.taxReports (the
// parents' data for the tax report, with isCanReportTax). Shared: data.englishTypes [{key, value}],
// data.provinces [{provinceId, provinceName}], data.regions [{provinceId, cityId, cityName, countyId, countyName}].
class ApplyArea {
    private final SchoolServer server;

    ApplyArea(SchoolServer server) {
        this.server = server;
        server.route("/degreeEnglish/getAddStatus", call -> windowOpen(call) ? 1 : 0);
        // the newest first
        server.route("/degreeEnglish/list", call -> {
            JsonArray list = new JsonArray();
            JsonArray applications = mine(call, "degreeApplications");
            for (int i = applications.size() - 1; i >= 0; i--) {
                JsonObject row = new JsonObject();
                for (String field : new String[] {"applyTime", "courseName", "applyStatus", "refuseReason"}) {
                    row.add(field, applications.get(i).getAsJsonObject().get(field));
                }
                list.add(row);
            }
            return list;
        });
        // one entry per county, with its city and province; a province without counties is an entry of its own
        server.route("/degreeEnglish/getProvinceInfo", call -> {
            JsonArray places = new JsonArray();
            for (JsonElement province : server.data.getAsJsonArray("provinces")) {
                JsonArray counties = server.all("regions", "provinceId", province.getAsJsonObject().get("provinceId").getAsString());
                if (counties.size() == 0) {
                    places.add(province.deepCopy());
                }
                for (JsonElement county : counties) {
                    JsonObject place = county.getAsJsonObject().deepCopy();
                    place.add("provinceName", province.getAsJsonObject().get("provinceName"));
                    places.add(place);
                }
            }
            return places;
        });
        server.route("/degreeEnglish/getEnglishType", call -> server.data.getAsJsonArray("englishTypes"));
        server.route("/degreeEnglish/add", this::addDegreeApplication);
        server.route("/degreeEnglish/degreeInfo", call -> certificate(call));
        server.route("/degreeEnglish/addCertificate", call -> {
            JsonObject certificate = certificate(call);
            // the app sends the certificate's id under the key ""
            if (!certificate.get("id").getAsString().equals(call.arg(""))) {
                throw new SchoolServer.Refusal("500", "No such degree certificate");
            }
            String type = call.need("type");
            if (!Arrays.asList("1", "2", "3").contains(type)) {
                throw new SchoolServer.Refusal("500", "Unknown way of collection " + type);
            }
            String[] fields = {"name", "phone", "address", "detailAddress"};
            for (String field : fields) {
                if ("3".equals(type) && (call.arg(field) == null || call.arg(field).isEmpty())) {
                    throw new SchoolServer.Refusal("500", "Sending by express needs the " + field);
                }
            }
            for (String field : fields) {
                certificate.addProperty(field, "3".equals(type) ? call.arg(field) : "");
            }
            certificate.addProperty("type", type);
            return null;
        });

        server.route("/stuExam/noExamCourseList", call -> {
            JsonArray open = new JsonArray();
            for (JsonElement course : mine(call, "noExamCourses")) {
                if (application(call, course.getAsJsonObject().get("courseId").getAsString()) == null) {
                    open.add(course);
                }
            }
            return open;
        });
        server.route("/stuExam/addNoExam", call -> {
            JsonObject course = null;
            for (JsonElement item : mine(call, "noExamCourses")) {
                if (item.getAsJsonObject().get("courseId").getAsString().equals(call.need("courseId"))) {
                    course = item.getAsJsonObject();
                }
            }
            if (course == null || !course.get("courseCode").getAsString().equals(call.arg("courseCode"))) {
                throw new SchoolServer.Refusal("500", "This course can't be exempted");
            }
            if (application(call, call.arg("courseId")) != null) {
                throw new SchoolServer.Refusal("500", "This course is already applied for");
            }
            String url = call.arg("url");
            if (url != null && !uploaded(url)) {
                throw new SchoolServer.Refusal("500", "The picture was not uploaded");
            }
            JsonObject application = course.deepCopy();
            application.addProperty("id", "NE" + server.newId());
            application.addProperty("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            application.addProperty("applyStatus", "2");
            application.addProperty("remark", "");
            application.addProperty("url", url);
            mine(call, "noExamApplications").add(application);
            return null;
        });
        // the newest first
        server.route("/stuExam/noExamList", call -> {
            JsonArray list = new JsonArray();
            JsonArray applications = mine(call, "noExamApplications");
            for (int i = applications.size() - 1; i >= 0; i--) {
                list.add(applications.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        server.route("/newApi/getStuReportTax", call -> taxReport(call));
        server.route("/newApi/editStuReportTax", call -> {
            JsonObject report = taxReport(call);
            if (!report.get("isCanReportTax").getAsBoolean()) {
                throw new SchoolServer.Refusal("500", "The tax report can't be changed now");
            }
            if (!report.get("id").getAsString().equals(call.arg("id") == null ? "" : call.arg("id"))) {
                throw new SchoolServer.Refusal("500", "No such tax report");
            }
            if (!Arrays.asList("0", "1").contains(call.need("isIncumbency"))) {
                throw new SchoolServer.Refusal("500", "isIncumbency is 0 or 1");
            }
            for (String field : new String[] {"parentName1", "certificatesType1", "parentCertificateNo1", "parentName2", "certificatesType2", "parentCertificateNo2"}) {
                call.need(field);
            }
            for (String field : new String[] {"isIncumbency", "parentName1", "certificatesType1", "parentCertificateNo1", "parentName2", "certificatesType2", "parentCertificateNo2"}) {
                report.addProperty(field, call.arg(field));
            }
            if (report.get("id").getAsString().isEmpty()) {
                report.addProperty("id", "T" + server.newId());
            }
            return null;
        });
    }

    private Object addDegreeApplication(SchoolServer.Call call) {
        if (!windowOpen(call)) {
            throw new SchoolServer.Refusal("500", "Not in the application window");
        }
        JsonObject type = server.find("englishTypes", "key", call.need("type"));
        JsonObject province = server.find("provinces", "provinceId", call.need("provinceId"));
        if (type == null || province == null) {
            throw new SchoolServer.Refusal("500", "Unknown exam type or province");
        }
        String examTime = call.need("examTime");
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            day.setLenient(false);
            if (day.parse(examTime).after(new Date())) {
                throw new SchoolServer.Refusal("500", "The exam date is still to come");
            }
            Double.parseDouble(call.need("score"));
        } catch (java.text.ParseException | NumberFormatException bad) {
            throw new SchoolServer.Refusal("500", "Bad exam date or score");
        }
        List<String> attachment = Arrays.asList(call.need("attachment").split(","));
        for (String url : attachment) {
            if (!uploaded(url)) {
                throw new SchoolServer.Refusal("500", "The picture was not uploaded");
            }
        }
        JsonObject application = new JsonObject();
        application.addProperty("id", "DE" + server.newId());
        application.addProperty("applyTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        application.add("courseName", type.get("value"));
        application.addProperty("applyStatus", "2");
        application.addProperty("refuseReason", "");
        application.addProperty("type", type.get("key").getAsString());
        application.addProperty("examTime", examTime);
        application.addProperty("provinceId", province.get("provinceId").getAsString());
        application.add("provinceName", province.get("provinceName"));
        for (String field : new String[] {"score", "certificateNo", "ticketNum"}) {
            application.addProperty(field, call.arg(field));
        }
        application.add("attachment", SchoolServer.GSON.toJsonTree(attachment));
        mine(call, "degreeApplications").add(application);
        return null;
    }

    private boolean windowOpen(SchoolServer.Call call) {
        JsonElement open = server.data.getAsJsonObject("degreeWindow").get(call.student.get("id").getAsString());
        return open != null && open.getAsInt() == 1;
    }

    // The student's list under data[key], made empty when there is none.
    private JsonArray mine(SchoolServer.Call call, String key) {
        JsonObject all = server.data.getAsJsonObject(key);
        String id = call.student.get("id").getAsString();
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    private JsonObject certificate(SchoolServer.Call call) {
        JsonElement certificate = server.data.getAsJsonObject("degreeCertificates").get(call.student.get("id").getAsString());
        if (certificate == null) {
            throw new SchoolServer.Refusal("500", "No degree has been granted yet");
        }
        return certificate.getAsJsonObject();
    }

    // The student's exemption application for the course that is pending or passed, or null.
    private JsonObject application(SchoolServer.Call call, String courseId) {
        for (JsonElement item : mine(call, "noExamApplications")) {
            JsonObject application = item.getAsJsonObject();
            if (application.get("courseId").getAsString().equals(courseId) && !"0".equals(application.get("applyStatus").getAsString())) {
                return application;
            }
        }
        return null;
    }

    // The student's tax report; one not yet written has an empty id (none at all: not to be written either).
    private JsonObject taxReport(SchoolServer.Call call) {
        JsonObject all = server.data.getAsJsonObject("taxReports");
        String id = call.student.get("id").getAsString();
        if (!all.has(id)) {
            JsonObject report = new JsonObject();
            report.addProperty("id", "");
            report.addProperty("isCanReportTax", false);
            all.add(id, report);
        }
        return all.getAsJsonObject(id);
    }

    private boolean uploaded(String url) {
        return url.startsWith(server.url + "/files/") && server.files.containsKey(url.substring((server.url + "/files/").length()));
    }
}
