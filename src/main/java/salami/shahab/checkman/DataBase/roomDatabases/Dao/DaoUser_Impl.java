/*
 * Returns the shared, immutable empty list from the standard library through a static helper,
 * typed as a raw List.
 */
package salami.shahab.checkman.DataBase.roomDatabases.Dao;

import java.util.Collections;
import java.util.List;

public final class DaoUser_Impl implements DaoUser {
  public static List emptyList() {
    return Collections.emptyList();
  }
}
