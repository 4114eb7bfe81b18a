/*
 * Registers the app's own binding mapper in a merged mapper, so layout lookups are routed to it.
 */
package androidx.databinding;

/** Normally generated: DataBindingUtil instantiates this class by name and asks the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.dorvibex.mm.DataBinderMapperImpl());
  }
}
