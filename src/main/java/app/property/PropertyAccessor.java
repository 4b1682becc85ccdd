package app.property;

import b4.l;

/**
 * Reads and write's property values.
 */
public interface PropertyAccessor extends PropertyReader {

	/**
	 * Read the property value.
	 */
	@Override
	public Object getValue(Object target, l property );
	
	/**
	 * Write the property value.
	 */
	public void setValue(Object target, l property, Object value );
}
