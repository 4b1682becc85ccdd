/*
 * String form of RegisterAndLoginViewModel's class name, used by its lazy class-key map entry.
 */
package login;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class RegisterAndLoginViewModelLazyKey {
  public static String lazyClassKeyName = "account.login.RegisterAndLoginViewModel";
}
