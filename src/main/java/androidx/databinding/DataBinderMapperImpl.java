package androidx.databinding;

/**
 * The merged mapper the data-binding runtime loads by this name (DataBindingUtil creates it once).
 * It hands the runtime the app's mapper and the login module's mapper; each brings its own
 * dependencies (the base adapters' mapper) through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.drabenia.android.portalmini.DataBinderMapperImpl());
    addMapper(new com.drabenia.auth.DataBinderMapperImpl());
  }
}
