/*
 * Concrete light array that adds no members to LightArrayImpl.
 */
package light;

public class DefaultLightArray extends LightArrayImpl {
    
}
