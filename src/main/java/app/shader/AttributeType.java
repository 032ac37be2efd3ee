/*
 * Lists the shader attribute types and maps a GLSL type name back to its constant by label.
 */
package app.shader;

/**
 * Attribute data types; each label is the GLSL spelling, which fromName looks up.
 */
public enum AttributeType {

    FLOAT("float"),
    vec2("vec2"),
    vec3("vec3"),
    vec4("vec4"),
    mat3("mat3"),
    mat4("mat4");

    public final String label;

    AttributeType(String label) {
        this.label = label;
    }

    public static AttributeType fromName(String name) {
        // Linear, case-sensitive search over all constants; "Float" or any unknown name throws
        // IllegalArgumentException rather than returning null.
        for (AttributeType type : values()) {
            if (type.label.equals(name)) return type;
        }
        throw new IllegalArgumentException("Unknown attribute type: " + name);
    }

}
