/*
 * Supplies a delete of the user row matching an id and binds only the given User's id to its
 * single placeholder, so the other fields play no part.
 */
package salami.shahab.checkman.DataBase.roomDatabases.Dao;

import r0.h_2;

import salami.shahab.checkman.DataBase.roomDatabases.model.User;

import v0.n_2;

class DaoUser_Impl$2 extends h_2 {
  @Override
  public String e() {
    return "DELETE FROM `user` WHERE `id` = ?";
  }

  @Override
  public void i(n_2 stmt, Object value) {
    bindUserId(stmt, (User) value);
  }

  public void bindUserId(n_2 stmt, User value) {
    stmt.d0(1, value.getUserId());
  }

  protected DaoUser_Impl$2() {
    super(null);
  }
}
