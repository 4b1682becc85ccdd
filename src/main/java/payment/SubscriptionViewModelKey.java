/*
 * String key naming SubscriptionViewModel for Dagger's lazily keyed view-model class map.
 */
package payment;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class SubscriptionViewModelKey {
  public static String lazyClassKeyName = "checkman.payment.SubscriptionViewModel";
}
