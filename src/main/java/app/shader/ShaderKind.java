/*
 * Tags a uniform with a shader family; each label equals its constant's name, and Uniform and
 * UniformBinding store it.
 */
package app.shader;

public enum ShaderKind {

    basic("basic"),

    color("color"),

    texture("texture"),

    provided("provided");

    public final String label;

    ShaderKind(String label) {
        this.label = label;
    }

}
