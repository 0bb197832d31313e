package server;

// The stand-in server's area of settings, account, personal info, messages, scores, teaching plan.
class MineArea {

    MineArea(SchoolServer server) {
    }
}
