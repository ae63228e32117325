package com.garneno.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The interface Route.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface Route {
    /**
     * Value string [ ].
     *
     * @return the string [ ]
     */
    String[] value();

    /**
     * Interceptors string [ ].
     *
     * @return the string [ ]
     */
    String[] interceptors() default {};
}
