/*
 * Drives the generic service operations exposed by ISysDictService over Dubbo: insert and get,
 * paged search, criteria operators, projections, aggregates, partial and batch writes, deletes,
 * and the transaction around batch inserts. Each instance tags its rows with a random module m,
 * and list() ANDs module = m into every query, so counts see only this test's rows. check() runs
 * the same criteria once as SQL through searchProperty and once in memory through query over abcd,
 * and expects identical codes.
 */
package org.cynevel.service.support;

import static org.cynevel.commons.query.Criteria.add;
import static org.cynevel.commons.query.enums.Operator.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.Paging;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.iservice.sys.ISysDictService;
import org.cynevel.model.sys.po.SysDict;
import org.cynevel.model.sys.vo.SysDictListVo;
import org.cynevel.model.sys.vo.SysDictVo;
import org.cynevel.service.ContextTest;
import org.junit.Before;
import org.junit.Test;

public class BaseServiceTest extends ContextTest {

    /**
     * Twelve characters of a random UUID behind "t", unique per test instance.
     */
    private final String m = "t" + UUID.randomUUID().toString().substring(0, 12);
    /**
     * Codes a–d with orderNum 1–4. They are inserted only where a test calls insert, and check()
     * and inMemoryQueryWithPaging also use them as in-memory input.
     */
    private final List<SysDict> abcd = Arrays.asList(d("a", 1), d("b", 2), d("c", 3), d("d", 4));
    private ISysDictService svc;

    @Before
    public void dubbo() {
        svc = DubboTool.getService(ISysDictService.class);
    }

    @Test
    public void insertGetSearchCountOverDubbo() {
        SysDictVo v = new SysDictVo();
        v.setResult(d("a", 1));
        Integer id = svc.insert(v).getResult().getId();
        insert(d("b", 2), d("c", 3));
        assertEquals("a,1", at(id));
        SysDictListVo l = list(new Criteria(), Order.desc("orderNum"));
        // Page 9 of size 2 over three rows ordered c, b, a. The page is expected to be clamped to
        // 2, which holds only a.
        l.setPaging(page(9, 2));
        l = svc.search(l);
        assertEquals(3, l.getPaging().getTotalCount());
        assertEquals(2, l.getPaging().getPageNumber());
        assertEquals("a", codes(l.getResult()));
        assertEquals(3, svc.count(list(new Criteria())));
    }

    @Test
    public void operatorsNestingOrdersInDbAndInMemory() {
        insert(abcd.toArray(new SysDict[0]));
        check("b", add("dictCode", EQ, "b"));
        check("a,c,d", add("dictCode", NE, "b"), Order.asc("orderNum"));
        check("a,c", add("orderNum", IN, Arrays.asList(1, 3)), Order.asc("dictCode"));
        check("d,b", add("dictCode", IN, new String[]{"b", "d"}), Order.desc("orderNum"));
        check("b,a", add("orderNum", LT, 3), Order.desc("orderNum"));
        // Conditions with a null value are expected to match every row. All rows share dictType
        // "ty", so the dictCode desc order decides: d,c,b,a.
        check("d,c,b,a", add("dictCode", EQ, null).addAnd("orderNum", IN, null), Order.asc("dictType"), Order.desc("dictCode"));
        // Either a, or (orderNum < 4, not a, not 2), which leaves c. The result is "a,c".
        check("a,c", new Criteria().addOr(add("dictCode", EQ, "a"),
                Criteria.and(add("orderNum", LT, 4), add("dictCode", NE, "a"), add("orderNum", NE, 2))), Order.asc("orderNum"));
        // An empty IN list is expected to match nothing.
        check("", add("dictCode", IN, new String[0]));
        // orderNum < 4 rules out d, so only a of the (a or d) pair remains.
        check("a", add("orderNum", LT, 4).addAnd(new Criteria().addOr(add("dictCode", EQ, "a"), add("dictCode", EQ, "d"))));
    }

    @Test
    public void projectionsAndAggregates() {
        insert(abcd.toArray(new SysDict[0]));
        SysDictListVo l = list(add("orderNum", LT, 3), Order.asc("orderNum"));
        l.setProperties("dictCode", "orderNum");
        assertEquals(List.of(Map.of("dictCode", "a", "orderNum", 1), Map.of("dictCode", "b", "orderNum", 2)), svc.searchProperties(l));
        l = list(new Criteria(), Order.desc("orderNum"));
        // Conditions is a plain property-to-value map. Here it only repeats the module filter.
        l.setConditions(Collections.singletonMap("module", m));
        l.setProperties("dictCode");
        assertEquals(List.of("d", "c", "b", "a"), svc.oneSearchProperty(l));
        l.setPropertyName("module");
        l.setPropertyValues(Arrays.asList(m, "x"));
        // Matches module IN (m, "x"). The "x" value adds nothing.
        assertEquals("d,c,b,a", svc.inSearchProperties(l).stream().map(r -> (String) r.get("dictCode")).collect(Collectors.joining(",")));
        l = list(new Criteria(), Order.asc("orderNum"));
        l.setProperties("dictCode");
        // Page 2 of size 3 in ascending orderNum starts at the fourth row, d.
        l.setPaging(page(2, 3));
        assertEquals(List.of(Map.of("dictCode", "d")), svc.pagingReturnProperties(l));
        Map<String, Object> c = new HashMap<>();
        c.put("module", m);
        c.put("dictType", m);
        l.setConditions(c);
        // dictType is "ty", not m, so AND finds nothing while OR matches all four rows through
        // module.
        assertEquals(0, svc.andSearch(l).size());
        assertEquals("a,b,c,d", codes(svc.orSearch(l)));
        SysDictVo o = new SysDictVo();
        o.getQuery().setCriteria(add("module", EQ, m));
        o.getQuery().setOrders(Order.desc("orderNum"));
        // A single-result search is expected to return the first row of the order, d.
        assertEquals("d", svc.search(o).getResult().getDictCode());
        l = list(add("orderNum", LT, 4));
        l.setPropertyName("orderNum");
        // orderNum < 4 keeps 1, 2 and 3: the sum is 6, the average 2.0, the max 3, the min 1 and
        // the count 3.
        assertEquals(6, svc.sum(l).intValue());
        assertEquals(2.0, svc.avg(l).doubleValue(), 0);
        assertEquals(3, svc.max(l));
        assertEquals(1, svc.min(l));
        assertEquals(3, svc.count(l));
    }

    @Test
    public void writeFormsBatchesAndDeletes() {
        List<SysDict> rows = new ArrayList<>();
        // 501 rows, one more than 500.
        for (int i = 0; i < 501; i++) {
            rows.add(d("x" + i, i));
        }
        insert(rows.toArray(new SysDict[0]));
        SysDictListVo l = list(new Criteria(), Order.asc("orderNum"));
        l.setProperties("id");
        List<Integer> ids = svc.searchProperty(l);
        assertEquals(501, ids.size());
        SysDictVo v = vo(ids.get(0), "new", 1000);
        v.setProperties("orderNum");
        // updateOnly writes just orderNum (x0 becomes x0,1000). updateExcludeProperties writes
        // everything but orderNum (x1 becomes new,1).
        assertTrue(svc.updateOnly(v).isSuccess());
        v = vo(ids.get(1), "new", 1000);
        v.setProperties("orderNum");
        assertTrue(svc.updateExcludeProperties(v).isSuccess());
        v = vo(ids.get(2), "new", 1000);
        v.getQuery().setCriteria(add("module", EQ, "other"));
        // The criterion module = "other" matches nothing, so no row is updated and x2,2 stays.
        assertFalse(svc.updateWhen(v).isSuccess());
        assertEquals("x0,1000 new,1 x2,2", at(ids.get(0)) + " " + at(ids.get(1)) + " " + at(ids.get(2)));
        v = vo(null, "io", 7);
        v.setProperties("module", "dictCode");
        // orderNum 7 is not among the written properties, so it reads back null.
        assertEquals("io,null", at(svc.insertOnly(v).getResult().getId()));
        v = vo(null, "new", 1);
        // Without an id, update and delete are both expected to fail.
        assertFalse(svc.update(v).isSuccess());
        assertFalse(svc.delete(v));
        v.getSearch().setId(ids.get(3));
        assertTrue(svc.delete(v));
        assertNull(svc.get(v).getResult());
        v = new SysDictVo();
        v.setEntities(Arrays.asList(vo(ids.get(4), "u", 0).getResult(), vo(ids.get(5), "u", 0).getResult()));
        v.setProperties("dictCode");
        // Only dictCode is written, so ids[5] keeps orderNum 5.
        assertEquals(2, svc.batchUpdateOnly(v));
        assertEquals("u,5", at(ids.get(5)));
        l.setPropertyValues(ids.subList(4, 10));
        assertEquals(6, svc.batchDelete(l));
        v.getQuery().setCriteria(add("module", EQ, m));
        // 501 rows plus the insertOnly row, minus ids[3] and six batch deletes, leaves 495 in
        // module m.
        assertEquals(495, svc.batchDeleteCriteria(v));
    }

    @Test
    public void batchGroupsShareOneTransaction() {
        List<SysDict> rows = new ArrayList<>();
        for (int i = 0; i < 501; i++) {
            // The last row's code is 160 characters long, so it is expected to fail after 500
            // valid rows.
            rows.add(d(i < 500 ? "ok" : "too long".repeat(20), i));
        }
        SysDictVo v = new SysDictVo();
        v.setEntities(rows);
        assertThrows(RuntimeException.class, () -> svc.batchInsert(v));
        // No row survives, so the 500 valid rows are rolled back together with the failing one.
        assertEquals(0, svc.count(list(new Criteria())));
    }

    @Test
    public void inMemoryQueryWithPaging() {
        SysDictListVo l = list(new Criteria(), Order.desc("orderNum"));
        // Copied into an ArrayList because Arrays.asList is fixed-size and the add below would
        // throw.
        l.setResult(new ArrayList<>(abcd));
        l.getResult().add(d("e", 5));
        l.setPaging(page(2, 2));
        // NE 3 drops c and leaves e,d,b,a: the total is 4, and page 2 of size 2 is b,a.
        l = svc.query(add("orderNum", NE, 3), l);
        assertEquals(4, l.getPaging().getTotalCount());
        assertEquals("b,a", codes(l.getResult()));
    }

    // the same criteria through SQL (searchProperty) and in memory (query over abcd)
    private void check(String expected, Criteria c, Order... orders) {
        SysDictListVo l = list(c, orders);
        l.setProperties("dictCode");
        // searchProperty with a single property is cast to a list of plain codes.
        assertEquals(expected, String.join(",", (List<String>) svc.searchProperty(l)));
        // abcd rows carry module m, so the module criterion added by list() passes in memory too.
        l.setResult(abcd);
        assertEquals(expected, codes(svc.query(l).getResult()));
    }

    /**
     * Every dict gets module m and dictType "ty".
     */
    private SysDict d(String code, Integer order) {
        SysDict d = new SysDict();
        d.setModule(m);
        d.setDictType("ty");
        d.setDictCode(code);
        d.setOrderNum(order);
        return d;
    }

    private SysDictVo vo(Integer id, String code, Integer order) {
        SysDictVo v = new SysDictVo();
        v.setResult(d(code, order));
        v.getResult().setId(id);
        return v;
    }

    private void insert(SysDict... rows) {
        SysDictVo v = new SysDictVo();
        v.setEntities(Arrays.asList(rows));
        assertEquals(rows.length, svc.batchInsert(v));
    }

    private SysDictListVo list(Criteria c, Order... orders) {
        SysDictListVo l = new SysDictListVo();
        // Wraps the caller's criteria in AND with module = m, so no query sees other tests' rows.
        l.getQuery().setCriteria(Criteria.and(add("module", EQ, m), c));
        l.getQuery().setOrders(orders);
        return l;
    }

    private static Paging page(int number, int size) {
        Paging p = new Paging();
        p.setPageNumber(number);
        p.setPageSize(size);
        return p;
    }

    private String at(Integer id) {
        SysDictVo v = new SysDictVo();
        v.getSearch().setId(id);
        SysDict d = svc.get(v).getResult();
        // Gives "code,orderNum", such as "a,1". A missing row makes getResult null and this line
        // throws.
        return d.getDictCode() + "," + d.getOrderNum();
    }

    private static String codes(List<SysDict> rows) {
        return rows.stream().map(SysDict::getDictCode).collect(Collectors.joining(","));
    }
}
