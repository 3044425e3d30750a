// Stand-in for the maker's general library (org.cynevel.commons): one @MqProducer method's send settings.
package org.cynevel.commons.mq.conf;

public class MQItemConf {

    private String topic;
    private String tags;
    /** tag prefix when tagAttributeName gives a value: superTags + "-" + value */
    private String superTags;
    /** class name of the argument to send */
    private String argType;
    /** property of the argument to send instead of the argument itself */
    private String attributeName;
    private String tagAttributeName;
    /** space-separated properties of the body that form the message keys */
    private String bizKeys;
    private int flag;
    private boolean waitStoreMsgOK = true;
    private boolean reDo;
    private MQProductType productType = MQProductType.SYNC;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSuperTags() {
        return superTags;
    }

    public void setSuperTags(String superTags) {
        this.superTags = superTags;
    }

    public String getArgType() {
        return argType;
    }

    public void setArgType(String argType) {
        this.argType = argType;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getTagAttributeName() {
        return tagAttributeName;
    }

    public void setTagAttributeName(String tagAttributeName) {
        this.tagAttributeName = tagAttributeName;
    }

    public String getBizKeys() {
        return bizKeys;
    }

    public void setBizKeys(String bizKeys) {
        this.bizKeys = bizKeys;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isWaitStoreMsgOK() {
        return waitStoreMsgOK;
    }

    public void setWaitStoreMsgOK(boolean waitStoreMsgOK) {
        this.waitStoreMsgOK = waitStoreMsgOK;
    }

    public boolean isReDo() {
        return reDo;
    }

    public void setReDo(boolean reDo) {
        this.reDo = reDo;
    }

    public MQProductType getProductType() {
        return productType;
    }

    public void setProductType(MQProductType productType) {
        this.productType = productType;
    }

    @Override
    public String toString() {
        return "MQItemConf{topic=" + topic + ", tags=" + tags + ", argType=" + argType + ", productType=" + productType + "}";
    }
}
