package server;

// The stand-in server's area of QR scan PC login, live rooms, voice assistant.
class LiveArea {

    LiveArea(SchoolServer server) {
    }
}
