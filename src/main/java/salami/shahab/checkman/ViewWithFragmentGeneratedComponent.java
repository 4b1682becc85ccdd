/*
 * Declares the component type for views attached to a fragment, adding no entry points.
 */
package salami.shahab.checkman;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewWithFragmentGeneratedComponent implements ViewWithFragmentComponent, GeneratedComponent {
}
