/*
 * Callback that receives the chosen item as a plain Object, which implementations cast to the type
 * they expect.
 */
package salami.shahab.checkman.helper;

public interface OnSelect {
    void onSelect(Object object);
}
