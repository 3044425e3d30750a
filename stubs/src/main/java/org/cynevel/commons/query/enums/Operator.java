// Stand-in for the maker's general library (org.cynevel.commons): comparison operators of a Criteria.
package org.cynevel.commons.query.enums;

public enum Operator {
    EQ, NE, IN, LT,
    LIKE, // contains the value
    IS_NULL // value true: is null, false: is not null
}
