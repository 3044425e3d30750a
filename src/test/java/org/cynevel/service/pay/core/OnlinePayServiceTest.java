/*
 * Tests the online pay service, which loads a pay plug-in class from the URL and version stored in
 * a pay_api_provider row. Two versions of a plug-in class, TPay, are compiled once into temporary
 * directories. Each test inserts provider rows pointing at them and clears the provider cache,
 * then calls the service locally or through Dubbo. The plug-in echoes its version, the api type
 * and the channel code, so the tests can tell which class answered. They check the pay_log rows,
 * the bank, currency and terminal maps, reloading on a version change, and the static signing and
 * parameter helpers.
 */
package org.cynevel.service.pay.core;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import javax.tools.ToolProvider;

import org.cynevel.commons.cache.CacheTool;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.exception.SystemException;
import org.cynevel.iservice.pay.IOnlinePayService;
import org.cynevel.model.pay.vo.OnlinePayVo;
import org.cynevel.service.ContextTest;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;

public class OnlinePayServiceTest extends ContextTest {
    /**
     * File URLs of the two compiled plug-in directories, set once before any test runs.
     */
    static String v1, v2;
    @Autowired
    IOnlinePayService pay;
    /**
     * A base-36 nanoTime suffix keeps this instance's channel codes apart from those of other
     * tests.
     */
    String sfx = Long.toString(System.nanoTime(), 36);

    @BeforeClass
    public static void compile() throws Exception {
        v1 = plugin("v1");
        v2 = plugin("v2");
    }

    // plug-in class TPay compiled into a temp dir, reachable only through its URL
    static String plugin(String v) throws Exception {
        Path dir = Files.createTempDirectory("pay"), src = dir.resolve("TPay.java");
        // Each generated method sets operatorName to version + apiType + channel code, so v1
        // called with apiType "pay" on channel c returns "v1pay" + c.
        String m = "public OnlinePayVo %s(OnlinePayVo o, PayApiProvider p){o.setOperatorName(\"" + v + "\"+o.getApiType()+p.getChannelCode());return o;}";
        Files.writeString(src, "import org.cynevel.model.pay.po.PayApiProvider;import org.cynevel.model.pay.vo.OnlinePayVo;"
                + "public class TPay extends org.cynevel.service.pay.core.AbstractPayApi{public TPay(){bankCodeMap=new java.util.HashMap<>();"
                + "bankCodeMap.put(\"B\",\"\");bankCodeMap.put(\"" + v + "\",\"\");currencyMap=new java.util.HashMap<>();currencyMap.put(\"C" + v
                + "\",\"\");terminalMap.put(\"T\",\"\");sslEnabled=false;}" + m.formatted("getPayParams") + m.formatted("getAccountParams")
                + m.formatted("queryOrder") + m.formatted("doPayPageCallBack") + m.formatted("doPayServerCallBack") + "}");
        // The generated class is compiled against target/classes so it can extend AbstractPayApi;
        // a compiler exit code other than 0 fails the setup.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", "target/classes", src.toString()));
        return dir.toUri().toString();
    }

    @Before
    public void clean() {
        // Removing every row with a tp code before each test keeps earlier channels out of the
        // bank, currency and terminal maps.
        jdbc.update("delete from pay_api_provider where channel_code like 'tp%'");
    }

    String row(String ver, String url) {
        String code = "tp" + ver + sfx;
        jdbc.update("insert into pay_api_provider(channel_code,jar_version,jar_url,api_class) values(?,?,?,'TPay')", code, ver, url);
        // Clearing the cache makes the next lookup read the row just written.
        CacheTool.remove("PAY_PROVIDER");
        return code;
    }

    OnlinePayVo vo(String code, String apiType) {
        OnlinePayVo vo = new OnlinePayVo();
        vo.setChannelCode(code);
        vo.setApiType(apiType);
        // The order id is channel code + api type, and logs() finds pay_log rows by that id.
        vo.setCommonFieldMap(new HashMap<>(Map.of("_orderId", code + apiType)));
        return vo;
    }

    List<String> logs(OnlinePayVo vo) {
        return jdbc.queryForList("select description from pay_log where order_id=?", String.class, vo.getCommonFieldMap().get("_orderId"));
    }

    @Test
    public void callPay() {
        String c = row("1", v1);
        OnlinePayVo vo = vo(c, "pay");
        assertEquals("v1pay" + c, DubboTool.getService(IOnlinePayService.class).callPay(vo).getOperatorName());
        // One call writes two log descriptions, one before and one after the plug-in runs.
        assertEquals(Set.of("pay被调用", "pay调用完成"), new HashSet<>(logs(vo)));
    }

    @Test
    public void unknownChannel() {
        OnlinePayVo vo = vo("tpnone" + sfx, "payQueryOrder");
        // For an unknown channel, the same vo comes back untouched, but two log rows are still
        // written.
        assertSame(vo, pay.callPay(vo));
        assertNull(vo.getOperatorName());
        assertEquals(2, logs(vo).size());
    }

    @Test(expected = SystemException.class)
    public void unsupportedApiType() {
        pay.callPay(vo(row("1", v1), "refund"));
    }

    @Test
    public void wrappers() throws Exception {
        IOnlinePayService dubbo = DubboTool.getService(IOnlinePayService.class);
        String c = row("1", v1);
        // Each case reads "method apiType logRows". The vo starts with the method name as its api
        // type, but the plug-in echoes the api type the wrapper set instead; getAccountList writes
        // no log rows.
        String[] cases = {"getAccountList payAccountParams 0", "getPayParams pay 2", "queryOrder payQueryOrder 2", "doPayFrontCallBack payPageCallBack 2",
                "doPayBackCallBack payServerCallBack 2"};
        for (String s : cases) {
            String[] a = s.split(" ");
            OnlinePayVo vo = vo(c, a[0]), r = (OnlinePayVo) IOnlinePayService.class.getMethod(a[0], OnlinePayVo.class).invoke(dubbo, vo);
            assertEquals(s, "v1" + a[1] + c, r.getOperatorName());
            assertEquals(s, Integer.parseInt(a[2]), logs(vo).size());
        }
        assertEquals(Set.of("B", "v1"), dubbo.getSupportDirectBankByChannel(vo(c, null)).getSupportDirectBankSet());
        assertEquals(Set.of("Cv1"), dubbo.getSupportCurrencyByChannel(vo(c, null)).getSupportCurrencySet());
        assertEquals(Set.of("T"), dubbo.getSupportTerminalByChannel(vo(c, null)).getSupportTerminalSet());
        assertFalse(dubbo.getSslEnabled(vo(c, null)));
    }

    @Test
    public void fanOuts() {
        String c1 = row("1", v1), c2 = row("2", v2);
        Map<String, Set<String>> m = pay.getSupportDirectBank(new OnlinePayVo());
        // Bank "B" is in both plug-ins, so it maps to both channels; "v1" and "v2" each map only
        // to their own channel.
        assertEquals(List.of(Set.of(c1, c2), Set.of(c1), Set.of(c2)), List.of(m.get("B"), m.get("v1"), m.get("v2")));
        m = pay.getSupportCurrency(new OnlinePayVo());
        assertEquals(List.of(Set.of(c1), Set.of(c2)), List.of(m.get("Cv1"), m.get("Cv2")));
        assertEquals(Set.of(c1, c2), pay.getSupportTerminal(new OnlinePayVo()).get("T"));
        // A null jar_version is rejected by the table.
        assertThrows(DataIntegrityViolationException.class, () -> row(null, v1));
    }

    @Test
    public void reloadOnNewJarVersion() {
        String c = row("1", v1);
        assertEquals("v1pay" + c, pay.callPay(vo(c, "pay")).getOperatorName());
        jdbc.update("update pay_api_provider set jar_url=? where channel_code=?", v2, c);
        CacheTool.remove("PAY_PROVIDER");
        // Only the URL changed, not jar_version, so the v1 class already loaded keeps answering.
        assertEquals("v1pay" + c, pay.callPay(vo(c, "pay")).getOperatorName());
        jdbc.update("update pay_api_provider set jar_version='2', jar_url='file:/no/such/' where channel_code=?", c);
        CacheTool.remove("PAY_PROVIDER");
        // Version 2 points at a URL with no class, so loading fails and operatorName stays null.
        assertNull(pay.callPay(vo(c, "pay")).getOperatorName());
        jdbc.update("update pay_api_provider set jar_url=? where channel_code=?", v2, c);
        CacheTool.remove("PAY_PROVIDER");
        assertEquals("v2pay" + c, pay.callPay(vo(c, "pay")).getOperatorName());
    }

    @Test
    public void signAndParamHelpers() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AbstractPayApi.getSignValue("md5", "abc", "k"));
        assertEquals("750c783e6ab0b503eaa86e310a5db738", AbstractPayApi.getSignValue("hmac", "what do ya want for nothing?", "Jefe"));
        // The algorithm name is matched case-sensitively, so "MD5" gives null.
        assertNull(AbstractPayApi.getSignValue("MD5", "abc", "k"));
        Map<String, String> p = new HashMap<>(Map.of("b", "2", "a", "1", "c", "", "d", " "));
        p.put("e", null);
        // paraFilter drops null and empty values but keeps the blank " ".
        assertEquals(Map.of("a", "1", "b", "2", "d", " "), AbstractPayApi.paraFilter(p));
        assertEquals("a=1&b=2&d= ", AbstractPayApi.createLinkString(AbstractPayApi.paraFilter(p)));
        // Given the unfiltered map, formatUrlMap sorts the keys and also drops the blank value of
        // d along with the empty and null ones.
        assertEquals("a=1|b=2", AbstractPayApi.formatUrlMap(p, "|"));
        assertEquals("", AbstractPayApi.formatUrlMap(Map.of(), "&"));
        assertNull(AbstractPayApi.formatUrlMap(null, "&"));
        // Numeric values are written as plain digits, and the blank value of c is dropped.
        assertEquals("a=1&b=2", AbstractPayApi.formatUrlByMap(new HashMap<>(Map.of("b", 2, "a", 1L, "c", " ")), "&"));
    }
}
