// Stand-in for the maker's data library (org.cynevel.data): the data source chosen for the current thread.
package org.cynevel.data.support;

import javax.sql.DataSource;

public class DataContext {

    private static final ThreadLocal<DataSource> DATA_SOURCE = new ThreadLocal<>();

    public static DataSource getDataSource() {
        return DATA_SOURCE.get();
    }

    // null clears it (the default data source is used)
    public static void setDataSource(DataSource dataSource) {
        if (dataSource == null) {
            DATA_SOURCE.remove();
        } else {
            DATA_SOURCE.set(dataSource);
        }
    }
}
