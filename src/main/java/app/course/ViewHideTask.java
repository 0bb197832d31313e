/*
 * A Runnable that hides the owning CourseFragment's continueLayout through ListUtils.hideViews
 * when it runs.
 */
package app.course;

import app.core.ListUtils;

public class ViewHideTask implements Runnable {
    public final CourseFragment owner;

    public ViewHideTask(CourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ListUtils.hideViews(owner.continueLayout);
    }
}
