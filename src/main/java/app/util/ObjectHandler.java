package app.util;

/**
 * Callback that receives one object.
 */
public interface ObjectHandler
{
	void accept(Object object);
}
