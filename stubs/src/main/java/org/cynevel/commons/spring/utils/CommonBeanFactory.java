// Stand-in for the maker's general library (org.cynevel.commons): typed access to common beans in the Spring context.
package org.cynevel.commons.spring.utils;

import org.cynevel.commons.support.CommonConf;

public class CommonBeanFactory {

    public static CommonConf getCommonConf() {
        return (CommonConf) SpringTool.getBean("commonConf");
    }
}
