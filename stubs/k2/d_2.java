// Stand-in for SmartSwipe's exclusive consumer group (obfuscated name): consumers in a that listen to d are
// kept so that opening one closes the others.
package k2;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final List<c_2> a = new ArrayList<>();
    public final c_2.Listener d = opened -> {
        for (c_2 other : a) {
            if (other != opened && other.c != 0) other.f(true);
        }
    };
}
