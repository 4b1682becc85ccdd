/*
 * Gathers three dimension resource ids as compile-time constants under ordinal names.
 */
package app.resources;

import salami.shahab.checkman.R;

public abstract class DimenIds {

	public static final int first = R.dimen.ag_dp;
	public static final int second = R.dimen.ai_dp;
	public static final int third = R.dimen.al_dp;
}
