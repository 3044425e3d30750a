/*
 * Service contract for system parameters, adding two lookups to the generic operations keyed by
 * Integer ids.
 */
package org.cynevel.iservice.sys;

import java.util.List;
import java.util.Map;

import org.cynevel.iservice.support.IBaseService;
import org.cynevel.model.sys.po.SysParam;
import org.cynevel.model.sys.vo.SysParamListVo;
import org.cynevel.model.sys.vo.SysParamVo;

/**
 * 系统参数
 */
public interface ISysParamService extends IBaseService<SysParamListVo, SysParamVo, SysParam, Integer> {

    /**
     * Returns parameters in two nested maps with String keys, driven by the fields set on the
     * given VO.
     */
    Map<String, Map<String, SysParam>> load(SysParamVo vo);

    /**
     * Returns a flat list, matched on the VO's code and on its active state.
     */
    List<SysParam> byCodeAndActive(SysParamVo sysParamVo);
}
