package server;

// The stand-in server's area of questions and answers.
class QaArea {

    QaArea(SchoolServer server) {
    }
}
