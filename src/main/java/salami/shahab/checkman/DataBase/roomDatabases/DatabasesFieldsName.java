/*
 * Holds no fields or methods besides an empty public constructor.
 */
package salami.shahab.checkman.DataBase.roomDatabases;

public class DatabasesFieldsName
{
	public DatabasesFieldsName()
	{

	}
}
