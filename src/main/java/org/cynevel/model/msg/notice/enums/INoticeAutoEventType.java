package org.cynevel.model.msg.notice.enums;

/**
 * 系统自动发送（使用自动模板）的事件类型
 */
public interface INoticeAutoEventType extends INoticeEventType {
}
