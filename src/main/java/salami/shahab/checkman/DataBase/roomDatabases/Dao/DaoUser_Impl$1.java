/*
 * Supplies an insert of one user row and binds a User's id and four nullable strings to its five
 * placeholders, in the listed column order.
 */
package salami.shahab.checkman.DataBase.roomDatabases.Dao;

import r0.i_2;

import salami.shahab.checkman.DataBase.roomDatabases.model.User;

import v0.n_2;

class DaoUser_Impl$1 extends i_2 {
  @Override
  public String e() {
    return "INSERT OR ABORT INTO `user` (`id`,`name`,`mobile`,`email`,`avatarUrl`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void i(n_2 stmt, Object value) {
    bindUser(stmt, (User) value);
  }

  public void bindUser(n_2 stmt, User value) {
    stmt.d0(1, value.getUserId());
    // Each string field, when null, goes through the other call at the same position, so the
    // string call never receives null.
    if (value.getName() == null) {
      stmt.E(2);
    } else {
      stmt.u(2, value.getName());
    }
    if (value.getMobile() == null) {
      stmt.E(3);
    } else {
      stmt.u(3, value.getMobile());
    }
    if (value.getEmail() == null) {
      stmt.E(4);
    } else {
      stmt.u(4, value.getEmail());
    }
    if (value.getAvatarUrl() == null) {
      stmt.E(5);
    } else {
      stmt.u(5, value.getAvatarUrl());
    }
  }

  protected DaoUser_Impl$1() {
    super(null);
  }
}
