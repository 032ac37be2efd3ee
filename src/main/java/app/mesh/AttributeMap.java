/*
 * Records one vertex attribute per usage, together with its byte offset. Because the map is keyed
 * by usage, putting a usage again replaces the earlier entry.
 */
package app.mesh;

import app.shader.AttributeUsage;

import java.util.HashMap;

public class AttributeMap extends HashMap<AttributeUsage, VertexAttribute> {
    public void putPosition(int offset) {
        put(AttributeUsage.position, VertexAttribute.positionAttribute(offset));
    }

    /**
     * Takes sizeBytes before components, which is the reverse of the factory's order, and swaps
     * them when forwarding.
     */
    public void putCustom(int sizeBytes, int components, int offset, int glType) {
        put(AttributeUsage.custom, VertexAttribute.customAttribute(components, sizeBytes, offset, glType));
    }

    public void putNormal(int offset) {
        put(AttributeUsage.normal, VertexAttribute.normalAttribute(offset));
    }

    public void putColor(int offset) {
        put(AttributeUsage.color, VertexAttribute.colorAttribute(offset));
    }

    public void putUv(int offset) {
        put(AttributeUsage.uv, VertexAttribute.uvAttribute(offset));
    }
}
