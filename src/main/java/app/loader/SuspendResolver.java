/*
 * Extends ListLoader with two resolve calls that take a module, a package name and an e0_2, and
 * return an untyped Object.
 */
package app.loader;

import b6.e0_2;
import e5.n;
import app.loader.y_2;

public interface SuspendResolver extends ListLoader {
    Object resolveFirst (final y_2 sourceModule, final n packageFqName, final e0_2 continuation);
    Object resolveLast  (final y_2 sourceModule, final n packageFqName, final e0_2 continuation);
}
