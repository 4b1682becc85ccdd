/*
 * Empty abstract class declaring a type with no fields or methods.
 */
package salami.shahab.checkman;

public abstract class ReceiverComponent {
}
