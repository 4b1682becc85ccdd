/*
 * Joins Serializer and Deserializer; their two getDescriptor declarations become one method.
 */
package serialization;

import descriptors.SerialDescriptor;

public interface Codec extends Serializer, Deserializer {
    @Override
    SerialDescriptor getDescriptor();
}
