/*
 * Declares the view-scoped component type, with no entry points beyond the marker.
 */
package salami.shahab.checkman;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewGeneratedComponent implements ViewComponent, GeneratedComponent {
}
