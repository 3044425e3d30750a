/*
 * Tests the notice query and bookkeeping services against rows inserted directly with SQL. Helpers
 * create users, texts, sends and other rows and return their ids. The tests then call
 * INoticeService (partly through Dubbo) and the send, unreceived and contact-way services, and
 * compare the results with the seeded rows. Every row is marked with a per-instance string s, and
 * text times are offsets from a base time t0.
 */
package org.cynevel.service.msg.notice;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.*;
import java.util.stream.Collectors;

import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.Paging;
import org.cynevel.commons.query.enums.Operator;
import org.cynevel.iservice.msg.notice.*;
import org.cynevel.model.msg.notice.enums.NoticeManualEventType;
import org.cynevel.model.msg.notice.enums.NoticePublishMethod;
import org.cynevel.model.msg.notice.po.NoticeContactWay;
import org.cynevel.model.msg.notice.po.VNoticeReceivedText;
import org.cynevel.model.msg.notice.vo.*;
import org.cynevel.service.ContextTest;
import org.cynevel.service.context.ServiceContext;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class NoticeServiceTest extends ContextTest {

    private final String s = "q" + System.nanoTime();
    /**
     * The current time truncated to whole seconds (1234567 ms becomes 1234000), so texts made at
     * t0 plus n seconds have a known creation order.
     */
    private final long t0 = System.currentTimeMillis() / 1000 * 1000;
    @Autowired
    private INoticeService svc;

    @Before
    public void context() {
        ContextParam cp = new ContextParam();
        cp.setLocale(Locale.CHINA);
        cp.setSiteLocale(Locale.CHINA);
        ServiceContext.setParam(cp);
    }

    private int row(String sql, Object... args) {
        // Appends RETURNING id, so any INSERT passed in returns the new row's id.
        return jdbc.queryForObject(sql + " RETURNING id", Integer.class, args);
    }

    private int user(String locale, String type) {
        return row("INSERT INTO sys_user (username, default_locale, user_type) VALUES (?, ?, ?)", s + Math.random(), locale, type);
    }

    private int text(int creator, int second, String locale, String event) {
        // The title is s + locale + second; for zh_CN at second 1 that is s + "zh_CN1".
        // create_time is t0 + second × 1000 ms.
        return row("INSERT INTO notice_text (locale, title, content, event_type, create_time, create_user) VALUES (?, ?, 'c', ?, ?, ?)",
                locale, s + locale + second, event, new Timestamp(t0 + second * 1000L), creator);
    }

    private int send(int text, String type, Integer groupId, String method, String status, int success, int fail) {
        return row("INSERT INTO notice_send (text_id, receiver_group_type, receiver_group_id, publish_method, status, cron_exp, success_count, fail_count)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", text, type, groupId, method, status, "0".equals(status) ? "0 0 0 1 1 ? 2099" : null, success, fail);
    }

    private String str(String sql, Object... args) {
        return jdbc.queryForObject(sql, String.class, args);
    }

    private VNoticeSendTextVo textVo(int textId) {
        VNoticeSendTextVo vo = new VNoticeSendTextVo();
        vo.getSearch().setTextId(textId);
        return vo;
    }

    private NoticeReceiveVo receiveVo(Integer... ids) {
        NoticeReceiveVo vo = new NoticeReceiveVo();
        vo.setIds(Arrays.asList(ids));
        return vo;
    }

    // history over Dubbo with paging, its detail (groups, counts) and the failed receivers
    @Test
    public void history() {
        int creator = user("zh_CN", null), front = user("zh_CN", "front"), other = user("en_US", null);
        // The texts a, b and c are created at t0, t0 + 1 s and t0 + 2 s.
        int a = text(creator, 0, "zh_CN", null), b = text(creator, 1, "zh_CN", null), c = text(creator, 2, "zh_CN", null);
        // Text a has three finished sends: success 1 + 0 + 0 = 1 and fail 2 + 1 + 3 = 6, the
        // totals checked in the detail.
        send(a, "user", front, "site_msg", "2", 1, 2);
        send(a, "user", other, "sms", "2", 0, 1);
        send(a, "all_front", null, "email", "2", 0, 3);
        send(b, "user", front, "site_msg", "0", 0, 0);
        send(c, "user", front, "site_msg", "1", 0, 0);
        VNoticeSendTextListVo list = new VNoticeSendTextListVo();
        list.getSearch().setCreateUser(creator);
        list.setPaging(new Paging());
        list.getPaging().setPageSize(2);
        INoticeService remote = DubboTool.getService(INoticeService.class);
        VNoticeSendTextListVo page = remote.fetchPublishHistory(list);
        // With page size 2, the first page holds the newest texts, c then b, out of a total of 3.
        assertEquals(List.of(c, b), page.getResult().stream().map(t -> t.getTextId()).collect(Collectors.toList()));
        assertEquals(3, page.getPaging().getTotalCount());
        // getYear counts from 1900, so 199 is the year 2099 taken from b's pending cron.
        assertEquals(2099 - 1900, page.getResult().get(1).getSendTime().getYear());
        list.getPaging().setPageNumber(2);
        assertEquals(a, (int) remote.fetchPublishHistory(list).getResult().get(0).getTextId());

        NoticeHistoryDetail d = svc.fetchPublishHistoryDetail(textVo(a));
        // The group types are comma-joined display labels for the user and all_front receiver
        // kinds.
        assertEquals(Set.of("用户", "全部前台用户"), Set.of(d.getGroupTypes().split(",")));
        // Groups list the usernames of the two user receivers plus a label for the all_front
        // group.
        assertEquals(Set.of(str("SELECT username FROM sys_user WHERE id = ?", front), str("SELECT username FROM sys_user WHERE id = ?", other), "发送给全部前台用户"),
                Set.of(d.getGroups().split(",")));
        assertEquals(1, d.getSuccessCount());
        assertEquals(6, d.getFailCount());
        assertEquals(Set.of("zh_CN"), d.getLocaleTmplMap().keySet());
        Set<Integer> failed = svc.fetchPublishFailUserIds(textVo(a));
        // Both user receivers of a had failures, so both appear; the creator was never a receiver.
        assertTrue(failed.containsAll(List.of(front, other)));
        assertFalse(failed.contains(creator));
    }

    // unreceived fetch and delete, unclaimed count and list, site messages (fetch, detail, mark, delete)
    @Test
    public void received() {
        int u = user("zh_CN", null), t = text(u, 0, "zh_CN", null);
        int s1 = send(t, "user", u, "site_msg", "1", 0, 0), s2 = send(t, "user", u, "comet", "1", 0, 0);
        String unreceived = "INSERT INTO notice_unreceived (user_id, publish_method, send_ids) VALUES (?, 'site_msg', ?)";
        // The stored send_ids string ends with a comma.
        row(unreceived, u, s1 + "," + s2 + ",");
        NoticeVo vo = new NoticeVo();
        vo.setSearchUserId(u);
        assertEquals(2, svc.fetchUnReceivedMsgs(vo).size());
        // The first fetch returns both messages and a repeat fetch returns none, so fetching uses
        // up the unreceived row.
        assertTrue(svc.fetchUnReceivedMsgs(vo).isEmpty());
        row(unreceived, u, String.valueOf(s1));
        svc.deleteUnReceivedMsgs(vo);
        // The count comes back as text, so it is compared with "0".
        assertEquals("0", str("SELECT count(*) FROM notice_unreceived WHERE user_id = ?", u));
        List<Integer> r = jdbc.queryForList("SELECT id FROM notice_receive WHERE receiver_id = ? AND status = '0' ORDER BY send_id", Integer.class, u);
        assertEquals(2, r.size());

        VNoticeReceivedTextVo one = new VNoticeReceivedTextVo();
        one.setSearchUserId(u);
        VNoticeReceivedTextListVo list = new VNoticeReceivedTextListVo();
        list.setSearchUserId(u);
        assertEquals(2, svc.fetchUnclaimedMsgCount(one));
        assertEquals(2, svc.fetchUnclaimedMsgs(list).size());
        // Marking succeeds once; marking the same receive row again returns false.
        assertTrue(svc.markSiteMsg(receiveVo(r.get(0))));
        assertFalse(svc.markSiteMsg(receiveVo(r.get(0))));
        assertTrue(svc.deleteSiteMsg(receiveVo(r.get(1))));
        // An empty id list deletes nothing and returns false.
        assertFalse(svc.deleteSiteMsg(receiveVo()));
        // With one row marked and the other deleted, nothing is left unclaimed.
        assertEquals(0, svc.fetchUnclaimedMsgCount(one));
        assertEquals(2, svc.fetchAllMsgs(list).size());
        list.getSearch().setReceiverId(u);
        list.getSearch().setReceiveStatus("1");
        list.getSearch().setPublishMethod("site_msg");
        // Receive status "1" with site_msg matches only the row marked earlier.
        assertEquals(List.of(r.get(0)), svc.fetchMsgs(list).stream().map(VNoticeReceivedText::getId).collect(Collectors.toList()));
        list.getQuery().setCriteria(Criteria.add("receiverId", Operator.EQ, u));
        assertEquals(2, svc.fetchReceivedSiteMsg(list).getResult().size());
        one.getSearch().setId(r.get(0));
        // The title comes from text(u, 0, "zh_CN", …), so it is s + "zh_CN0".
        assertEquals(s + "zh_CN0", svc.fetchReceivedSiteMsgDetail(one).getResult().getTitle());
    }

    // templates by event and by group code; the reason (latest comet text) of a user's notice
    @Test
    public void templatesAndReason() {
        // All four templates are manual ANNOUNCEMENT templates in group s; only the active flag,
        // method and locale differ.
        String tmpl = "INSERT INTO notice_tmpl (group_code, tmpl_type, event_type, publish_method, locale, title, active) VALUES (?, 'manual', 'ANNOUNCEMENT', ?, ?, ?, ?)";
        row(tmpl, s, "site_msg", "zh_CN", s + "z", true);
        row(tmpl, s, "site_msg", "en_US", s + "e", true);
        row(tmpl, s, "comet", "zh_CN", s + "c", true);
        row(tmpl, s, "email", "zh_CN", s + "x", false);
        NoticeVo vo = new NoticeVo();
        vo.setEventType(NoticeManualEventType.ANNOUNCEMENT);
        Set<String> titles = svc.fetchLocaleTmpls(vo).stream().map(NoticeLocaleTmpl::getTitle).collect(Collectors.toSet());
        // In the zh_CN context, fetchLocaleTmpls returns the zh_CN title but not the en_US one,
        // while fetchPublishTmpls returns both.
        assertTrue(titles.contains(s + "z") && !titles.contains(s + "e"));
        assertTrue(svc.fetchPublishTmpls(vo).stream().map(NoticeLocaleTmpl::getTitle).collect(Collectors.toSet()).containsAll(List.of(s + "z", s + "e")));
        vo.setTmplGroupCode(s);
        // The inactive email template is left out, leaving 2 site_msg and 1 comet templates.
        assertEquals(Map.of(NoticePublishMethod.SITE_MSG, 2, NoticePublishMethod.COMET, 1),
                svc.fetchTmpls(vo).entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().size())));
        assertEquals(Map.of("site_msg", Set.of("zh_CN", "en_US"), "comet", Set.of("zh_CN")),
                svc.previewTmplsByGroupCode(vo).entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().keySet())));
        assertEquals(s + "e", svc.fetchTmplsByGroupCode(vo).get(NoticePublishMethod.SITE_MSG).get("en_US").getTitle());

        int u = user("en_US", null);
        // Three comet sends to u, with texts at seconds 0, 1 and 2 in en_US, en_US and zh_CN, each
        // with event type s.
        for (int i = 0; i < 3; i++) {
            String locale = i == 2 ? "zh_CN" : "en_US";
            row("INSERT INTO notice_send (text_id, receiver_group_type, receiver_group_id, publish_method, locale) VALUES (?, 'user', ?, 'comet', ?)",
                    text(u, i, locale, s), u, locale);
        }
        VNoticeSendTextListVo reason = new VNoticeSendTextListVo();
        reason.getSearch().setReceiverGroupId(u);
        reason.getSearch().setEventType(s);
        // The reason is the latest text in the user's locale, en_US at second 1, even though the
        // zh_CN text at second 2 is newer.
        assertEquals(s + "en_US1", svc.fetchNoticeReason(reason).getTitle());
    }

    // contact way fetches, send counters and status, unreceived send ids appended once
    @Autowired
    private INoticeSendService sendService;
    @Autowired
    private INoticeUnreceivedService unreceivedService;

    @Test
    public void contactsSendsUnreceived() {
        int u1 = user(null, null), u2 = user(null, null);
        String way = "INSERT INTO notice_contact_way (user_id, contact_type, contact_value, priority, status) VALUES (?, ?, ?, ?, ?)";
        // u1 has two active emails with priorities 2 and 1 plus an inactive sms; u2 has only an
        // inactive email with the same value as u1's "a".
        row(way, u1, "email", "a" + s, 2, "1");
        row(way, u1, "email", "b" + s, 1, "1");
        row(way, u1, "sms", "1" + s, 1, "0");
        row(way, u2, "email", "a" + s, 1, "0");
        NoticeContactWayListVo ways = new NoticeContactWayListVo();
        ways.getSearch().setUserIds(Arrays.asList(u1, u2));
        ways.getSearch().setContactType("email");
        INoticeContactWayService cw = DubboTool.getService(INoticeContactWayService.class);
        // The email values of both users are returned as a set, so the shared "a" value appears
        // once.
        assertEquals(Set.of("a" + s, "b" + s), cw.fetchByUserIdsAndType(ways));
        assertEquals(3, cw.fetchContactWaysByUserIdsAndType(ways).size());
        // Only status "1" ways count as contactable, so u2 drops out and u1's emails are ordered
        // by priority: b (1) before a (2).
        assertEquals(Map.of(u1, List.of("b" + s, "a" + s)), cw.fetchContactableWays(ways));
        ways.getSearch().setUserId(u1);
        Map<String, List<NoticeContactWay>> byType = cw.fetchByUserId(ways);
        assertEquals(List.of("b" + s, "a" + s), byType.get("email").stream().map(NoticeContactWay::getContactValue).collect(Collectors.toList()));
        assertEquals(1, byType.get("sms").size());
        ways.getSearch().setContactTypes(Arrays.asList("email", "sms"));
        ways.getSearch().setStatuses(Arrays.asList("0"));
        // Restricting to status "0" for u1 leaves only the sms way.
        assertEquals("1" + s, cw.fetchByUserIdAndTypesAndStatuses(ways).get(0).getContactValue());

        int t = text(u1, 0, "zh_CN", null), a = send(t, "user", u1, "email", "0", 0, 0), b = send(t, "user", u1, "email", "2", 0, 0);
        NoticeSendVo counter = new NoticeSendVo();
        counter.getSearch().setId(a);
        counter.getSearch().setSuccessCount(2);
        sendService.increateSuccessCount(counter);
        // Each call adds the counter's successCount of 2, so two calls give 4; failCount is never
        // set, and fail_count stays 0.
        sendService.increateSuccessCount(counter);
        sendService.increateFailCount(counter);
        assertEquals("4,0", str("SELECT success_count || ',' || fail_count FROM notice_send WHERE id = ?", a));
        NoticeSendListVo status = new NoticeSendListVo();
        status.getSearch().setIds(List.of(a, b));
        status.getSearch().setStatus("1");
        // Of the pending send a and send b (status "2"), only a is updated; the call returns 1,
        // and b keeps "2".
        assertEquals(1, sendService.updateStatus(status));
        assertEquals("1,2", str("SELECT string_agg(status, ',' ORDER BY id) FROM notice_send WHERE text_id = ?", t));

        // The ids 5, 7, 7 and 9 are appended in turn; 9 goes only to u1. The repeated 7 is stored
        // once, giving "5,7,9" for u1 and "5,7" for u2.
        for (String id : List.of("5", "7", "7", "9")) {
            NoticeUnreceivedListVo un = new NoticeUnreceivedListVo();
            un.getSearch().setUnsentUserIds(id.equals("9") ? List.of(u1) : List.of(u1, u2));
            un.getSearch().setPublishMethod("site_msg");
            un.getSearch().setSendIds(id);
            unreceivedService.appendUnreceiveSendId(un);
        }
        assertEquals("5,7,9;5,7", str("SELECT string_agg(send_ids, ';' ORDER BY user_id) FROM notice_unreceived WHERE user_id IN (?, ?)", u1, u2));
    }
}
