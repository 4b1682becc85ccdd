/*
 * Holds BankListViewModel's fully qualified class name as a string key for Hilt.
 */
package bank;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class BankListViewModelKey {
  public static String lazyClassKeyName = "bank.dialog.BankListViewModel";
}
