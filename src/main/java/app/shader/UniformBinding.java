/*
 * Pairs a declared shader Uniform with a value object from app.graphics.uniform, copying the
 * uniform's name, type, kind and location. create handles single uniforms and checks the value's
 * class with a cast for each type. createArray handles array uniforms wrapped in a UniformBuffer
 * and checks the class of the first element. The location is copied at creation, so the Uniform's
 * location should already be filled by ShaderProgram.bindLocations.
 */
package app.shader;

import app.graphics.uniform.UniformBuffer;
import app.graphics.uniform.UniformFloat;
import app.graphics.uniform.UniformFloatArray;
import app.graphics.uniform.UniformInt;
import app.graphics.uniform.UniformMatrix4;
import app.graphics.uniform.UniformTexture;
import app.graphics.uniform.UniformVec2;
import app.graphics.uniform.UniformVec3;
import app.graphics.uniform.UniformVec4;

public class UniformBinding {

    public final UniformType type;
    public final String name;
    public final int location;
    public final ShaderKind kind;
    /**
     * Fully qualified because this package has its own Uniform class describing the declaration.
     */
    public final app.graphics.uniform.Uniform uniform;
    public final boolean isArray;

    public UniformBinding(
            String name, UniformType type, ShaderKind kind, int location, app.graphics.uniform.Uniform value
    ) {
        this(name, type, kind, location, value, false);
    }

    public UniformBinding(
            String name, UniformType type, ShaderKind kind, int location, app.graphics.uniform.Uniform value, boolean isArray
    ) {
        this.name = name;
        this.type = type;
        this.location = location;
        this.kind = kind;
        if (value == null)
            throw new IllegalArgumentException("The uniform values must NOT be null.");
        this.uniform = value;
        // A UniformBuffer value always counts as an array, even when passed through the
        // five-argument constructor with false.
        this.isArray = isArray || value instanceof UniformBuffer;
    }

    /**
     * Rejects array uniforms up front and sends them to createArray. A null value passes the casts
     * but is rejected by the constructor with IllegalArgumentException.
     */
    public static UniformBinding create(Uniform parent, app.graphics.uniform.Uniform value) {
        if (parent.isArray())
            throw new IllegalArgumentException("Given uniform is an array! Cannot morph arrays within this method!");
        UniformBinding u;

        // Every branch calls the same constructor, so the cast is the only type check. A value not
        // of the expected class throws ClassCastException, not IllegalArgumentException; note that
        // mat3 expects UniformFloatArray rather than a matrix class.
        if (parent.type == UniformType.FLOAT)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, (UniformFloat) value );
        else if (parent.type == UniformType.INT)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, (UniformInt) value );
        else if (parent.type == UniformType.sampler2D)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, (UniformTexture) value );
        else if (parent.type == UniformType.vec2)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, (UniformVec2) value );
        else if (parent.type == UniformType.vec3)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, (UniformVec3) value );
        else if (parent.type == UniformType.vec4)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, (UniformVec4) value );
        else if (parent.type == UniformType.mat3)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, (UniformFloatArray) value );
        else if (parent.type == UniformType.mat4)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, (UniformMatrix4) value );
        else
            throw new IllegalArgumentException("Unknown dataType: " + parent.type);

        return u;
    }

    /**
     * Accepts only array uniforms and always sets isArray true. The location copied is the single
     * location of the declared array.
     */
    public static UniformBinding createArray(Uniform parent, UniformBuffer value) {
        if (!parent.isArray())
            throw new IllegalArgumentException("Given uniform is not an array! Cannot morph no arrays within this method!");
        UniformBinding u;

        // Only uniforms[0] is checked, not later elements, and an empty buffer throws
        // ArrayIndexOutOfBoundsException. A mismatch falls to the last branch, whose message names
        // the first element's class.
        if (parent.type == UniformType.FLOAT && value.uniforms[0] instanceof UniformFloat)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, value, true );
        else if (parent.type == UniformType.INT && value.uniforms[0] instanceof UniformInt)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, value, true );
        else if (parent.type == UniformType.sampler2D && value.uniforms[0] instanceof UniformTexture)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, value, true );
        else if (parent.type == UniformType.vec2 && value.uniforms[0] instanceof UniformVec2)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, value, true );
        else if (parent.type == UniformType.vec3 && value.uniforms[0] instanceof UniformVec3)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, value, true );
        else if (parent.type == UniformType.vec4 && value.uniforms[0] instanceof UniformVec4)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, value, true );
        else if (parent.type == UniformType.mat3 && value.uniforms[0] instanceof UniformFloatArray)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, value, true );
        else if (parent.type == UniformType.mat4 && value.uniforms[0] instanceof UniformMatrix4)
            u = new UniformBinding(parent.name, parent.type, parent.kind, parent.location, value, true );
        else
            throw new IllegalArgumentException("Unknown array type: " + parent.type + " or type mismatch with: " + value.uniforms[0].getClass().getName());

        return u;
    }

}
