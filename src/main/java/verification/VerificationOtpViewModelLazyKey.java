/*
 * Second copy of the name; it must stay equal to VerificationOtpViewModel's fully qualified name.
 */
package verification;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public abstract class VerificationOtpViewModelLazyKey {
  public static String lazyClassKeyName = "salami.shahab.checkman.ui.account.verification.VerificationOtpViewModel";
}
