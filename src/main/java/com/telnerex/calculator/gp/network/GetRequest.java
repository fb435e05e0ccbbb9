/*
 * RUNTIME retention lets ApiClient read the pattern through getAnnotation; value is a
 * String.format URL path.
 */
package com.telnerex.calculator.gp.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GetRequest {
    String value();
}
