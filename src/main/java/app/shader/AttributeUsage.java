/*
 * Names the role a vertex attribute plays; each label equals its constant's name, and
 * Attribute.toString prints it.
 */
package app.shader;

public enum AttributeUsage {

    position("position"),
    normal("normal"),
    uv("uv"),
    color("color"),
    custom("custom");

    public final String label;

    AttributeUsage(String label) {
        this.label = label;
    }

}
