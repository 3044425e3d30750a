package org.cynevel.model.msg.notice.so;

import org.cynevel.model.msg.notice.po.VNoticeSendText;

/**
 * 发件视图搜索对象
 */
public class VNoticeSendTextSo extends VNoticeSendText {
}
