/*
 * String form of PurchaseViewModel's class name for its lazy class-key entry.
 */
package plans;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class PurchaseViewModelLazyKey {
  public static String lazyClassKeyName = "app.plans.PurchaseViewModel";
}
