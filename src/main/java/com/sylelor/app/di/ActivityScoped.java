package com.sylelor.app.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/*
 * [ActivityScoped] is a scope annotation to be applied at the
 * activity level and in components
 *
 * Objects within this scope will be forged with the activity lifecycle
 */

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScoped {
}
