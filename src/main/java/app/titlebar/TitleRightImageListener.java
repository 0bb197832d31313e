/*
 * Same click forwarding as TitleLeftListener under a separate type; it adds nothing.
 */
package app.titlebar;

import android.view.View;

import com.obvalin.hexue.view.TitleLayout;

public class TitleRightImageListener extends TitleLeftListener {
    public TitleRightImageListener(TitleLayout titleBar, View.OnClickListener delegate) {
        super(titleBar, delegate);
    }
}
