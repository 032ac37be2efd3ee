/*
 * Combines built mesh parts, each paired with one material, into a scene node. The constructor
 * checks that each part meets its material's needs. It then precomputes, per part, the attribute
 * pointers that link the part's interleaved layout to the locations of the material's shader
 * attributes, and records the largest part radius.
 */
package app.mesh;

import app.scene.Node;
import app.shader.Attribute;
import app.shader.AttributeUsage;
import app.shader.UniformBinding;
import app.shader.AttributePointer;
import app.util.Asset;
import graphics.Assets;
import material.Material;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class Mesh extends Node implements Asset {
    /**
     * Shared counter for generated names, so unnamed meshes become mesh_0, mesh_1 and so on. It
     * only advances through the constructor that takes no name.
     */
    private static int meshCounter = 0;
    public final Material[] materials;
    public final MeshPart[] parts;
    public final AttributePointer[][] partAttributes;
    public final int drawMode;
    public final boolean singlePart;
    public boolean enabled = true;
    private float maxRadius;
    public String name;

    public Mesh(MeshPart part, Material material) {
        this(new MeshPart[]{part}, new Material[]{material}, Assets.constants.defaultDrawMode());
    }

    public Mesh(MeshPart part, Material material, int drawMode) {
        this(new MeshPart[]{part}, new Material[]{material}, drawMode);
    }

    public Mesh(String name, MeshPart part, Material material, int drawMode) {
        this(name, new MeshPart[]{part}, new Material[]{material}, drawMode);
    }

    public Mesh(MeshPart[] parts, Material[] materials, int drawMode) {
        this("mesh_" + meshCounter++, parts, materials, drawMode);
    }

    public Mesh(String name, MeshPart[] parts, Material[] materials, int drawMode) {
        this.name = name;
        this.parts = parts;
        this.materials = materials;
        this.drawMode = drawMode;
        // Runs after the fields are set, and rejects empty arrays and count mismatches, such as
        // two parts with one material.
        if (parts.length != materials.length || parts.length == 0) {
            throw new IllegalArgumentException("Either no geometries given or materials and geometries count does not match!");
        }
        this.singlePart = parts.length == 1;
        this.partAttributes = new AttributePointer[parts.length][];
        for (int i = 0; i < materials.length; i++) {
            Material m = materials[i];
            MeshPart d = parts[i];
            MeshBuilder.validateMaterial(m, d);
            ArrayList<AttributePointer> attributes = new ArrayList<>();
            // Bind each vertex attribute of the part to the material's matching attribute location
            for (AttributeUsage usage : d.attributes.keySet()) {
                VertexAttribute ca = d.attributes.get(usage);
                int location = findAttributeLocation(m.source.attributes, usage);
                // Part attributes that the shader does not declare are dropped, so a part's
                // pointer array can be shorter than its attribute map.
                if (location != -1) {
                    attributes.add(new AttributePointer(location, ca.components, ca.glType, ca.offset));
                }
            }
            this.partAttributes[i] = new AttributePointer[attributes.size()];
            attributes.toArray(this.partAttributes[i]);
            // maxRadius starts at zero, so after the loop it holds the largest part radius.
            if (d.radius > this.maxRadius) {
                this.maxRadius = d.radius;
            }
        }
    }

    /**
     * Scans the shader's attribute map in order and returns the first match, or -1 when none
     * matches. If several attributes share a usage, which one wins depends on HashMap iteration
     * order.
     */
    private static int findAttributeLocation(HashMap attributes, AttributeUsage usage) {
        for (String s : (Set<String>) attributes.keySet()) {
            if (((Attribute) attributes.get(s)).usage == usage) {
                return ((Attribute) attributes.get(s)).location;
            }
        }
        return -1;
    }

    public float getMaxRadius() {
        return this.maxRadius;
    }

    public UniformBinding getMaterialProperty(String name) {
        return getMaterialProperty(name, 0);
    }

    /**
     * The index selects the part's material; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public UniformBinding getMaterialProperty(String name, int index) {
        return this.materials[index].findUniform(name);
    }

    @Override
    public String toString() {
        return this.name + ": " + hashCode();
    }
}
