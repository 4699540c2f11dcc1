package androidx.databinding;

/**
 * The merged mapper the data-binding runtime loads by this name (DataBindingUtil creates it once).
 * It hands the runtime the login module's mapper and the app's mapper; each brings its own
 * dependencies (the base adapters' mapper) through collectDependencies. The app's mapper is
 * handed over by its package name: the runtime loads "<package>.DataBinderMapperImpl" the first
 * time a layout, tag or variable id is not found in the mappers it already holds.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.drabenia.auth.DataBinderMapperImpl());
    addMapper("com.drabenia.android.portalmini");
  }
}
