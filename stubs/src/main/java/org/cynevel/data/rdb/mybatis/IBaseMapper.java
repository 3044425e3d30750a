// Stand-in for the maker's data library (org.cynevel.data): generic MyBatis write mapper of entity E, SQL built by BaseSqlProvider.
package org.cynevel.data.rdb.mybatis;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.UpdateProvider;
import org.cynevel.commons.query.Criteria;

public interface IBaseMapper<E, PK> extends IBaseQueryMapper<E, PK> {

    // inserts fill the id the database generates (or return the one the caller set)
    @InsertProvider(type = BaseSqlProvider.class, method = "insert")
    @Options(useGeneratedKeys = true, keyProperty = "e.id", keyColumn = "id")
    boolean insert(@Param("e") E entity);

    @InsertProvider(type = BaseSqlProvider.class, method = "insert")
    @Options(useGeneratedKeys = true, keyProperty = "e.id", keyColumn = "id")
    boolean insertOnly(@Param("e") E entity, @Param("props") String... properties);

    @InsertProvider(type = BaseSqlProvider.class, method = "insert")
    @Options(useGeneratedKeys = true, keyProperty = "e.id", keyColumn = "id")
    boolean insertExclude(@Param("e") E entity, @Param("exclude") String... properties);

    @InsertProvider(type = BaseSqlProvider.class, method = "insert")
    @Options(useGeneratedKeys = true, keyProperty = "list.id", keyColumn = "id")
    int batchInsert(@Param("list") List<E> entities);

    @InsertProvider(type = BaseSqlProvider.class, method = "insert")
    @Options(useGeneratedKeys = true, keyProperty = "list.id", keyColumn = "id")
    int batchInsertOnly(@Param("list") List<E> entities, @Param("props") String... properties);

    @InsertProvider(type = BaseSqlProvider.class, method = "insert")
    @Options(useGeneratedKeys = true, keyProperty = "list.id", keyColumn = "id")
    int batchInsertExclude(@Param("list") List<E> entities, @Param("exclude") String... properties);

    @UpdateProvider(type = BaseSqlProvider.class, method = "update")
    boolean update(@Param("e") E entity);

    @UpdateProvider(type = BaseSqlProvider.class, method = "update")
    boolean updateWhen(@Param("e") E entity, @Param("criteria") Criteria criteria);

    @UpdateProvider(type = BaseSqlProvider.class, method = "update")
    boolean updateOnly(@Param("e") E entity, @Param("props") String... properties);

    @UpdateProvider(type = BaseSqlProvider.class, method = "update")
    boolean updateOnlyWhen(@Param("e") E entity, @Param("criteria") Criteria criteria,
            @Param("props") String... properties);

    @UpdateProvider(type = BaseSqlProvider.class, method = "update")
    boolean updateExcludeProperties(@Param("e") E entity, @Param("exclude") String... properties);

    @UpdateProvider(type = BaseSqlProvider.class, method = "update")
    boolean updateExcludePropertiesWhen(@Param("e") E entity, @Param("criteria") Criteria criteria,
            @Param("exclude") String... properties);

    // batch updates: one UPDATE per entity, the count of rows updated
    default int batchUpdate(List<E> entities) {
        return each(entities, e -> update(e));
    }

    default int batchUpdateWhen(List<E> entities, Criteria criteria) {
        return each(entities, e -> updateWhen(e, criteria));
    }

    default int batchUpdateOnly(List<E> entities, String... properties) {
        return each(entities, e -> updateOnly(e, properties));
    }

    default int batchUpdateOnlyWhen(List<E> entities, Criteria criteria, String... properties) {
        return each(entities, e -> updateOnlyWhen(e, criteria, properties));
    }

    default int batchUpdateExcludeProperties(List<E> entities, String... properties) {
        return each(entities, e -> updateExcludeProperties(e, properties));
    }

    default int batchUpdateExcludePropertiesWhen(List<E> entities, Criteria criteria, String... properties) {
        return each(entities, e -> updateExcludePropertiesWhen(e, criteria, properties));
    }

    private int each(List<E> entities, Predicate<E> update) {
        int count = 0;
        for (E entity : entities) {
            count += update.test(entity) ? 1 : 0;
        }
        return count;
    }

    // property -> value
    @UpdateProvider(type = BaseSqlProvider.class, method = "updateProperties")
    boolean updateProperties(@Param("id") PK id, @Param("values") Map<String, Object> values);

    @UpdateProvider(type = BaseSqlProvider.class, method = "updateProperties")
    int batchUpdateProperties(@Param("criteria") Criteria criteria, @Param("values") Map<String, Object> values);

    @DeleteProvider(type = BaseSqlProvider.class, method = "delete")
    boolean delete(@Param("id") PK id);

    @DeleteProvider(type = BaseSqlProvider.class, method = "delete")
    int batchDelete(@Param("ids") List<PK> ids);

    @DeleteProvider(type = BaseSqlProvider.class, method = "delete")
    int batchDeleteCriteria(@Param("criteria") Criteria criteria);
}
