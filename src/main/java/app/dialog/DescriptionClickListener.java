// The description link of a MessageDialog opens its action's guide.
package app.dialog;

import android.view.View;

import app.page.PageAction;

public class DescriptionClickListener implements View.OnClickListener {
    public final PageAction callback;

    public DescriptionClickListener(PageAction callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.openGuide();
        }
    }
}
