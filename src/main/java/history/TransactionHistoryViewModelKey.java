/*
 * String key naming TransactionHistoryViewModel for Dagger's lazily keyed view-model class map.
 */
package history;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class TransactionHistoryViewModelKey {
  public static String lazyClassKeyName = "config.TransactionHistoryViewModel";
}
