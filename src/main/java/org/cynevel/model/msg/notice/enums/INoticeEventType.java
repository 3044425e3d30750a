/*
 * Event type contract shared by the automatic and manual event enums, serialized to JSON as its
 * code and read back through the static of factory.
 */
package org.cynevel.model.msg.notice.enums;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 通知事件类型；JSON中为其code
 */
public interface INoticeEventType extends Serializable {

    /**
     * Jackson writes the instance as this single string, for example "ACCOUNT_LOCKED".
     */
    @JsonValue
    String getCode();

    /**
     * JSON还原：按code找内置的事件类型，找不到时为null
     */
    @JsonCreator
    static INoticeEventType of(String code) {
        // Searches automatic types before manual ones, and the first match wins, so a code present
        // in both enums resolves to the automatic one.
        for (NoticeAutoEventType e : NoticeAutoEventType.values()) {
            if (e.getCode().equals(code)) {
                return e;
            }
        }
        // Only these two built-in enums are searched, so other implementations of the interface
        // cannot be read back from JSON.
        for (NoticeManualEventType e : NoticeManualEventType.values()) {
            if (e.getCode().equals(code)) {
                return e;
            }
        }
        // Also reached for a null code, because equals(null) is false for every constant.
        return null;
    }
}
