/*
 * Runtime-retained scope annotation; DaggerServiceComponent memoizes bindings marked with it,
 * giving one instance per component.
 */
package de.dorvibex.mm.services;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FilterServiceApplicationScope {
}
