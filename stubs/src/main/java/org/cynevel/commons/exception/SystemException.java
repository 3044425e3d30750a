// Stand-in for the maker's general library (org.cynevel.commons): an unchecked system error.
package org.cynevel.commons.exception;

public class SystemException extends RuntimeException {

    public SystemException(String message) {
        super(message);
    }
}
