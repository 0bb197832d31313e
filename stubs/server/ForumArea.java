package server;

// The stand-in server's area of course forum: topics, replies, praise; file uploads.
class ForumArea {

    ForumArea(SchoolServer server) {
    }
}
