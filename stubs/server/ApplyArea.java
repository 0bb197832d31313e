package server;

// The stand-in server's area of applications: degree English, exam exemption, tax report.
class ApplyArea {

    ApplyArea(SchoolServer server) {
    }
}
