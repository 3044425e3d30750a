// Stand-in for the maker's general library (org.cynevel.commons): Log instances writing to SLF4J.
// A message is formatted with MessageFormat only when it has arguments; a message that does not
// format is logged as is, followed by its arguments.
package org.cynevel.commons.log;

import java.text.MessageFormat;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        return new Slf4jLog(LoggerFactory.getLogger(clazz));
    }

    private static class Slf4jLog implements Log {

        private final Logger logger;

        Slf4jLog(Logger logger) {
            this.logger = logger;
        }

        @Override
        public void debug(String message, Object... args) {
            if (logger.isDebugEnabled()) {
                logger.debug(format(message, args));
            }
        }

        @Override
        public void info(String message, Object... args) {
            if (logger.isInfoEnabled()) {
                logger.info(format(message, args));
            }
        }

        @Override
        public void warn(String message, Object... args) {
            if (logger.isWarnEnabled()) {
                logger.warn(format(message, args));
            }
        }

        @Override
        public void error(String message, Object... args) {
            logger.error(format(message, args));
        }

        @Override
        public void error(Throwable t) {
            logger.error(String.valueOf(t), t);
        }

        @Override
        public void error(Throwable t, String message, Object... args) {
            logger.error(format(message, args), t);
        }

        private static String format(String message, Object[] args) {
            if (args == null || args.length == 0) {
                return message;
            }
            try {
                return MessageFormat.format(message, args);
            } catch (IllegalArgumentException e) {
                return message + " " + Arrays.deepToString(args);
            }
        }
    }
}
