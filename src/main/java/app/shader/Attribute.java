/*
 * Describes one vertex attribute by name, usage and data type. linkProgram binds it by name, and
 * bindLocations writes the location back after linking.
 */
package app.shader;

public class Attribute {

    public final String name;

    public final AttributeUsage usage;

    public final AttributeType dataType;

    public int location;

    public Attribute(String valueName, AttributeUsage valueUsage, AttributeType dataType) {
        this.name = valueName;
        this.usage = valueUsage;
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        // For example, name aPos with usage position gives "attribute <type label> aPos;
        // (position)".
        return String.format("%s %s %s; (%s)", "attribute", this.dataType.label, this.name, this.usage.label);
    }

}
