package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures the type argument of a subclass (ChapterListType is a List&lt;String&gt;) for Gson.
 */
public class ListCallback<T> {
    public final Type type;

    public ListCallback() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
