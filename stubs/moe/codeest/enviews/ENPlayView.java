// Stand-in for ENViews' animated play/pause icon: keeps the fraction the animation listener writes, draws nothing.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {

    // Animated fraction, 1 down to 0.
    public float l;

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
