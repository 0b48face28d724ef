/*
 * Stand-in for the host JSON SDK's field annotation (com.jd.framework.json.anotation.JSONField): names the
 * JSON key of an entity field and marks fields left out when the entity is written (read by JDJSON's binder).
 */
package com.jd.framework.json.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JSONField {
    String name() default "";

    boolean serialize() default true;
}
