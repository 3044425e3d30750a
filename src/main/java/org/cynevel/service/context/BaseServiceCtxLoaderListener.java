/*
 * Extends Spring's context loader listener for the base services and adds a static helper that
 * logs how stopping a service ended and, when a response is given, writes a one-word result to it.
 * The context customization hook only delegates to the parent.
 */
package org.cynevel.service.context;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.ContextLoaderListener;

/**
 * 加载基础服务的初始化类
 */
public class BaseServiceCtxLoaderListener extends ContextLoaderListener {
    private static final Log LOG = LogFactory.getLog(BaseServiceCtxLoaderListener.class);

    @Override
    protected void customizeContext(ServletContext sc,
                                    ConfigurableWebApplicationContext wac) {
        super.customizeContext(sc, wac);
    }

    /**
     * Logs a separator, then branches on exceptionStop: non-null logs the exception and writes
     * "error", null writes "success". A null response skips the write, and an IOException from the
     * writer is only logged, never rethrown.
     */
    public static void outPutStopMessage(Exception exceptionStop, HttpServletRequest sRequest, HttpServletResponse sResponse) {
        LOG.error("＝＝＝＝＝＝＝＝＝＝＝＝＝＝");

        if (exceptionStop != null) {
            LOG.error("停止服务结束错误！");
            LOG.error(exceptionStop);

            if (sResponse != null) {
                try {
                    sResponse.getWriter().write("error");
                } catch (IOException e) {
                    LOG.error(e);
                }
            }
        }
        else {
            LOG.error("停止服务结束成功！");

            try {
                if (sResponse != null)
                    sResponse.getWriter().write("success");
            } catch (IOException e) {
                LOG.error(e);
            }
        }
    }
}
