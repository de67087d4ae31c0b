package androidx.databinding;

/** The class DataBindingUtil instantiates (normally generated in the app module). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Adds the app module's mapper, and every layout lookup goes through the merged list.
     */
    DataBinderMapperImpl() {
        addMapper(new com.dalronia.speedtest.DataBinderMapperImpl());
    }
}
