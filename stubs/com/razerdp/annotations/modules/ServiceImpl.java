// Stand-in for the module auto-registration annotation (razerdp's component library, not served): it marks a
// class as the implementation of its service interface; the app's registries list such classes by hand.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
    int value() default 0;
}
