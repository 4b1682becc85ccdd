/*
 * Builds a ProviderHandle from a given Source through its single create method.
 */
package provider;

import source.Source;

public interface ProviderFactory {
    ProviderHandle create(Source source);
}
