package lists;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public abstract class ListUtils {

    /**
     * A list of the given items that are not null.
     */
    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (item != null) list.add(item);
        }
        return list;
    }
}
