// Stand-in for the maker's general library (org.cynevel.commons): marks a method whose argument is sent to MQ after it runs.
package org.cynevel.commons.mq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MqProducer {
}
