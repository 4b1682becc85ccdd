/*
 * Declares the view-model-scoped component type, also exposing the entry point
 * HiltViewModelFactory uses to obtain view model factories.
 */
package salami.shahab.checkman;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelGeneratedComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
