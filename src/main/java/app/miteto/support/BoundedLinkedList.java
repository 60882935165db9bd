/*
 * Raw LinkedList whose add(Object) first drops elements from the head, oldest first, while size
 * equals capacity, so the list stays bounded through add.
 */
package app.miteto.support;

import java.util.LinkedList;

public class BoundedLinkedList extends LinkedList {
    private int capacity;

    public BoundedLinkedList(int capacity) {
        super();
        this.capacity = capacity;
    }

    @Override
    public boolean add(Object o) {
        while (size() == capacity) {
            super.remove();
        }
        super.add(o);
        return true;
    }
}
