/*
 * Exposes one style resource id as a constant named style.
 */
package app.resources;

import salami.shahab.checkman.R;

public abstract class StyleIds {

	public static final int style = R.style.x_m;
}
