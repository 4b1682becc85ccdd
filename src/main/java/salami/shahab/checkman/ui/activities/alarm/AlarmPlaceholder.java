/*
 * Empty abstract class declaring no members, state or behavior.
 */
package salami.shahab.checkman.ui.activities.alarm;

public abstract class AlarmPlaceholder {
}
