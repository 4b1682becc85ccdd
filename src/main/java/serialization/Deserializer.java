/*
 * Reads an Object from a Decoder, described by getDescriptor's descriptor.
 */
package serialization;

import descriptors.SerialDescriptor;

import encoding.Decoder;

public interface Deserializer {
    SerialDescriptor getDescriptor();
    Object deserialize(Decoder decoder);
}
