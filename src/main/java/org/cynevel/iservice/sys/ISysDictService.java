/*
 * Service contract for dictionary entries, adding a grouped lookup to the generic operations keyed
 * by Integer ids.
 */
package org.cynevel.iservice.sys;

import java.util.Map;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.sys.po.SysDict;
import org.cynevel.model.sys.vo.SysDictListVo;
import org.cynevel.model.sys.vo.SysDictVo;

/**
 * 数据字典
 */
public interface ISysDictService extends IBaseService<SysDictListVo, SysDictVo, SysDict, Integer> {

    /**
     * Returns entries in two nested maps with String keys, narrowed by the module and type
     * arguments.
     */
    Map<String, Map<String, SysDict>> load(String module, String type);
}
