// Stand-in for the maker's general library (org.cynevel.commons): sort direction.
package org.cynevel.commons.query.sort;

public enum Direction {
    ASC, DESC
}
