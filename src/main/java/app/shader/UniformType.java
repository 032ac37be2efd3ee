/*
 * Lists the shader uniform types, including the sampler2D texture type, and maps a GLSL type name
 * back to its constant by label.
 */
package app.shader;

/**
 * Uniform data types; each label is the GLSL spelling, which fromName looks up.
 */
public enum UniformType {

    FLOAT("float"),
    INT("int"),
    vec2("vec2"),
    vec3("vec3"),
    vec4("vec4"),
    mat3("mat3"),
    mat4("mat4"),
    sampler2D("sampler2D");

    public final String label;

    UniformType(String label) {
        this.label = label;
    }

    public static UniformType fromName(String name) {
        // Linear, case-sensitive search; "sampler2d" or any other unlisted spelling throws
        // IllegalArgumentException and never returns null.
        for (UniformType type : values()) {
            if (type.label.equals(name)) return type;
        }
        throw new IllegalArgumentException("Unknown uniform type: " + name);
    }

}
