package salami.shahab.checkman;

public abstract class StyleAttrs {

	/**
	 * Attributes of the AA* font views, in the order they read them: 0 the language ("fa" or
	 * "en"), 1 the font weight ("light", "medium", "bold", "ultra_light").
	 */
	public static final int[] fontViewAttrs = {R.attr.language, R.attr.fontType};
}
