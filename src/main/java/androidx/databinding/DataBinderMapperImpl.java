package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads. It reaches the app's own mapper,
 * com.torretix.DataBinderMapperImpl, by its package name when a binding is first asked for.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.torretix");
  }
}
