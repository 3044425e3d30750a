/*
 * Looks up sub-system user accounts by username, sub-system code and site id, checks passwords
 * against stored MD5 digests, and collects role codes, permission strings and URL-to-permission
 * mappings from two view mappers. It also works out a user's effective status. It first reads any
 * master user from the base data source, switching the thread's DataContext data source and
 * restoring it in a finally block. It then walks the user and its owners as returned by
 * mapper.findOwner. The two view mappers arrive through setters and must be set before the role
 * and permission lookups run; the other queries use the inherited mapper.
 */
package org.cynevel.service.security.privilege;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.cynevel.commons.bean.Pair;
import org.cynevel.commons.enums.YesNot;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.commons.security.DigestTool;
import org.cynevel.data.datasource.DatasourceTool;
import org.cynevel.data.mapper.security.privilege.SysUserMapper;
import org.cynevel.data.mapper.security.privilege.VSysUserResourceMapper;
import org.cynevel.data.mapper.security.privilege.VSysUserRoleMapper;
import org.cynevel.data.support.DataContext;
import org.cynevel.iservice.security.privilege.ISysUserService;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.po.SysUserStatus;
import org.cynevel.model.security.privilege.po.VSysUserResource;
import org.cynevel.model.security.privilege.vo.SysUserListVo;
import org.cynevel.model.security.privilege.vo.SysUserStatusVo;
import org.cynevel.model.security.privilege.vo.SysUserVo;
import org.cynevel.service.support.BaseService;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 功能说明：用户信息
 * </pre>
 */
public class SysUserService extends BaseService<SysUserMapper, SysUserListVo, SysUserVo, SysUser, Integer>
        implements ISysUserService {
    /**
     * View mapper read by findPermissions and findPermissionMapping; it stays null until
     * setvSysUserResourceMapper is called.
     */
    private VSysUserResourceMapper vSysUserResourceMapper;
    /**
     * View mapper read only by findRoles; it stays null until setvSysUserRoleMapper is called.
     */
    private VSysUserRoleMapper vSysUserRoleMapper;

    /**
     * 判断子系统用户信息是否存在
     *
     * @param sysUserVo  :
     *                   subsysCode     子系统编号
     *                   username 子系统帐号
     * @return boolean
     */
    @Override
    public boolean isExists(SysUserVo sysUserVo) {
        // Delegates to findByUsername, so a blank username throws IllegalArgumentException instead
        // of returning false.
        return findByUsername(sysUserVo) != null;
    }

    /**
     * 判断密码是否匹配
     *
     * @param sysUserVo  :
     *                   subsysCode     子系统编号
     *                   username 子系统帐号
     *                   password 密码
     * @return boolean
     */
    @Override
    public boolean checkPassword(SysUserVo sysUserVo) {
        // The password is validated before the lookup, so a blank password throws even when the
        // user does not exist.
        if (StringTool.isBlank(sysUserVo.getSearch().getPassword())) {
            throw new IllegalArgumentException("用户密码不能为空！");
        }
        SysUser user = findByUsername(sysUserVo);

        if (user == null) {
            return false;
        } else {
            // Passes the plaintext, the username and the stored digest to DigestTool; an unknown
            // user yields false rather than an exception.
            return DigestTool.isMatchMD5(sysUserVo.getSearch().getPassword(), sysUserVo.getSearch().getUsername(), user.getPassword());
        }
    }

    /**
     * 查找用户
     *
     * @return SysUser
     */
    @Override
    public SysUser findByUsername(SysUserVo user) {

        if (StringTool.isBlank(user.getSearch().getUsername())) {
            throw new IllegalArgumentException("用户名不能为空！");
        }
        // Equality conditions for andSearch; capacity 3 with load factor 1 holds the three keys
        // without resizing.
        Map<String, Object> map = new HashMap<String, Object>(3, 1);
        map.put("subsysCode", user.getSearch().getSubsysCode());
        map.put("username", user.getSearch().getUsername());
        map.put("siteId", user.getSearch().getSiteId());
        SysUserListVo listVo = new SysUserListVo();
        listVo.setConditions(map);
        List<SysUser> results = andSearch(listVo);

        if (results.isEmpty()) {
            return null;
        } else {
            // When several rows match, only the first one in the order andSearch returns is used.
            return results.get(0);
        }
    }

    /**
     * 模糊查找用户
     *
     * @return List
     */
    @Override
    public List<SysUser> likeByUsername(SysUserVo user) {

        if (StringTool.isBlank(user.getSearch().getUsername())) {
            throw new IllegalArgumentException("用户名不能为空！");
        }
        // Only the username is validated here; the sub-system code and site id go into the
        // like-query as supplied.
        return mapper.search(user.getQuery().likeUserNameAndSubSysCodeAndSiteId());
    }

    /**
     * 根据用户名查询用户拥有的角色
     *
     * @param sysUserVo :
     *                  siteId     渠道编号
     *                  subsysCode 子系统
     *                  username   用户名
     * @return Set<String>
     */
    @Override
    public Set<String> findRoles(SysUserVo sysUserVo) {
        // The sub-system code and username are required, but the site id is not checked and is
        // passed on as is, even when null.
        if (StringTool.isBlank(sysUserVo.getSearch().getSubsysCode())) {
            throw new IllegalArgumentException("子系统编号不能为空！");
        }
        if (StringTool.isBlank(sysUserVo.getSearch().getUsername())) {
            throw new IllegalArgumentException("用户名不能为空！");
        }
        Map<String, Object> map = new HashMap<String, Object>(2, 1);
        map.put("subsysCode", sysUserVo.getSearch().getSubsysCode());
        map.put("username", sysUserVo.getSearch().getUsername());
        map.put("siteId", sysUserVo.getSearch().getSiteId());

        // Returns the roleCode column of the matching view rows; trimList edits this list in
        // place, so it must be modifiable.
        List<String> roles = vSysUserRoleMapper.andSearchProperty(map, "roleCode");
        // 去掉空白的角色编码
        trimList(roles);
        // The set drops duplicates, e.g. ["admin", " ", "admin"] becomes {"admin"} after trimming.
        return new HashSet<String>(roles);
    }

    /**
     * 根据用户名查询用户拥有的权限标识
     *
     * @param sysUserVo :
     *                  siteId     渠道编号
     *                  subsysCode 子系统
     *                  username   用户名
     * @return Set<String>
     */
    @Override
    public Set<String> findPermissions(SysUserVo sysUserVo) {
        if (StringTool.isBlank(sysUserVo.getSearch().getSubsysCode())) {
            throw new IllegalArgumentException("子系统编号不能为空！");
        }
        if (StringTool.isBlank(sysUserVo.getSearch().getUsername())) {
            throw new IllegalArgumentException("用户名不能为空！");
        }
        Map<String, Object> map = new HashMap<String, Object>(2, 1);
        map.put("subsysCode", sysUserVo.getSearch().getSubsysCode());
        map.put("username", sysUserVo.getSearch().getUsername());
        map.put("siteId", sysUserVo.getSearch().getSiteId());
        // Same shape as findRoles but reads the permission column; blank entries are removed and
        // duplicates collapse in the set.
        List<String> permissions = vSysUserResourceMapper.andSearchProperty(map, "permission");
        // 去掉空白的权限标识
        trimList(permissions);
        return new HashSet<String>(permissions);
    }

    /**
     * 根据用户名查询资源(资源url)对应的权限标识(权限标识)
     *
     * @param sysUserVo :
     *                  subsysCode 子系统
     *                  username   用户名
     * @return Map<String, Pair<String, Boolean>>
     */
    @Override
    public Map<String, Pair<String, Boolean>> findPermissionMapping(SysUserVo sysUserVo) {
        if (StringTool.isBlank(sysUserVo.getSearch().getSubsysCode())) {
            throw new IllegalArgumentException("子系统编号不能为空！");
        }
        if (StringTool.isBlank(sysUserVo.getSearch().getUsername())) {
            throw new IllegalArgumentException("用户名不能为空！");
        }
        Map<String, Object> map = new HashMap<String, Object>(3, 1);
        map.put("subsysCode", sysUserVo.getSearch().getSubsysCode());
        map.put("username", sysUserVo.getSearch().getUsername());
        // Unlike findPermissions, this query filters on status YES and does not filter on site id.
        map.put("status", YesNot.YES.getBool());

        List<VSysUserResource> resList = vSysUserResourceMapper.andSearch(map);
        // The map is sized to the row count, since at most one entry is added per row.
        Map<String, Pair<String, Boolean>> resultMap = new HashMap<String, Pair<String, Boolean>>(resList.size(), 1);
        for (VSysUserResource res : resList) {
            // Rows without a resource URL cannot be keyed, so they are skipped.
            if (StringTool.isBlank(res.getResourceUrl())) {
                continue;
            }
            // The key is the URL; if two rows share a URL, the later row overwrites the earlier
            // one. Each value pairs the permission string with the privilege flag.
            resultMap.put(res.getResourceUrl(), new Pair<String, Boolean>(res.getPermission(), res.getPrivilege()));
        }
        return resultMap;
    }

    public void setvSysUserResourceMapper(VSysUserResourceMapper vSysUserResourceMapper) {
        this.vSysUserResourceMapper = vSysUserResourceMapper;
    }

    public void setvSysUserRoleMapper(VSysUserRoleMapper vSysUserRoleMapper) {
        this.vSysUserRoleMapper = vSysUserRoleMapper;
    }

    /**
     * Removes null or blank strings in place through the iterator, which avoids
     * ConcurrentModificationException; the list must support remove.
     */
    public static void trimList(List<String> list) {
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String permission = iterator.next();
            if (StringTool.isBlank(permission)) {
                iterator.remove();
            }
        }
    }

    /**
     * 获取用户状态信息
     *
     * @param sysUserVo
     */
    @Override
    public SysUserStatusVo getStatus(SysUserVo sysUserVo) {
        // A null or non-positive id means there is no master user, and only the user's own chain
        // is checked.
        Integer masterId = sysUserVo._getSiteUserId();

        // 记录当前的datasource,查完主用户后切回
        DataSource currentDataSource = DataContext.getDataSource();

        if (masterId != null && masterId > 0) { // 有主用户--则判断主用户的信息
            String parentStatus = null;
            // The master user is read from the base data source rather than the current one.
            DataContext.setDataSource(DatasourceTool.getBaseDatasource());
            SysUserStatus parentStatusEnum;
            try {
                SysUser parentUser = mapper.get(masterId);
                parentStatus = parentUser.getStatus();
                // Converted inside the try so that the data source is restored whatever happens.
                parentStatusEnum = getSysUserStatus(parentStatus);
            } finally {
                //用完之后回到的当前DS里面
                DataContext.setDataSource(currentDataSource);
            }
            //主用户是非正常状态
            if (!isNormal(parentStatus)) {
                // The enum is null here when the master's status code is not recognised by
                // SysUserStatus.
                return new SysUserStatusVo(parentStatusEnum);
            }
        }

        // 递归查询用户及其所属上级的状态
        return getRecursiveUserStatus(sysUserVo);
    }

    /**
     * 将状态编码转换为用户状态枚举，无法识别时返回null
     *
     * @param parentStatus :
     * @return SysUserStatus
     */
    private SysUserStatus getSysUserStatus(String parentStatus) {
        SysUserStatus parentStatusEnum = null;
        try {
            // Any exception from enumOf is swallowed and null is returned.
            parentStatusEnum = SysUserStatus.enumOf(parentStatus);
        } catch (Exception e) {
            // NO-OP
        }
        return parentStatusEnum;
    }

    /**
     * 获取递归查询用户状态
     *
     * @param sysUserVo
     */
    private SysUserStatusVo getRecursiveUserStatus(SysUserVo sysUserVo) {
        // isSelf treats the last element of this list as the user itself, and the earlier elements
        // as its owners.
        List<SysUser> users = mapper.findOwner(sysUserVo.getSearch().getId()); // 递归查
        Date now = new Date();
        for (SysUser user : users) {
            // Any non-normal status other than LOCKED is returned even when it belongs to an
            // owner. A LOCKED status counts only on the user itself.
            if (!isNormal(user.getStatus())) { // 非正常状态用户--返回状态信息
                SysUserStatus status = getSysUserStatus(user.getStatus());
                if (SysUserStatus.LOCKED != status) {
                    return new SysUserStatusVo(status);
                }
                if (!isSelf(users, user)) { // 不是自己
                    continue;
                }

                return new SysUserStatusVo(status);
            }

            // 查看是否锁定
            Date freezeStartTime = user.getFreezeStartTime();
            Date freezeEndTime = user.getFreezeEndTime();

            // Frozen when now lies strictly between start and end. For example, with a start of
            // 10:00 and an end of 12:00, a check at 11:00 returns LOCKED with the freeze code, but
            // only for the user itself; freezes on owners are skipped.
            if (freezeStartTime != null && (now.after(freezeStartTime))) {
                if (freezeEndTime != null && now.before(freezeEndTime)) {
                    if (!isSelf(users, user)) {
                        continue;
                    }
                    return new SysUserStatusVo(SysUserStatus.LOCKED, user.getFreezeCode());

                }
            } else if (freezeStartTime == null && freezeEndTime != null && now.before(freezeEndTime)) {
                if (!isSelf(users, user)) {
                    continue;
                }
                return new SysUserStatusVo(SysUserStatus.LOCKED, user.getFreezeCode());
            }
        }

        // Reached when no user in the chain triggered a return, including an empty chain.
        return new SysUserStatusVo(SysUserStatus.NORMAL); // 返回值NORMAL
    }

    /**
     * isSelf:是否为列表中最后一个用户，即用户本身
     *
     * @param users
     * @param user
     */
    private boolean isSelf(List<SysUser> users, SysUser user) {
        // indexOf compares with equals, so a matching element earlier in the list makes this
        // return false.
        return users.indexOf(user) == users.size() - 1;
    }

    /**
     * 用户状态是正常
     *
     * @param status :
     * @return boolean
     */
    private boolean isNormal(String status) {
        // Comparing from the constant side means a null status gives false, so it is treated as
        // non-normal.
        if (SysUserStatus.NORMAL.getCode().equals(status)) {
            return true;
        }
        return false;
    }

    /**
     * 获取后台用户的ids
     *
     * @param listVo :
     *               userType 用户类型
     * @return Set
     */
    @Override
    public Set<Integer> getBackUserIds(SysUserListVo listVo) {
        // Selects ids of users whose type differs from the given type; the set removes duplicate
        // ids.
        Criteria criteria = Criteria.add("userType", Operator.NE, listVo.getSearch().getUserType());
        List<Integer> userIds = mapper.searchProperty(criteria, "id");
        return new HashSet<Integer>(userIds);
    }

    /**
     * 添加错误登陆次数
     *
     * @param vo :
     *           用户主键
     * @return int
     */
    @Transactional
    @Override
    public int incLoginErrorTimes(SysUserVo vo) {
        // Runs in a transaction and returns the mapper's int result unchanged.
        return mapper.incLoginErrorTimes(vo.getSearch().getId());
    }

    /**
     * 是否存在相同的用户真实姓名
     *
     * @param sysUserVo :
     * @return boolean
     */
    @Override
    public boolean isExistRealName(SysUserVo sysUserVo) {
        if (StringTool.isBlank(sysUserVo.getSearch().getRealName())) {
            throw new IllegalArgumentException("真实姓名不能为空！");
        }
        // The count covers users with the same real name in the same sub-system and site; only the
        // real name is validated, and the other two values are passed as given.
        Criteria criteria = Criteria.add("subsysCode", Operator.EQ, sysUserVo.getSearch().getSubsysCode());
        criteria.addAnd("realName", Operator.EQ, sysUserVo.getSearch().getRealName());
        criteria.addAnd("siteId", Operator.EQ, sysUserVo.getSearch().getSiteId());
        long count = mapper.count(criteria);
        return count > 0;
    }

}
