/*
 * Builds a one-element ArrayList, which the caller may still grow or shrink.
 */
package collect;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds small lists.
 */
public abstract class ListFactory {

    public static <T> List<T> of(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }
}
