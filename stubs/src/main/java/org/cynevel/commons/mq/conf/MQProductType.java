// Stand-in for the maker's general library (org.cynevel.commons): how a producer sends.
package org.cynevel.commons.mq.conf;

public enum MQProductType {
    SYNC, ASYNC, ONEWAY
}
