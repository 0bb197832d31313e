/*
 * Shows a caller-supplied view in a dialog with no title bar, using the BottomFullDialog style.
 * Its window is made a full-screen application panel that fills the screen in both directions.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obvalin.hexuezaixian.R;

public class BottomFullDialog extends Dialog {

    public BottomFullDialog(Context context, View view) {
        super(context, R.style.BottomFullDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A view can have only one parent, so it is detached from any earlier container first;
        // otherwise setContentView would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
