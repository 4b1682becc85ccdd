/*
 * Feature switch whose static check returns true on every call.
 */
package config;

public abstract class Features {
    public static boolean isEnabled() {
        return true;
    }
}
