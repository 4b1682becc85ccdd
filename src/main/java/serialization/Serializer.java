/*
 * Writes an Object to an Encoder, described by getDescriptor's descriptor.
 */
package serialization;

import descriptors.SerialDescriptor;

import encoding.Encoder;

public interface Serializer {
    void serialize(Encoder encoder, Object value);
    SerialDescriptor getDescriptor();
}
