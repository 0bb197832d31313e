// Stand-in for ENViews' animated download icon: keeps the state the animation listeners write, draws nothing.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {

    // State.
    public int b;
    public int g;
    // Animated fraction, 0 to 1.
    public float o;

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Moves on after the start animation ends: here only a redraw.
    public static void a(ENDownloadView view) {
        view.invalidate();
    }
}
