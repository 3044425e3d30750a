// Stand-in for the maker's data library (org.cynevel.data): gives the mapper bean of an entity class.
package org.cynevel.data.rdb.mybatis.service;

public interface IEntityMappingHolder {

    <M> M getMapper(Class<?> entityClass);
}
