/*
 * A Component that also exposes an associated Source through getSource.
 */
package provider;

import source.Source;

import core.Component;

public interface ProviderHandle extends Component {
    Source getSource();
}
