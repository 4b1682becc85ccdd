/*
 * Supplies the AppDatabase through a DatabaseModule instance and a Context. The metadata records
 * the Singleton scope and the ApplicationContext qualifier on the context, and
 * checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package salami.shahab.checkman.data.local;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public abstract class DatabaseModule_ProvidesAppDatabaseFactory implements Factory<AppDatabase> {
  public static AppDatabase providesAppDatabase(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppDatabase(context));
  }
}
