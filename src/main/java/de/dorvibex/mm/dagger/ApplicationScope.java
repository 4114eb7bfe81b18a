/*
 * Dagger scope: scoped bindings are kept once per ApplicationComponent instance.
 */
package de.dorvibex.mm.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope {
}
