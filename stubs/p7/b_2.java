// Stands in for the scrambled string callback: g gets a 2xx body, e any other (a null body when no response arrived); on the main thread.
package p7;

import v7.d_2;

public abstract class b_2 {
    public abstract void g(d_2<String> success);

    public void e(d_2<String> error) {
    }
}
