// Stand-in for the maker's data library (org.cynevel.data): the data source given to MyBatis and the transaction
// manager; it hands on to DataContext's data source of the thread, else to its target (bossDataSource).
package org.cynevel.data.datasource;

import javax.sql.DataSource;

import org.cynevel.data.support.DataContext;
import org.springframework.jdbc.datasource.DelegatingDataSource;

public class DynamicDatasource extends DelegatingDataSource {

    @Override
    public DataSource getTargetDataSource() {
        DataSource current = DataContext.getDataSource();
        return current != null && current != this ? current : super.getTargetDataSource();
    }
}
