/*
 * Describes a uniform declared in a shader: name, type, kind and array length, plus a location
 * that ShaderProgram.bindLocations fills in after linking.
 */
package app.shader;

public class Uniform {
    
    public final String name;

    public final UniformType type;

    public final ShaderKind kind;

    public final int arrayLength;

    public int location;

    public Uniform(String name, UniformType type, ShaderKind kind, int arrayLength) {
        this.arrayLength = arrayLength;
        this.name = name;
        this.type = type;
        this.kind = kind;
    }

    /**
     * Any length above 0 marks an array; 0 or a negative length means a single value. toString and
     * UniformBinding's two factories follow the same rule.
     */
    public boolean isArray() {
        return this.arrayLength > 0;
    }

    @Override
    public String toString() {
        // For example, name lights with length 4 gives "uniform <type label> lights[4];", and
        // length 0 drops the brackets.
        return this.arrayLength > 0 ?
                String.format("%s %s %s[%d];", "uniform", this.type.label, this.name, this.arrayLength) :
                String.format("%s %s %s;", "uniform", this.type.label, this.name);
    }

}
