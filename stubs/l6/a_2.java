// Stands in for the scrambled type-capture class: a subclass a_2<X> captures the Type of X.
package l6;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {
    public final Type b = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    public final Type type = b;
}
