package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads by this name: it holds the app's own mapper
 * (the ma_uu_tien layouts) and, through its dependencies, the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.peldatro.ifa.DataBinderMapperImpl());
  }
}
