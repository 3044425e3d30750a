// Stand-in for the maker's data library (org.cynevel.data): maps entity class E -> the mapper bean of the Spring
// context whose interface extends IBaseQueryMapper<E, PK>.
package org.cynevel.data.rdb.mybatis.service;

import java.util.HashMap;
import java.util.Map;

import org.cynevel.data.rdb.mybatis.BaseSqlProvider;
import org.cynevel.data.rdb.mybatis.IBaseQueryMapper;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.util.ClassUtils;

public class EntityMappingHolder implements IEntityMappingHolder, ApplicationContextAware {

    private ApplicationContext context;
    private Map<Class<?>, Object> mappers;

    @Override
    public void setApplicationContext(ApplicationContext context) {
        this.context = context;
    }

    @Override
    public synchronized <M> M getMapper(Class<?> entityClass) {
        if (mappers == null) {
            Map<Class<?>, Object> map = new HashMap<>();
            for (Object mapper : context.getBeansOfType(IBaseQueryMapper.class).values()) {
                // a MyBatis mapper is a JDK proxy implementing its (non-generic) mapper interface
                for (Class<?> type : ClassUtils.getAllInterfacesForClassAsSet(mapper.getClass())) {
                    if (IBaseQueryMapper.class.isAssignableFrom(type) && type.getTypeParameters().length == 0) {
                        map.putIfAbsent(BaseSqlProvider.entityClass(type), mapper);
                    }
                }
            }
            mappers = map;
        }
        Object mapper = mappers.get(entityClass);
        if (mapper == null) {
            throw new IllegalStateException("no mapper for entity " + entityClass.getName());
        }
        return (M) mapper;
    }
}
