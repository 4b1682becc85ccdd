/*
 * Base class for the application that owns the app-wide dependency component and injects the
 * application's fields before the rest of onCreate runs. ApplicationComponentManager holds a
 * supplier that builds DaggerAppComponent, passing the application itself to
 * ApplicationContextModule as its context. The manager builds the component on first request, and
 * generatedComponent reads it back from that manager. onCreate triggers injection first, and only
 * then hands over to MultiDexApplication.
 */
package salami.shahab.checkman;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BaseApplication extends MultiDexApplication implements GeneratedComponentManagerHolder {
    /**
     * Set before injecting, so any later call to hiltInternalInject, such as from a subclass, does
     * nothing.
     */
    private boolean injected = false;
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return DaggerAppComponent.builder()
                            .applicationContextModule(new ApplicationContextModule(Hilt_BaseApplication.this))
                            .build();
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The cast to ApplicationInjector succeeds only if the built component implements that
     * interface; unsafeCast treats this object as BaseApplication without a check.
     */
    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((ApplicationInjector) generatedComponent()).injectApplication(
                UnsafeCasts.<BaseApplication>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Must come before super.onCreate so that injected fields such as bankDataUpdater are
        // already set when creation logic uses them.
        hiltInternalInject();
        super.onCreate();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }
}
