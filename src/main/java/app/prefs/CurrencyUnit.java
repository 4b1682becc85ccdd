/*
 * Enumerates currency unit choices, each holding a fixed label string that getLabel returns.
 */
package app.prefs;

public enum CurrencyUnit {
    OFF(""), IRR("ریال"), IRT("تومان");



    private final String label;

    CurrencyUnit(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

}
