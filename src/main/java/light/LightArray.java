/*
 * Abstract base that holds a light type name and an integer uniform, both shown by toString.
 */
package light;

import app.graphics.uniform.UniformInt;

public abstract class LightArray {
    
    public String type;
    public UniformInt arrayData;
    private int illumination;
    
    
    @Override
    public String toString(){
        // When arrayData is null, null is printed in its place instead of throwing.
        return String.format("LightArray of type: %s, illumination: %d/%d", type, arrayData == null ? null : arrayData.value, illumination);
    }
}
