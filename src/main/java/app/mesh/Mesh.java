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

    public Mesh(MeshPart part, Material material, int drawMode2) {
        this(new MeshPart[]{part}, new Material[]{material}, drawMode2);
    }

    public Mesh(String name2, MeshPart part, Material material, int drawMode2) {
        this(name2, new MeshPart[]{part}, new Material[]{material}, drawMode2);
    }

    /**
     * Unnamed meshes are numbered in creation order: mesh_0, mesh_1, and so on.
     */
    public Mesh(MeshPart[] parts2, Material[] materials2, int drawMode2) {
        this("mesh_" + meshCounter++, parts2, materials2, drawMode2);
    }

    /**
     * Parts and materials pair up by index, so both arrays must have the same non-zero length.
     * Each material is validated against its part before any binding, and the first mismatch
     * throws.
     */
    public Mesh(String name2, MeshPart[] parts2, Material[] materials2, int drawMode2) {
        this.name = name2;
        this.parts = parts2;
        this.materials = materials2;
        this.drawMode = drawMode2;
        if (parts2.length != materials2.length || parts2.length == 0) {
            throw new IllegalArgumentException("Either no geometries given or materials and geometries count does not match!");
        }
        this.singlePart = parts2.length == 1;
        this.partAttributes = new AttributePointer[parts2.length][];
        for (int i = 0; i < materials2.length; i++) {
            Material m = materials2[i];
            MeshPart d = parts2[i];
            MeshBuilder.validateMaterial(m, d);
            ArrayList<AttributePointer> attributes = new ArrayList<>();
            // Bind each vertex attribute of the part to the material's matching attribute location
            for (AttributeUsage usage : (Set<AttributeUsage>) d.attributes.keySet()) {
                VertexAttribute ca = (VertexAttribute) d.attributes.get(usage);
                int location = findAttributeOffset(m.source.attributes, usage);
                // Attributes the shader does not declare are dropped rather than bound.
                if (location != -1) {
                    attributes.add(new AttributePointer(location, ca.components, ca.glType, ca.offset));
                }
            }
            this.partAttributes[i] = new AttributePointer[attributes.size()];
            attributes.toArray(this.partAttributes[i]);
            // maxRadius ends as the largest part radius, starting from 0.
            if (d.radius > this.maxRadius) {
                this.maxRadius = d.radius;
            }
        }
    }

    /**
     * Returns the location of the first shader attribute with this usage, or -1. When several
     * share a usage, HashMap order decides which one wins.
     */
    private static int findAttributeOffset(HashMap uniforms, AttributeUsage usage) {
        for (String s : (Set<String>) uniforms.keySet()) {
            if (((Attribute) uniforms.get(s)).usage == usage) {
                return ((Attribute) uniforms.get(s)).location;
            }
        }
        return -1;
    }

    public float getMaxRadius() {
        return this.maxRadius;
    }

    /**
     * Reads from the first material.
     */
    public UniformBinding getMaterialProperty(String name2) {
        return getMaterialProperty(name2, 0);
    }

    public UniformBinding getMaterialProperty(String name2, int index) {
        return this.materials[index].findUniform(name2);
    }

    @Override
    public String toString() {
        return this.name + ": " + hashCode();
    }
}
