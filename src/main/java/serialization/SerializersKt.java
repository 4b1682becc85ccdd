/*
 * Static entry points for looking up serializers by class, by type or within a SerializersModule.
 * Each method passes its arguments unchanged to the same-named method of SerializersJvmKt and
 * returns that result directly. As a result, null handling, caching and errors are all decided
 * there, not here.
 */
package serialization;

import functions.Function0;

import modules.SerializersModule;

import reflect.ClassReference;
import reflect.TypeReference;

import java.util.List;

/**
 * Abstract so it cannot be instantiated directly; every member is static.
 */
public abstract class SerializersKt {
    /**
     * Returns the List from SerializersJvmKt as is. How a type argument without a serializer is
     * handled when failOnMissingTypeArgSerializer is set is decided in SerializersJvmKt.
     */
    public static final List serializersForTypes(SerializersModule module, List types, boolean failOnMissingTypeArgSerializer) {
        return SerializersJvmKt.serializersForTypes(module, types, failOnMissingTypeArgSerializer);
    }

    public static final Codec serializerForModuleClass(SerializersModule module, ClassReference kClass) {
        return SerializersJvmKt.serializerForModuleClass(module, kClass);
    }

    public static final Codec serializerForClass(ClassReference kClass) {
        return SerializersJvmKt.serializerForClass(kClass);
    }

    public static final Codec serializerForType(TypeReference type) {
        return SerializersJvmKt.serializerForType(type);
    }

    /**
     * The OrNull variants differ from the others only in which SerializersJvmKt method they call.
     */
    public static final Codec serializerForClassOrNull(ClassReference kClass) {
        return SerializersJvmKt.serializerForClassOrNull(kClass);
    }

    public static final Codec serializerForModuleClassOrNull(SerializersModule module, ClassReference kClass) {
        return SerializersJvmKt.serializerForModuleClassOrNull(module, kClass);
    }

    public static final Codec serializerForTypeOrNull(TypeReference type) {
        return SerializersJvmKt.serializerForTypeOrNull(type);
    }

    /**
     * onError is handed over uninvoked, so the callee decides whether and when it runs.
     */
    public static final Codec serializerForTypeArgs(TypeReference type, List typeArgs, Function0 onError) {
        return SerializersJvmKt.serializerForTypeArgs(type, typeArgs, onError);
    }
}
