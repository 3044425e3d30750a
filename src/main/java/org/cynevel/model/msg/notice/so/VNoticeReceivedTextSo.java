package org.cynevel.model.msg.notice.so;

import org.cynevel.model.msg.notice.po.VNoticeReceivedText;

/**
 * 收件视图搜索对象
 */
public class VNoticeReceivedTextSo extends VNoticeReceivedText {
}
