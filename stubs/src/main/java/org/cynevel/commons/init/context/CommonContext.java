// Stand-in for the maker's general library (org.cynevel.commons): the current thread's ContextParam.
package org.cynevel.commons.init.context;

public class CommonContext {

    private static final ThreadLocal<ContextParam> CONTEXT = new ThreadLocal<>();

    public static ContextParam get() {
        return CONTEXT.get();
    }

    public static void set(ContextParam contextParam) {
        if (contextParam == null) {
            CONTEXT.remove();
        } else {
            CONTEXT.set(contextParam);
        }
    }
}
