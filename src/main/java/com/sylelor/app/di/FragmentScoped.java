package com.sylelor.app.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Scope;

/**
 * [FragmentScoped] is a scope annotation to be applied at the
 * {@link androidx.fragment.app.Fragment} level and in components
 *
 * Objects within this scope will be forged with the fragment lifecycle
 */

@Scope
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface FragmentScoped {
}
