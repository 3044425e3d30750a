/*
 * Entity for a notice template: group code, template type, event type, publish method, locale,
 * title, content and an active flag. Equality and hashing rest on the id alone, so two loaded
 * copies of the same row match in sets and maps.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 通知模板；相同id视为同一模板，无id时按实例区分
 */
public class NoticeTmpl implements IEntity<Integer> {

    private Integer id;
    private String groupCode;
    private String tmplType;
    private String eventType;
    private String publishMethod;
    private String locale;
    private String title;
    private String content;
    /**
     * Boxed, so null is a third possible state besides true and false.
     */
    private Boolean active;

    @Override
    public boolean equals(Object o) {
        // Same id means equal even if the other fields differ, so templates with id 5 but
        // different titles are equal; with a null id, only the very same instance is equal.
        // Subclass instances can also compare equal.
        return this == o || id != null && o instanceof NoticeTmpl && id.equals(((NoticeTmpl) o).id);
    }

    @Override
    public int hashCode() {
        // Falls back to identity while id is null, matching equals; once the object sits in a
        // hash-based collection its id must not change, or it can no longer be found there.
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getTmplType() {
        return tmplType;
    }

    public void setTmplType(String tmplType) {
        this.tmplType = tmplType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getPublishMethod() {
        return publishMethod;
    }

    public void setPublishMethod(String publishMethod) {
        this.publishMethod = publishMethod;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
