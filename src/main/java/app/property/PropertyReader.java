package app.property;

import b4.l;

/**
 * Reads the value of a property.
 */
public interface PropertyReader {

	/**
	 * Read the property value.
	 */
	public Object getValue(Object target, l property );
}
