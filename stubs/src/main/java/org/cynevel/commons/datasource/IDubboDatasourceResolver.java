// Stand-in for the maker's general library (org.cynevel.commons): picks the data source of a Dubbo call.
package org.cynevel.commons.datasource;

import javax.sql.DataSource;

import org.cynevel.commons.init.context.AbstractBaseVo;

public interface IDubboDatasourceResolver {

    // null when the call has no data source of its own
    DataSource determineDatasource(String type, String method, AbstractBaseVo vo);

    DataSource getDefaultDatasource();
}
