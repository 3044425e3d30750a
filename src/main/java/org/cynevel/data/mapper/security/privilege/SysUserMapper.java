package org.cynevel.data.mapper.security.privilege;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.cynevel.data.rdb.mybatis.IBaseMapper;
import org.cynevel.model.security.privilege.po.SysUser;

/**
 * 用户 sys_user；owner_id指向所属上级用户
 */
public interface SysUserMapper extends IBaseMapper<SysUser, Integer> {

    /**
     * the user and its owners up the owner_id chain, topmost owner first, the user itself last
     */
    @Select("WITH RECURSIVE chain AS ("
            + " SELECT u.*, 0 AS lvl FROM sys_user u WHERE u.id = #{id}"
            + " UNION ALL"
            + " SELECT p.*, c.lvl + 1 FROM sys_user p JOIN chain c ON p.id = c.owner_id WHERE c.lvl < 32"
            + ") SELECT * FROM chain ORDER BY lvl DESC")
    List<SysUser> findOwner(Integer id);

    /**
     * A null count is treated as 0, so the first failure stores 1, and the increment runs inside
     * one statement. Returns 0 when no row has that id.
     */
    @Update("UPDATE sys_user SET login_error_times = COALESCE(login_error_times, 0) + 1 WHERE id = #{id}")
    int incLoginErrorTimes(Integer id);
}
