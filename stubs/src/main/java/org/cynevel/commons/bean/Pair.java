// Stand-in for the maker's general library (org.cynevel.commons): a key with a value.
package org.cynevel.commons.bean;

import java.io.Serializable;

public class Pair<K, V> implements Serializable {

    private K key;
    private V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
