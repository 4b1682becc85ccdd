/*
 * String form of TransactionHistoryViewModel's class name, used by its lazy class-key map entry.
 */
package history;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class TransactionHistoryViewModelLazyKey {
  public static String lazyClassKeyName = "config.TransactionHistoryViewModel";
}
