package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds adapters from a JsonAdapterAnnotation on the raw type. Unannotated types return null,
 * leaving them to other factories.
 */
public final class AnnotationAdapterFactory implements JsonAdapterFactory {
    public static final UnsupportedFactory nullSafeFactory;
    public static final UnsupportedFactory lenientFactory;
    public final ConstructorRegistry constructorConstructor;
    public final ConcurrentHashMap adapterCache;

    public AnnotationAdapterFactory(ConstructorRegistry constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
        this.adapterCache = new ConcurrentHashMap<>();
    }

    static {
        UnsupportedFactory unsupportedFactory = new UnsupportedFactory(0);
        nullSafeFactory = unsupportedFactory;
        UnsupportedFactory unsupportedFactory2 = new UnsupportedFactory(0);
        lenientFactory = unsupportedFactory2;
    }

    @Override
    public final JsonTypeAdapter create(JsonEngine engine, TypeInfo typeInfo) {
        JsonAdapterAnnotation annotation = (JsonAdapterAnnotation) typeInfo.rawType.getAnnotation(JsonAdapterAnnotation.class);
        if (annotation == null) {
            return null;
        }
        return bindAdapter(this.constructorConstructor, engine, typeInfo, annotation, true);
    }

    public final JsonTypeAdapter bindAdapter(ConstructorRegistry registry, JsonEngine engine, TypeInfo typeInfo,
                                             JsonAdapterAnnotation annotation, boolean cacheFactory) {
        Class adapterClass = annotation.value();
        // The class named in the annotation is instantiated through the registry. It must be a
        // type adapter, an adapter factory or a tree serializer; anything else throws
        // IllegalArgumentException.
        Object value = registry.get(new TypeInfo<>(adapterClass), true).construct();
        boolean nullSafe = annotation.nullSafe();
        JsonTypeAdapter typeAdapter;
        if (value instanceof JsonTypeAdapter) {
            typeAdapter = (JsonTypeAdapter) value;
        } else if (value instanceof JsonAdapterFactory) {
            JsonAdapterFactory factory = (JsonAdapterFactory) value;
            if (cacheFactory) {
                // putIfAbsent keeps the first factory stored for each raw type. Later or
                // concurrent callers use that instance instead of their own.
                JsonAdapterFactory cached = (JsonAdapterFactory) adapterCache.putIfAbsent(typeInfo.rawType, factory);
                if (cached != null) {
                    factory = cached;
                }
            }
            typeAdapter = factory.create(engine, typeInfo);
        } else {
            boolean isTreeSerializer = value instanceof JsonTreeSerializer;
            if (!isTreeSerializer) {
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + value.getClass().getName() + " as a @JsonAdapter for " + DelayHelper.typeToString(typeInfo.type) + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            }
            JsonTreeSerializer serializer = isTreeSerializer ? (JsonTreeSerializer) value : null;
            // Both fields are UnsupportedFactory(0) but are distinct instances. The choice depends
            // only on cacheFactory.
            UnsupportedFactory skipPast = cacheFactory ? nullSafeFactory : lenientFactory;
            typeAdapter = new TreeAdapter(serializer, engine, typeInfo, skipPast, nullSafe);
            // TreeAdapter already receives nullSafe, so the flag is cleared to avoid wrapping it a
            // second time below.
            nullSafe = false;
        }
        // A null adapter from a factory is returned as null and never wrapped.
        return (typeAdapter == null || !nullSafe) ? typeAdapter : typeAdapter.nullSafe();
    }
}
