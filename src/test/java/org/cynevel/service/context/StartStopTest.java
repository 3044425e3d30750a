/*
 * Starts the whole service context as a servlet container would, through
 * BaseServiceCtxLoaderListener on a mock servlet context, checks that the local store runs and the
 * dict service answers through DubboTool, then destroys it and checks that the context and the
 * store are down. A second test checks the text written by outPutStopMessage.
 */
package org.cynevel.service.context;

import static org.junit.Assert.*;

import javax.servlet.ServletContextEvent;

import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.iservice.sys.ISysDictService;
import org.cynevel.model.store.vo.BdbQueueVo;
import org.cynevel.model.store.vo.BdbQueueVoType;
import org.cynevel.model.sys.vo.SysDictListVo;
import org.cynevel.service.store.ILocalStoreService;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.Lifecycle;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class StartStopTest {

    @Test
    public void startServeAndStopAsJettyDoes() {
        MockServletContext sc = new MockServletContext();
        sc.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
        BaseServiceCtxLoaderListener listener = new BaseServiceCtxLoaderListener();
        listener.contextInitialized(new ServletContextEvent(sc));
        // Throws if the listener did not publish a web application context.
        ConfigurableApplicationContext ctx = (ConfigurableApplicationContext) WebApplicationContextUtils.getRequiredWebApplicationContext(sc);
        ILocalStoreService store = ctx.getBean("localStoreService", ILocalStoreService.class);
        assertTrue(((Lifecycle) store).isRunning());
        // Any count, zero included, passes; the call only has to complete.
        assertTrue(DubboTool.getService(ISysDictService.class).count(new SysDictListVo()) >= 0);

        listener.contextDestroyed(new ServletContextEvent(sc));
        assertFalse(ctx.isActive());
        assertFalse(((Lifecycle) store).isRunning());
        BdbQueueVo vo = new BdbQueueVo();
        vo.setType(BdbQueueVoType.MQ);
        vo.setArgument("after stop " + System.nanoTime());
        // A stopped store refuses new items and returns false; the time-based argument keeps the
        // item distinct.
        assertFalse(store.store(vo));
    }

    @Test
    public void stopMessage() throws Exception {
        MockHttpServletResponse ok = new MockHttpServletResponse(), err = new MockHttpServletResponse();
        // No exception gives success; any exception, here one with message x, gives error.
        BaseServiceCtxLoaderListener.outPutStopMessage(null, null, ok);
        BaseServiceCtxLoaderListener.outPutStopMessage(new IllegalStateException("x"), null, err);
        assertEquals("success", ok.getContentAsString());
        assertEquals("error", err.getContentAsString());
    }
}
