/*
 * Holds a public, non-final static tag string, initialised to the same literal as Labels.tag.
 */
package config;

public abstract class Tags {
    public static String tag = "z8.t";
}
