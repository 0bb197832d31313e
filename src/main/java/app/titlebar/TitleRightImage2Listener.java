/*
 * Behaves exactly like TitleLeftListener: each click goes straight to the delegate.
 */
package app.titlebar;

import android.view.View;

import com.obvalin.hexue.view.TitleLayout;

public class TitleRightImage2Listener extends TitleLeftListener {
    public TitleRightImage2Listener(TitleLayout titleBar, View.OnClickListener delegate) {
        super(titleBar, delegate);
    }
}
