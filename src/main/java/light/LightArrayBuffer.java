package light;

import app.graphics.uniform.Uniform;

/**
 * A uniform used to hold light array data.
 **/

public class LightArrayBuffer extends Uniform{

    /**
     * Protected, so only package light or subclasses can create one.
     */
    protected LightArrayBuffer() {
        /* the uniform is created without a name */
        super(null);
    }
    
}
