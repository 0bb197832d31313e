package server;

// The stand-in server's enrolment and payment area: each student's pay state and info confirmation.
class PayArea {

    PayArea(SchoolServer server) {
        server.route("/payInfo/getPayBaseInfo", call -> call.student.get("pay"));
        server.route("/payInfo/getPayRelatedInfo", call -> call.student.get("related"));
    }
}
