// Stand-in for the maker's general library (org.cynevel.commons): a logger whose messages take
// MessageFormat placeholders ({0}, {1}, ...).
package org.cynevel.commons.log;

public interface Log {

    void debug(String message, Object... args);

    void info(String message, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);

    void error(Throwable t);

    void error(Throwable t, String message, Object... args);
}
