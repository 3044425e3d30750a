// Stand-in for the maker's general library (org.cynevel.commons): one sort order on a property.
package org.cynevel.commons.query.sort;

import java.io.Serializable;

public class Order implements Serializable {

    private String property;
    private Direction direction;

    public Order() {
    }

    public Order(String property, Direction direction) {
        this.property = property;
        this.direction = direction;
    }

    public static Order asc(String property) {
        return new Order(property, Direction.ASC);
    }

    public static Order desc(String property) {
        return new Order(property, Direction.DESC);
    }

    public String getProperty() {
        return property;
    }

    public Direction getDirection() {
        return direction;
    }

    @Override
    public String toString() {
        return property + " " + direction;
    }
}
