/*
 * Checks that a BoundedLinkedList of capacity 2 drops "a" when "c" is added.
 */
package app.miteto.support;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class BoundedLinkedListTest {
    @Test
    public void dropsOldestWhenFull() {
        BoundedLinkedList list = new BoundedLinkedList(2);
        list.add("a");
        list.add("b");
        list.add("c");
        assertEquals(Arrays.asList("b", "c"), list);
    }
}
