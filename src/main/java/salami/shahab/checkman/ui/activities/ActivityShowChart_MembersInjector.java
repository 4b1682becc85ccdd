/*
 * Sets ActivityShowChart's checkRepository field by direct assignment. The InjectedFieldSignature
 * annotation names that field, and the assignment requires it to be reachable from this package.
 */
package salami.shahab.checkman.ui.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.repository.CheckRepository;

@QualifierMetadata
@DaggerGenerated
public abstract class ActivityShowChart_MembersInjector implements MembersInjector<ActivityShowChart> {
  @InjectedFieldSignature("salami.shahab.checkman.ui.activities.ActivityShowChart.checkRepository")
  public static void injectCheckRepository(ActivityShowChart instance,
      CheckRepository checkRepository) {
    instance.checkRepository = checkRepository;
  }
}
