/*
 * String key naming RegisterAndLoginViewModel for Dagger's lazily keyed view-model class map.
 */
package login;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class RegisterAndLoginViewModelKey {
  public static String lazyClassKeyName = "account.login.RegisterAndLoginViewModel";
}
