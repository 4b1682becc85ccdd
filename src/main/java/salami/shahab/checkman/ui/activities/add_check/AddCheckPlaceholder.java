/*
 * Empty abstract class with no members, fields or behavior of its own.
 */
package salami.shahab.checkman.ui.activities.add_check;

public abstract class AddCheckPlaceholder {
}
