/*
 * Dubbo provider-side filter that wraps each service call. Before the call it puts the caller's
 * context parameter into ServiceContext and picks a data source for DataContext. It then runs the
 * call and logs failures and slow calls. Finally it clears the context and reports success or
 * error to a MonitorObject. The data source comes from the first AbstractBaseVo argument, or else
 * from an empty BaseVo, or else the resolver's default.
 */
package org.cynevel.service.dubbo;

import com.alibaba.dubbo.common.extension.Activate;
import com.alibaba.dubbo.rpc.Filter;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcException;

import java.util.Date;

import javax.sql.DataSource;

import org.cynevel.commons.datasource.IDubboDatasourceResolver;
import org.cynevel.commons.init.context.AbstractBaseVo;
import org.cynevel.commons.lang.DateTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.monitor.MonitorObject;
import org.cynevel.commons.spring.utils.SpringTool;
import org.cynevel.data.support.DataContext;
import org.cynevel.model.common.BaseVo;
import org.cynevel.service.context.ServiceContext;

@Activate(group = "provider", order = 10)
public class DubboProviderFilter implements Filter {
    private static final Log LOG = LogFactory.getLog(DubboProviderFilter.class);

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        Date start = new Date();
        // Monitor keyed by interface path and method name; the finally block closes it with
        // success or error.
        MonitorObject monitorObject = new MonitorObject("Service", "Service", invoker.getUrl().getPath(),
                    invocation.getMethodName());

        String typeName = invoker.getUrl().getPath();
        // Any failure while choosing the data source is only logged, so the call still runs
        // without a data source set here.
        try {
            IDubboDatasourceResolver datasourceResolver = (IDubboDatasourceResolver) SpringTool.getBean("dubboDatasourceResolver");
            DataSource dataSource = null;
            // Only the first AbstractBaseVo argument is used; the break ignores any later ones.
            for (Object arg : invocation.getArguments()) {
                if (arg instanceof AbstractBaseVo) {
                    AbstractBaseVo baseVo = (AbstractBaseVo) arg;
                    //设置上下文
                    ServiceContext.setParam(baseVo._getContextParam());
                    dataSource = datasourceResolver.determineDatasource(typeName, invocation.getMethodName(), baseVo);
                    break;
                }
            }
            // Used when no argument is a base VO or the resolver gave null for it; the empty
            // BaseVo is tried before the default.
            if (dataSource == null) {
                dataSource = datasourceResolver.determineDatasource(typeName, invocation.getMethodName(), new BaseVo());
            }
            if (dataSource == null) {
                dataSource = datasourceResolver.getDefaultDatasource();
            }
            DataContext.setDataSource(dataSource);
        } catch (Exception e) {
            LOG.error(e, "调用服务设置数据源异常{0}:{1}!", typeName, invocation.getMethodName());
        }

        Exception error = null;
        try {
            return invoker.invoke(invocation);
        } catch (Exception ex) {
            // Kept so the finally block can report the failure to the monitor; the same exception
            // is rethrown to the caller.
            error = ex;

            LOG.error(ex, "调用服务出错：{0} - {1}.{2}", start, invoker.getUrl().getPath(),
                    invocation.getMethodName());
            throw ex;
        } finally {
            // The check is strictly greater than 10, so a call for which secondsBetween gives 11
            // is logged as slow, while one giving 10 is not.
            long totalSecond = DateTool.secondsBetween(start, new Date());
            if (totalSecond > 10L) {
                LOG.debug("调用服务过慢：{0}.{1}，耗时：{2}", invoker.getUrl().getPath(), invocation.getMethodName(), totalSecond);
            }
            // Cleared on every exit, success or failure, so the parameter set above does not carry
            // into later reads of ServiceContext.
            ServiceContext.setParam(null);
            if (error != null)
                monitorObject.error(error);
            else
                monitorObject.success();
        }
    }
}
