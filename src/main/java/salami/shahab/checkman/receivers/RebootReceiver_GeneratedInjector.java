/*
 * Entry point installed in the singleton component. Hilt_RebootReceiver casts that component to
 * this interface and calls its one method to fill a RebootReceiver's fields.
 */
package salami.shahab.checkman.receivers;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = RebootReceiver.class
)
@GeneratedEntryPoint
public interface RebootReceiver_GeneratedInjector {
  void injectRebootReceiver(RebootReceiver rebootReceiver);
}
