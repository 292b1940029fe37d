// Stand-in for the AndroidX data binding runtime: the app-level mapper that the data binding compiler
// generates in the application module (androidx.databinding.DataBinderMapperImpl). It was not kept in the
// tree, so it gathers the modules' generated mappers by name; modules left out of the build are skipped.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /** Generated mappers of the modules that use data binding; each adds its own dependencies. */
    private static final String[] MODULE_MAPPERS = {
            "com.renmelio.water.DataBinderMapperImpl",
            "com.mimemex.viomidevice.DataBinderMapperImpl",
            "com.mimemex.module_speech.DataBinderMapperImpl",
            "com.mimemex.speech.DataBinderMapperImpl",
            "com.mimemex.messageboard_lib.DataBinderMapperImpl",
            "com.mimemex.module_mi.DataBinderMapperImpl",
            "com.mimemex.lib_base_mimemex.DataBinderMapperImpl",
            "com.mimemex.commonviomi.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        for (String name : MODULE_MAPPERS) {
            Class<?> mapperClass;
            try {
                mapperClass = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            if (!DataBinderMapper.class.isAssignableFrom(mapperClass)) {
                continue;
            }
            try {
                addMapper((DataBinderMapper) mapperClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create data binding mapper " + name, e);
            }
        }
    }
}
