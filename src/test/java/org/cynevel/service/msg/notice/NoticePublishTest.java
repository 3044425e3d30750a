/*
 * Tests notice publishing end to end against the database and RocketMQ. Helpers insert users and
 * templates marked with a per-instance code s, build a NoticeVo with a context param, and read
 * back the notice_send rows whose template carries that code. read pulls notice messages from a
 * topic, starting at offsets captured before the publish, so only new messages are seen. The tests
 * cover publish and republish, the default-locale fallback, refusal and rollback, and timed
 * publish with cancellation.
 */
package org.cynevel.service.msg.notice;

import static org.junit.Assert.*;

import java.util.*;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SerializationUtils;
import org.cynevel.commons.dubbo.DubboTool;
import org.cynevel.commons.exception.SystemException;
import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.iservice.msg.notice.INoticePublishService;
import org.cynevel.iservice.msg.notice.INoticeService;
import org.cynevel.model.msg.notice.enums.NoticeReceiverGroupType;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.vo.NoticeMsg;
import org.cynevel.model.msg.notice.vo.NoticeVo;
import org.cynevel.model.msg.notice.vo.VNoticeSendTextVo;
import org.cynevel.service.ContextTest;
import org.cynevel.service.context.ServiceContext;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.SchedulerRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.BeanPropertyRowMapper;

import com.alibaba.rocketmq.client.consumer.DefaultMQPullConsumer;
import com.alibaba.rocketmq.client.consumer.PullResult;
import com.alibaba.rocketmq.client.consumer.PullStatus;
import com.alibaba.rocketmq.common.message.MessageExt;
import com.alibaba.rocketmq.common.message.MessageQueue;

public class NoticePublishTest extends ContextTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own marker; it prefixes usernames
     * and is the template group code that sends() filters on.
     */
    private final String s = "n" + System.nanoTime();
    @Autowired
    private INoticePublishService publishService;
    @Autowired
    private INoticeService noticeService;
    @Value("${mq.namesrvAddr}")
    private String namesrv;

    private int user(String locale) {
        // Appending the locale and a random number keeps usernames unique across repeated calls;
        // RETURNING hands back the generated id.
        return jdbc.queryForObject("INSERT INTO sys_user (username, default_locale) VALUES (?, ?) RETURNING id", Integer.class, s + locale + Math.random(), locale);
    }

    private void tmpl(String method, String locale) {
        // With the param p = "X" that notice() sets, the title "T-${p}-zh_CN" renders as
        // "T-X-zh_CN", as checked in publishAndRepublish.
        jdbc.update("INSERT INTO notice_tmpl (group_code, publish_method, locale, title, content) VALUES (?, ?, ?, ?, 'c')", s, method, locale, "T-${p}-" + locale);
    }

    /**
     * The context param goes both onto the vo and into ServiceContext, each with the CHINA locale.
     */
    private NoticeVo notice(int sender, Integer... userIds) {
        ContextParam cp = new ContextParam();
        cp.setUserId(sender);
        cp.setLocale(Locale.CHINA);
        cp.setSiteLocale(Locale.CHINA);
        NoticeVo vo = new NoticeVo();
        vo._setContextParam(cp);
        ServiceContext.setParam(cp);
        vo.setTmplGroupCode(s);
        vo.setUserIds(new HashSet<>(Arrays.asList(userIds)));
        vo.getParamMap().put("p", "X");
        return vo;
    }

    private List<NoticeSend> sends() {
        // Ordering by id makes sends().get(0) the earliest send, which timedAndCancel relies on.
        return jdbc.query("SELECT s.* FROM notice_send s JOIN notice_text t ON t.id = s.text_id JOIN notice_tmpl m ON m.id = t.tmpl_id"
                + " WHERE m.group_code = ? ORDER BY s.id", new BeanPropertyRowMapper<>(NoticeSend.class), s);
    }

    private Set<String> col(List<NoticeSend> sends, String sql) {
        // Runs the query once per send id and collects the results into a set, so equal results
        // collapse into one entry.
        return sends.stream().map(n -> jdbc.queryForObject(sql, String.class, n.getId())).collect(Collectors.toSet());
    }

    /**
     * Records each queue's current max offset so later reads skip older messages; if the topic
     * cannot be fetched, the map stays empty and read starts at offset 0.
     */
    private Map<MessageQueue, Long> offsets(DefaultMQPullConsumer c, String topic) throws Exception {
        Map<MessageQueue, Long> m = new HashMap<>();
        try {
            for (MessageQueue q : c.fetchSubscribeMessageQueues(topic)) {
                m.put(q, c.maxOffset(q));
            }
        } catch (Exception e) { // topic not made yet
        }
        return m;
    }

    // the notice messages on topic after the offsets that hold one of the ids
    private List<NoticeMsg> read(DefaultMQPullConsumer c, String topic, Map<MessageQueue, Long> from, Set<Integer> ids) throws Exception {
        List<NoticeMsg> found = new ArrayList<>();
        // Polls up to 50 times with 100 ms sleeps (about 5 s), stopping once anything matches;
        // each queue is pulled from its recorded offset, at most 32 messages at a time, and only a
        // FOUND result is decoded.
        for (int i = 0; i < 50 && found.isEmpty(); i++, Thread.sleep(100)) {
            for (MessageQueue q : c.fetchSubscribeMessageQueues(topic)) {
                PullResult r = c.pull(q, "*", from.getOrDefault(q, 0L), 32);
                for (MessageExt m : r.getPullStatus() == PullStatus.FOUND ? r.getMsgFoundList() : List.<MessageExt>of()) {
                    NoticeMsg msg = SerializationUtils.deserialize(m.getBody());
                    if (msg.getNoticeSends().values().stream().flatMap(List::stream).anyMatch(n -> ids.contains(n.getId()))) {
                        found.add(msg);
                    }
                }
            }
        }
        return found;
    }

    private Set<Integer> ids(NoticeMsg msg) {
        // Flattens the per-key send lists of a message into one set of send ids.
        return msg.getNoticeSends().values().stream().flatMap(List::stream).map(NoticeSend::getId).collect(Collectors.toSet());
    }

    // publish over Dubbo to users and a group: texts per locale, sends per method, comet sends on the real-time topic
    // and the others on the normal one, SENT_TO_MQ; republish
    @Test
    public void publishAndRepublish() throws Exception {
        int sender = user("zh_CN"), zh = user("zh_CN"), en = user("en_US");
        // Two methods × two locales make four templates in this test's group.
        for (String m : List.of("site_msg", "comet")) {
            tmpl(m, "zh_CN");
            tmpl(m, "en_US");
        }
        // The consumer group name carries s, so it is unique to this run.
        DefaultMQPullConsumer c = new DefaultMQPullConsumer("test-" + s);
        c.setNamesrvAddr(namesrv);
        c.start();
        try {
            Map<MessageQueue, Long> rt = offsets(c, "CYNEVEL_NOTICE_REALTIME"), nm = offsets(c, "CYNEVEL_NOTICE_NORMAL");
            NoticeVo vo = notice(sender, zh, en);
            // ALL_FRONT with an empty id set adds a group receiver next to the two users.
            vo.getReceiverGroups().put(NoticeReceiverGroupType.ALL_FRONT, new HashSet<>());
            DubboTool.getService(INoticeService.class).publish(vo);
            assertEquals(Set.of("T-X-zh_CN", "T-X-en_US"), Set.copyOf(jdbc.queryForList("SELECT t.title FROM notice_text t JOIN notice_tmpl m ON m.id = t.tmpl_id"
                    + " WHERE m.group_code = ? AND t.create_user = ? AND t.locale = m.locale AND t.publish_method = m.publish_method", String.class, s, sender)));
            List<NoticeSend> sends = sends();
            // There are 8 sends: 2 methods × 4 receiver/locale pairs (user zh, user en, all_front
            // zh_CN, all_front en_US).
            assertEquals(8, sends.size());
            assertEquals(Set.of("1"), sends.stream().map(NoticeSend::getStatus).collect(Collectors.toSet()));
            // Concatenates group type, group id (empty for a group) and locale; for a user id 42
            // in zh_CN this gives "user42zh_CN".
            assertEquals(Set.of("user" + zh + "zh_CN", "user" + en + "en_US", "all_frontzh_CN", "all_fronten_US"),
                    col(sends, "SELECT s.receiver_group_type || COALESCE(s.receiver_group_id::text, '') || t.locale FROM notice_send s JOIN notice_text t ON t.id = s.text_id WHERE s.id = ?"));
            assertEquals(Set.of("site_msg", "comet"), col(sends, "SELECT publish_method FROM notice_send WHERE id = ?"));
            Set<Integer> ids = sends.stream().map(NoticeSend::getId).collect(Collectors.toSet());
            // Splits the send ids into comet and non-comet sets, to match against the real-time
            // and normal topics.
            Map<Boolean, Set<Integer>> byComet = sends.stream().collect(Collectors.partitioningBy(n -> n.getPublishMethod().equals("comet"),
                    Collectors.mapping(NoticeSend::getId, Collectors.toSet())));
            // Each topic must carry exactly one message holding exactly that partition's ids, not
            // flagged as a republish.
            for (boolean comet : List.of(true, false)) {
                List<NoticeMsg> msgs = read(c, comet ? "CYNEVEL_NOTICE_REALTIME" : "CYNEVEL_NOTICE_NORMAL", comet ? rt : nm, ids);
                assertEquals(1, msgs.size());
                assertEquals(byComet.get(comet), ids(msgs.get(0)));
                assertFalse(msgs.get(0).isRepublish());
            }
            // The offsets are taken again so the republished message is read on its own.
            rt = offsets(c, "CYNEVEL_NOTICE_REALTIME");
            nm = offsets(c, "CYNEVEL_NOTICE_NORMAL");
            publishService.republish(sends.subList(0, 1));
            boolean comet = sends.get(0).getPublishMethod().equals("comet");
            List<NoticeMsg> msgs = read(c, comet ? "CYNEVEL_NOTICE_REALTIME" : "CYNEVEL_NOTICE_NORMAL", comet ? rt : nm, ids);
            assertTrue(msgs.size() == 1 && msgs.get(0).isRepublish() && ids(msgs.get(0)).equals(Set.of(sends.get(0).getId())));
            // The other topic must get nothing; this read waits through its full polling time
            // before returning empty.
            assertTrue(read(c, comet ? "CYNEVEL_NOTICE_NORMAL" : "CYNEVEL_NOTICE_REALTIME", comet ? nm : rt, ids).isEmpty());
        } finally {
            c.shutdown();
        }
    }

    // with no site locale, a user with no locale gets the text of the default locale
    @Test
    public void defaultLocale() {
        // An empty default_locale gives the receiver no locale of its own.
        int sender = user("zh_CN"), u = user("");
        tmpl("site_msg", "zh_CN");
        tmpl("site_msg", "en_US");
        NoticeVo vo = notice(sender, u);
        // Clearing the site locale forces the fallback; the sends must use only zh_CN texts even
        // though an en_US template exists.
        vo._getContextParam().setSiteLocale(null);
        publishService.publish(vo);
        assertEquals(Set.of("zh_CN"), col(sends(), "SELECT t.locale FROM notice_send s JOIN notice_text t ON t.id = s.text_id WHERE s.id = ?"));
    }

    // a notice without receivers or a way to its templates is refused; a cron that never fires rolls the publish back
    @Test
    public void refused() {
        int sender = user("zh_CN");
        tmpl("site_msg", "zh_CN");
        // The first notice has no receivers; the second has one, but its group code is cleared
        // below, so it has no way to its templates. Both must throw.
        for (NoticeVo vo : List.of(notice(sender), notice(sender, sender))) {
            if (!vo.getUserIds().isEmpty()) {
                vo.setTmplGroupCode(null);
            }
            assertThrows(SystemException.class, () -> publishService.publish(vo));
        }
        NoticeVo past = notice(sender, sender);
        // This cron matches only midnight, 1 January 2000, which has passed, so the job can never
        // fire.
        past.setCronExp("0 0 0 1 1 ? 2000");
        assertThrows(RuntimeException.class, () -> publishService.publish(past));
        // No notice_text row from this sender remains, so the failed publish was rolled back.
        assertEquals(0, (int) jdbc.queryForObject("SELECT count(*) FROM notice_text WHERE create_user = ?", Integer.class, sender));
    }

    // a timed notice becomes a paused-then-resumed job that fires and publishes; cancelPublishJob deletes an unsent job
    @Test
    public void timedAndCancel() throws Exception {
        int sender = user("zh_CN"), u = user("zh_CN");
        tmpl("site_msg", "zh_CN");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.SECOND, 4);
        NoticeVo vo = notice(sender, u);
        // Fills in seconds, minutes, hours, day, month, "?" and year of the instant 4 s ahead, so
        // the expression matches exactly once.
        vo.setCronExp(String.format("%tS %<tM %<tH %<td %<tm ? %<tY", at));
        publishService.publish(vo);
        NoticeSend send = sends().get(0);
        // Status "0" marks a send still waiting on its job, and the cron is copied onto it.
        assertEquals("0", send.getStatus());
        assertEquals(vo.getCronExp(), send.getCronExp());
        Scheduler scheduler = SchedulerRepository.getInstance().lookup("scheduler4Default");
        assertTrue(scheduler.checkExists(JobKey.jobKey(send.getJobCode())));
        // Polls at most 100 × 200 ms = 20 s for the job to fire and the status to move on.
        for (int i = 0; i < 100 && "0".equals(sends().get(0).getStatus()); i++) {
            Thread.sleep(200);
        }
        assertEquals("1", sends().get(0).getStatus());

        // A cron in 2099 keeps the new job pending; two receivers add two sends, which sit after
        // the fired one, hence subList(1, 3).
        vo.setCronExp("0 0 0 1 1 ? 2099");
        vo.setUserIds(new HashSet<>(List.of(u, sender)));
        publishService.publish(vo);
        List<NoticeSend> later = sends().subList(1, 3);
        assertTrue(scheduler.checkExists(JobKey.jobKey(later.get(0).getJobCode())));
        VNoticeSendTextVo cancel = new VNoticeSendTextVo();
        cancel.getSearch().setTextId(later.get(0).getTextId());
        assertTrue(noticeService.cancelPublishJob(cancel));
        assertFalse(scheduler.checkExists(JobKey.jobKey(later.get(0).getJobCode())));
        // Cancelling by text id removes the job and sets both of its sends to "3"; the send that
        // already fired stays "1".
        assertEquals(List.of("1", "3", "3"), sends().stream().map(NoticeSend::getStatus).collect(Collectors.toList()));
        // A second cancel finds nothing left to cancel and returns false.
        assertFalse(noticeService.cancelPublishJob(cancel));
    }
}
