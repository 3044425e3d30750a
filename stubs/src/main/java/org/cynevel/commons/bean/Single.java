// Stand-in for the maker's general library (org.cynevel.commons): a mutable holder of one value.
package org.cynevel.commons.bean;

public class Single<T> {

    private T value;

    public Single(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
