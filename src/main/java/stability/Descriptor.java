package stability;

import core.BaseDescriptor;

/**
 * Combines {@link BaseDescriptor} and {@link StabilityHost}.
 */
public interface Descriptor extends BaseDescriptor, StabilityHost {}
