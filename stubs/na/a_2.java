// Stands in for the scrambled Kotlin Sequence interface.
package na;

import java.util.Iterator;

public interface a_2<T> {

    Iterator<T> iterator();
}
