package salami.shahab.checkman;

public abstract class StyleAttrs {

	/**
	 * Attributes of the AA* font views: index 0 the language ("fa" or "en"), index 1 the font
	 * weight ("light", "medium", "bold", "ultra_light").
	 */
	public static final int[] fontViewAttrs = R.styleable.AATextView;

	/** Attributes of DiscountView: index 0 the band colour, index 1 the text colour. */
	public static final int[] discountViewAttrs = R.styleable.DiscountView;
}
