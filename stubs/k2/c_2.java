// Stand-in for SmartSwipe's SwipeConsumer (obfuscated name): the swipe state of one wrapper. c is the open
// direction (1 left, 2 right, 0 closed), n the directions that may be swiped, l how far it is open (0 to 1),
// m.b the drag state (0 idle, 1 dragging); f(boolean) closes it.
package k2;

import android.view.View;

import com.billy.android.swipe.SmartSwipeWrapper;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public int c;
    public int n;
    public float l;
    public final State m = new State();
    public SmartSwipeWrapper wrapper;
    private final List<Listener> listeners = new ArrayList<>();

    public void a(Listener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void f(boolean smooth) {
        c = 0;
        l = 0;
        if (wrapper != null) wrapper.showProgress(this, 0, 0);
    }

    // the view revealed when swiping in a direction
    public View menuFor(int direction) {
        return null;
    }

    // called by the wrapper when a drag ends: opens fully past half way, else closes
    public void settle(int direction) {
        m.b = 0;
        if (l < 0.5f) {
            f(true);
            return;
        }
        c = direction;
        l = 1;
        wrapper.showProgress(this, direction, 1);
        for (Listener listener : new ArrayList<>(listeners)) listener.onOpened(this);
    }

    public static class State {
        public int b;
    }

    public interface Listener {
        void onOpened(c_2 consumer);
    }
}
