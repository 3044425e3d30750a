/*
 * Department service with no members of its own: all listing, loading and saving of SysDept
 * records comes from BaseService, typed here by mapper, view objects, entity and Integer key.
 */
package org.cynevel.service.security.privilege;

import org.cynevel.data.mapper.security.privilege.SysDeptMapper;
import org.cynevel.iservice.security.privilege.ISysDeptService;
import org.cynevel.model.security.privilege.po.SysDept;
import org.cynevel.model.security.privilege.vo.SysDeptListVo;
import org.cynevel.model.security.privilege.vo.SysDeptVo;
import org.cynevel.service.support.BaseService;

public class SysDeptService extends BaseService<SysDeptMapper, SysDeptListVo, SysDeptVo, SysDept, Integer> implements ISysDeptService {
}
