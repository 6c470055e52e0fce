/*
 * A deprecated annotation, kept at runtime, that lists permission names on a method or type.
 * ParsePermission reads it from class-level annotations.
 */
package com.selvenor.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD,ElementType.TYPE})
public @interface AskPermission {
    String[] permission();
}
