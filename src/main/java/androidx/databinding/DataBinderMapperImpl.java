package androidx.databinding;

/**
 * The mapper that androidx DataBindingUtil instantiates by this exact name, as a data-binding build
 * would generate it: it merges the app's own mapper (which in turn names the library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.se.struxureon.DataBinderMapperImpl());
    }
}
