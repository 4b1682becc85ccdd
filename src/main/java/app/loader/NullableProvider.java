/*
 * Supplies an m0_2 on request. Its nested Empty singleton always answers null, so callers must
 * handle a null result.
 */
package app.loader;

import b6.m0_2;

public interface NullableProvider {

    m0_2 getEmpty();

    final class Empty implements NullableProvider {

        public static final Empty INSTANCE = new Empty();

        @Override public m0_2 getEmpty() { return null; }

        private Empty() { }
    }
}
