// Stand-in for the maker's general library (org.cynevel.commons): static access to the Spring context (declare it as a bean).
package org.cynevel.commons.spring.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SpringTool implements ApplicationContextAware {

    private static volatile ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static Object getBean(String name) {
        if (context == null) {
            throw new IllegalStateException("SpringTool: no ApplicationContext yet, bean " + name);
        }
        return context.getBean(name);
    }
}
