/*
 * Concrete subclass of the abstract LightArray that adds no fields or methods.
 */
package light;

public class LightArrayImpl extends LightArray {
    
}
