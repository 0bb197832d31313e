package app.page;

import kotlin.jvm.internal.Lambda;

/**
 * Action of a MessageDialog: the confirm button calls onConfirm, which runs execute; the
 * description link calls openGuide.
 */
public abstract class PageAction extends Lambda<Object> {

    public PageAction(int arity) {
        super(arity);
    }

    public void onConfirm() {
        execute();
    }

    public void execute() {
    }

    public void openGuide() {
    }
}
