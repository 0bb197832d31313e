package server;

// The stand-in server's area of homework and online exams: lists, papers, answers, submissions.
class ExamArea {

    ExamArea(SchoolServer server) {
    }
}
