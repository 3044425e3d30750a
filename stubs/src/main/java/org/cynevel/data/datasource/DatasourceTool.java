// Stand-in for the maker's data library (org.cynevel.data): the base (boss) data source.
package org.cynevel.data.datasource;

import javax.sql.DataSource;

import org.cynevel.commons.spring.utils.SpringTool;

public class DatasourceTool {

    public static DataSource getBaseDatasource() {
        return (DataSource) SpringTool.getBean("bossDataSource");
    }
}
