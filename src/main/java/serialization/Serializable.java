/*
 * Runtime-visible annotation whose with element names a class, defaulting to Codec.
 */
package serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Serializable {
    public Class with() default Codec.class;
}
