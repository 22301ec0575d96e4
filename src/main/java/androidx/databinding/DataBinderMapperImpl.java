package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it merges in the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Registers the app's mapper, so its layouts resolve through this merged mapper.
   */
  DataBinderMapperImpl() {
    addMapper(new com.sylelor.app.DataBinderMapperImpl());
  }
}
