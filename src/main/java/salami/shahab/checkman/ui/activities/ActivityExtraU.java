/*
 * Empty abstract class that declares no members and cannot be instantiated itself.
 */
package salami.shahab.checkman.ui.activities;

public abstract class ActivityExtraU {
}
