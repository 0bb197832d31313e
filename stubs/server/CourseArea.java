package server;

// The stand-in server's area of course study: course pages, chapters, cells, study logs, e-books.
class CourseArea {

    CourseArea(SchoolServer server) {
    }
}
