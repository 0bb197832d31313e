/*
 * Inherits TitleLeftListener's forwarding unchanged, so the delegate receives each click.
 */
package app.titlebar;

import android.view.View;

import com.obvalin.hexue.view.TitleLayout;

public class TitleRightTextListener extends TitleLeftListener {
    public TitleRightTextListener(TitleLayout titleBar, View.OnClickListener delegate) {
        super(titleBar, delegate);
    }
}
