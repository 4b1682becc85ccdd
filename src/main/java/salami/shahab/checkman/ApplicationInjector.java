/*
 * Declares the entry point, installed in the singleton component, through which the application
 * object receives field injection.
 */
package salami.shahab.checkman;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = BaseApplication.class
)
public interface ApplicationInjector {
  /**
   * Reached from hiltInternalInject, which guards it with a flag so it runs once.
   */
  void injectApplication(BaseApplication baseApplication);
}
