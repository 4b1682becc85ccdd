/*
 * Holds one public, non-final static tag string that any code may reassign.
 */
package config;

public abstract class Labels {
    public static String tag = "z8.t";
}
