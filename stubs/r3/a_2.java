// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener (obfuscated name).
package r3;

import android.view.View;

import p3.c_2;

public interface a_2 {
    void a(c_2<?, ?> adapter, View view, int position);
}
