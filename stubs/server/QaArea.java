package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// The stand-in server's area of questions and answers: each school's question types ("qaTypes") and the
// questions filed under them ("questions", HTML question and answer). Lists are paged by pageNum/pageSize.
class QaArea {
    private final SchoolServer server;

    QaArea(SchoolServer server) {
        this.server = server;
        server.route("/quesAnswers/qaTypeList", call -> {
            List<JsonObject> types = types(call);
            types.sort((a, b) -> Integer.compare(a.get("order").getAsInt(), b.get("order").getAsInt()));
            JsonArray reply = new JsonArray();
            for (JsonObject type : page(call, types)) {
                JsonObject item = new JsonObject();
                item.add("id", type.get("id"));
                item.add("qaType", type.get("qaType"));
                reply.add(item);
            }
            return reply;
        });
        // the questions of one type: its id comes under the key "" (else its name under "type")
        server.route("/quesAnswers/getListByQATypes", call -> {
            String typeId = call.arg("");
            String typeName = call.arg("type");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject question : questions(call, call.arg("question"))) {
                JsonObject type = type(question);
                if (typeId != null && !typeId.isEmpty() ? type.get("id").getAsString().equals(typeId)
                        : typeName == null || typeName.isEmpty() || type.get("qaType").getAsString().equals(typeName)) {
                    found.add(question);
                }
            }
            return list(call, found);
        });
        // the questions whose text holds the words sent, over all types (or the one named under "type")
        server.route("/quesAnswers/search", call -> {
            String typeName = call.arg("type");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject question : questions(call, call.arg("question"))) {
                if (typeName == null || typeName.isEmpty() || type(question).get("qaType").getAsString().equals(typeName)) {
                    found.add(question);
                }
            }
            return list(call, found);
        });
    }

    // the question types of the student's school
    private List<JsonObject> types(SchoolServer.Call call) {
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement type : server.all("qaTypes", "school", SchoolServer.schoolOf(call.student))) {
            types.add(type.getAsJsonObject());
        }
        return types;
    }

    private JsonObject type(JsonObject question) {
        return server.find("qaTypes", "id", question.get("qaTypeId").getAsString());
    }

    // the school's questions whose text (without its HTML tags) holds the given text, in type and question order
    private List<JsonObject> questions(SchoolServer.Call call, String text) {
        String wanted = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject type : types(call)) {
            for (JsonElement question : server.all("questions", "qaTypeId", type.get("id").getAsString())) {
                String plain = question.getAsJsonObject().get("question").getAsString().replaceAll("<[^>]*>", "");
                if (plain.toLowerCase(Locale.ROOT).contains(wanted)) {
                    found.add(question.getAsJsonObject());
                }
            }
        }
        found.sort((a, b) -> {
            int byType = Integer.compare(type(a).get("order").getAsInt(), type(b).get("order").getAsInt());
            return byType != 0 ? byType : Integer.compare(a.get("quesOrderInt").getAsInt(), b.get("quesOrderInt").getAsInt());
        });
        return found;
    }

    private JsonObject list(SchoolServer.Call call, List<JsonObject> questions) {
        JsonArray list = new JsonArray();
        for (JsonObject question : page(call, questions)) {
            JsonObject item = question.deepCopy();
            JsonObject type = type(question);
            item.add("qaType", type.get("qaType"));
            item.add("schoolId", type.get("school"));
            list.add(item);
        }
        int size = number(call.arg("pageSize"), 20);
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        reply.addProperty("total", questions.size());
        reply.addProperty("pageNum", number(call.arg("pageNum"), 1));
        reply.addProperty("pageSize", size);
        reply.addProperty("pages", (questions.size() + size - 1) / size);
        return reply;
    }

    private static <T> List<T> page(SchoolServer.Call call, List<T> items) {
        int num = number(call.arg("pageNum"), 1), size = number(call.arg("pageSize"), 20);
        int from = Math.min(items.size(), (num - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private static int number(String text, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (RuntimeException notNumber) {
            return otherwise;
        }
    }
}
