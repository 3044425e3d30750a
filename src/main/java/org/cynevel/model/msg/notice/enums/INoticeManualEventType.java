package org.cynevel.model.msg.notice.enums;

/**
 * 人工发送（使用手动模板）的事件类型
 */
public interface INoticeManualEventType extends INoticeEventType {
}
