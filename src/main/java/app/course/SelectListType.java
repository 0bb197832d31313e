/*
 * ListCallback typed to List<String>; its constructor ignores the callback argument.
 */
package app.course;

import reflect.ListCallback;

import java.util.List;

public class SelectListType extends ListCallback<List<String>> {
    public SelectListType(CourseProcessFragment.CourseStudyCallback callback) {
    }
}
