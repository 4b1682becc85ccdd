/*
 * Holds one shared c_2, created once at class initialization, and returns that same instance on
 * every call to the static getter.
 */
package app.loader;

import j5.c_2;

public abstract class ContinuationIds {

	// Built from the fully-qualified name kotlin.coroutines.experimental.Continuation
	private static final c_2 continuationClassId = new c_2("kotlin.coroutines.experimental.Continuation");

	public static final c_2 getContinuationClassId() {
		return continuationClassId;
	}
}
