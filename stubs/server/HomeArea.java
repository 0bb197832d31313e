package server;

// The stand-in server's area of main screen: popup notices, home tiles and course lists, the mine tab.
class HomeArea {

    HomeArea(SchoolServer server) {
    }
}
