/*
 * Declares no methods, so implementing it requires no code.
 */
package salami.shahab.checkman.DataBase.roomDatabases.Dao;

public interface DaoUser {
}
