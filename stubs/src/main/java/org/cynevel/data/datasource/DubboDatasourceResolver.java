// Stand-in for the maker's data library (org.cynevel.data): the data source of a call whose vo names a row of
// sys_datasource (url, username, password), built once per id; none (the default) for other calls or an unknown id.
package org.cynevel.data.datasource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.cynevel.commons.datasource.IDubboDatasourceResolver;
import org.cynevel.commons.init.context.AbstractBaseVo;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class DubboDatasourceResolver implements IDubboDatasourceResolver {

    private final Map<Integer, DataSource> dataSources = new ConcurrentHashMap<>();

    @Override
    public DataSource determineDatasource(String type, String method, AbstractBaseVo vo) {
        Integer id = vo == null ? null : vo._getDataSourceId();
        if (id == null || id <= 0) {
            return null;
        }
        DataSource dataSource = dataSources.get(id);
        if (dataSource == null) {
            List<DataSource> rows = new JdbcTemplate(getDefaultDatasource()).query(
                    "SELECT url, username, password FROM sys_datasource WHERE id = ?",
                    (rs, i) -> new DriverManagerDataSource(rs.getString(1), rs.getString(2), rs.getString(3)), id);
            if (rows.isEmpty()) {
                return null;
            }
            dataSource = rows.get(0);
            dataSources.put(id, dataSource);
        }
        return dataSource;
    }

    @Override
    public DataSource getDefaultDatasource() {
        return DatasourceTool.getBaseDatasource();
    }
}
