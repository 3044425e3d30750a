/*
 * Facade of the notice component. It covers publishing, offline message pickup and removal, send
 * history with its details and failed users, received site messages, and template lookup. Every
 * method takes a single VO. It returns either plain collections, a count, a boolean outcome, or a
 * VO.
 */
package org.cynevel.iservice.msg.notice;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cynevel.model.msg.notice.enums.NoticePublishMethod;
import org.cynevel.model.msg.notice.po.NoticeTmpl;
import org.cynevel.model.msg.notice.po.VNoticeReceivedText;
import org.cynevel.model.msg.notice.po.VNoticeSendText;
import org.cynevel.model.msg.notice.vo.CometMsg;
import org.cynevel.model.msg.notice.vo.NoticeHistoryDetail;
import org.cynevel.model.msg.notice.vo.NoticeLocaleTmpl;
import org.cynevel.model.msg.notice.vo.NoticeReceiveVo;
import org.cynevel.model.msg.notice.vo.NoticeVo;
import org.cynevel.model.msg.notice.vo.VNoticeReceivedTextListVo;
import org.cynevel.model.msg.notice.vo.VNoticeReceivedTextVo;
import org.cynevel.model.msg.notice.vo.VNoticeSendTextListVo;
import org.cynevel.model.msg.notice.vo.VNoticeSendTextVo;

/**
 * 通知组件对外接口：发布、发件历史、收件与站内信、模板
 */
public interface INoticeService {

    void publish(NoticeVo noticeVo);

    /**
     * Fetching and deleting offline messages are separate calls, both driven by a NoticeVo.
     */
    List<CometMsg> fetchUnReceivedMsgs(NoticeVo noticeVo);

    void deleteUnReceivedMsgs(NoticeVo noticeVo);

    /**
     * Takes and returns the list VO type, so filters and paging go in and results come back in the
     * same type.
     */
    VNoticeSendTextListVo fetchPublishHistory(VNoticeSendTextListVo listVo);

    NoticeHistoryDetail fetchPublishHistoryDetail(VNoticeSendTextVo vo);

    /**
     * The Set return gives each failed user id once.
     */
    Set<Integer> fetchPublishFailUserIds(VNoticeSendTextVo vo);

    /**
     * Returns only a long count; fetchUnclaimedMsgs returns the rows themselves.
     */
    long fetchUnclaimedMsgCount(VNoticeReceivedTextVo vo);

    List<VNoticeReceivedText> fetchUnclaimedMsgs(VNoticeReceivedTextListVo listVo);

    List<VNoticeReceivedText> fetchAllMsgs(VNoticeReceivedTextListVo listVo);

    List<VNoticeReceivedText> fetchMsgs(VNoticeReceivedTextListVo listVo);

    List<NoticeLocaleTmpl> fetchLocaleTmpls(NoticeVo noticeVo);

    /**
     * Templates are grouped by publish method, each group held as a Set.
     */
    Map<NoticePublishMethod, Set<NoticeTmpl>> fetchTmpls(NoticeVo noticeVo);

    List<NoticeLocaleTmpl> fetchPublishTmpls(NoticeVo noticeVo);

    /**
     * Two-level map of locale templates, keyed by strings at both levels.
     */
    Map<String, Map<String, NoticeLocaleTmpl>> previewTmplsByGroupCode(NoticeVo noticeVo);

    /**
     * Grouped first by publish method, then by a string key.
     */
    Map<NoticePublishMethod, Map<String, NoticeTmpl>> fetchTmplsByGroupCode(NoticeVo noticeVo);

    /**
     * Returns a boolean outcome for cancelling the publish job of the given send view.
     */
    boolean cancelPublishJob(VNoticeSendTextVo vo);

    VNoticeReceivedTextListVo fetchReceivedSiteMsg(VNoticeReceivedTextListVo listVo);

    VNoticeReceivedTextVo fetchReceivedSiteMsgDetail(VNoticeReceivedTextVo vo);

    /**
     * Deleting and marking a site message each take a NoticeReceiveVo and return a boolean
     * outcome.
     */
    boolean deleteSiteMsg(NoticeReceiveVo vo);

    boolean markSiteMsg(NoticeReceiveVo vo);

    /**
     * Returns a single send view row, chosen by a list VO.
     */
    VNoticeSendText fetchNoticeReason(VNoticeSendTextListVo listVo);
}
