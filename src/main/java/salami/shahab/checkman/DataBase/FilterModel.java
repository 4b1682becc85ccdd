/*
 * Declares an empty deprecated class with no fields or methods.
 */
package salami.shahab.checkman.DataBase;

@Deprecated
public class FilterModel {
}
