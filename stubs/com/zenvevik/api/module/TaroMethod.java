// Stand-in for the Taro engine's @TaroMethod: marks a module method that a page's script may call.
package com.zenvevik.api.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TaroMethod {
}
