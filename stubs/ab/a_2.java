// Stand-in for MagicIndicator's CommonNavigatorAdapter (obfuscated name): count (a), indicator (b) and title views (c).
package ab;

import android.content.Context;

public abstract class a_2 {
    public abstract int a();

    public abstract c_2 b(Context context);

    public abstract d_2 c(Context context, int index);
}
