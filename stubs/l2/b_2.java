// Stand-in for SmartSwipe's drawer consumer (obfuscated name): O(direction, view) sets the menu view revealed
// beside the content when it is swiped in those directions.
package l2;

import android.util.SparseArray;
import android.view.View;

import k2.c_2;

public class b_2 extends c_2 {
    private final SparseArray<View> menus = new SparseArray<>();

    public void O(int directions, View menu) {
        for (int direction = 1; direction <= 8; direction <<= 1) {
            if ((directions & direction) != 0) menus.put(direction, menu);
        }
        if (wrapper != null) wrapper.addMenu(menu);
    }

    @Override
    public View menuFor(int direction) {
        return menus.get(direction);
    }
}
