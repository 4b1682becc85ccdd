/*
 * Three constants; their declaration order fixes ordinal values and compareTo results.
 */
package stability;

public enum Stability {
    STABLE,
    FIR_UNSTABLE,
    IR_UNSTABLE
}
