/*
 * Single-method callback that receives one object and can serve as a lambda target.
 */
package app.util;

public interface ObjectHandler<T>
{
	void accept(T object);
}
