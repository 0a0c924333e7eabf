package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by name; it adds the app's mapper, which brings in
 * the libraries' mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Without this mapper, app layouts would get no binding from DataBindingUtil.
    addMapper(new com.melnotia.shenyin.house.DataBinderMapperImpl());
  }
}
