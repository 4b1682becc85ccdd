/*
 * Declares the service-scoped component type from ServiceComponent and the GeneratedComponent
 * marker, adding nothing more.
 */
package salami.shahab.checkman;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceGeneratedComponent implements ServiceComponent, GeneratedComponent {
}
