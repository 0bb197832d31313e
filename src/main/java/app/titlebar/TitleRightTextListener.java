package app.titlebar;

import android.view.View;

import com.obvalin.hexue.view.TitleLayout;

public class TitleRightTextListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public TitleRightTextListener(TitleLayout titleBar, View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        delegate.onClick(v);
    }
}
