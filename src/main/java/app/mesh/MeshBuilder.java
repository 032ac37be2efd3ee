/*
 * Turns CPU-side mesh data into GPU buffers wrapped in a MeshPart. buildMesh first picks the
 * vertex list: merged and indexed, flattened from faces, or taken as given. It packs that list
 * into an interleaved float array with packVertices and computes the matching byte offsets. It
 * then either uploads new buffers or refills those of an existing part. optimizeFaces and
 * validateMaterial are also called on their own.
 */
package app.mesh;

import app.gl.BufferUploader;
import app.profile.Profiler;
import app.shader.AttributeUsage;
import material.Material;
import math.Vertex;

import java.util.ArrayList;
import java.util.Iterator;

public class MeshBuilder {
    public static MeshPart buildMesh(MeshData geometry, MeshPart current, boolean optimizeVertices) {
        boolean indexed = geometry.indexed;
        Vertex[] vertices = null;
        short[] indices = null;
        if (indexed) {
            if (optimizeVertices) {
                MeshArrays result = optimizeFaces(geometry);
                vertices = result.vertices;
                indices = result.indices;
            } else {
                // Without merging, each face adds its three vertices in order, and the result is
                // drawn unindexed at three vertices per triangle.
                int index = 0;
                vertices = new Vertex[(geometry.faces.size() * 3)];
                int i = 0;
                while (i < geometry.faces.size()) {
                    Face f = (Face) geometry.faces.get(i);
                    vertices[index++] = f.vertices[0];
                    vertices[index++] = f.vertices[1];
                    vertices[index++] = f.vertices[2];
                    i++;
                }
                indexed = false;
            }
        } else {
            vertices = geometry.vertices;
        }
        // Counts three floats for position plus each recorded attribute's components. With normals
        // and uvs this is 3 + 3 + 2 = 8 floats, a 32-byte stride.
        int floatsPerVertex = 3;
        for (AttributeUsage usage : geometry.attributes.keySet()) {
            floatsPerVertex += geometry.attributes.get(usage).components;
        }
        float[] vertexArray = packVertices(geometry.hasNormals(), geometry.hasUvs(), geometry.hasColors(), geometry.hasCustom(), vertices, floatsPerVertex);
        AttributeMap attributes = new AttributeMap();
        attributes.putPosition(0);
        // Byte offsets into the interleaved vertex layout
        int offset = 12;
        // Position fills bytes 0 to 11, and each optional attribute starts where the previous one
        // ended. With normals and uvs, normals sit at 12, uvs at 24, and offset ends at 32, which
        // is the stride.
        if (geometry.hasNormals()) {
            attributes.putNormal(offset);
            offset += 12;
        }
        if (geometry.hasUvs()) {
            attributes.putUv(offset);
            offset += 8;
        }
        if (geometry.hasColors()) {
            attributes.putColor(offset);
            offset += 16;
        }
        if (geometry.hasCustom()) {
            VertexAttribute customAttribute = geometry.attributes.get(AttributeUsage.custom);
            attributes.putCustom(customAttribute.sizeBytes, customAttribute.components, offset, customAttribute.glType);
            offset += customAttribute.sizeBytes;
            throw new IllegalArgumentException("Not implemented yet.");
        }
        // Refilling an existing part changes only its buffers, stride and count. The attribute map
        // built above is not passed to it, so the part keeps its own layout.
        if (current != null) {
            current.updateBuffers(vertexArray, indices, offset, indexed);
        } else {
            int vBuffer = BufferUploader.uploadFloats(vertexArray);
            int iBuffer = -1;
            // The draw count is the vertex count, or the index count when indexed; an iBuffer of
            // -1 means there is no index buffer.
            int count = vertices.length;
            if (indexed) {
                iBuffer = BufferUploader.uploadShorts(indices);
                count = indices.length;
            }
            current = new MeshPart("raw", geometry, vBuffer, iBuffer, count, offset, attributes, geometry.getMaxRadius(), geometry.getBounds(), geometry.isNormalsCalculated());
        }
        return current;
    }

    public static MeshPart buildMesh(MeshData geometry, boolean optimizeVertices) {
        return buildMesh(geometry, null, optimizeVertices);
    }

    // Merges identical vertices of all faces and builds the matching index list
    public static MeshArrays optimizeFaces(MeshData geometry) {
        // indexOf matches vertices by Vertex.equals and scans the whole list for every face
        // vertex, so the cost grows with the square of the vertex count. Example: faces (a, b, c)
        // and (c, b, d) that share vertex objects give vertices [a, b, c, d] and indices [0, 1, 2,
        // 2, 1, 3].
        Profiler.beginSection("Optimizing Faces (this may take a while)...");
        ArrayList<Vertex> optimizedVertices = new ArrayList<>(geometry.faces.size() * 3);
        ArrayList<Short> optimizedIndices = new ArrayList<>(geometry.faces.size() * 3);
        Iterator it = geometry.faces.iterator();
        while (it.hasNext()) {
            Face face = (Face) it.next();
            for (int j = 0; j < face.vertices.length; j++) {
                int k = optimizedVertices.indexOf(face.vertices[j]);
                if (k == -1) {
                    optimizedVertices.add(face.vertices[j]);
                    k = optimizedVertices.size() - 1;
                }
                optimizedIndices.add(Short.valueOf((short) k));
            }
        }
        Vertex[] verticesArray = new Vertex[optimizedVertices.size()];
        optimizedVertices.toArray(verticesArray);
        short[] indicesArray = new short[optimizedIndices.size()];
        int i = 0;
        Iterator it2 = optimizedIndices.iterator();
        while (it2.hasNext()) {
            indicesArray[i] = ((Short) it2.next()).shortValue();
            i++;
        }
        Profiler.endSection();
        return new MeshArrays(verticesArray, indicesArray);
    }

    /**
     * Checks each requirement in order and throws on the first one the part lacks. A part may have
     * attributes beyond what the material needs.
     */
    public static void validateMaterial(Material material, MeshPart meshData) {
        if (material.hasNormals() && !meshData.hasNormals) {
            throw new IllegalArgumentException("Material requires geometry to have normals!");
        } else if (material.hasUvs() && !meshData.hasUvs) {
            throw new IllegalArgumentException("Material requires geometry to have uvs!");
        } else if (material.hasColors() && !meshData.hasColors) {
            throw new IllegalArgumentException("Material requires geometry to have colors!");
        } else if (material.hasCustom() && !meshData.hasCustom) {
            throw new IllegalArgumentException("Material requires geometry to have custom values!");
        }
    }

    /**
     * Writes each vertex in the order position, normal, uv, color, custom, matching the offsets in
     * buildMesh. compCount must equal the number of floats written per vertex, and each enabled
     * attribute field of each vertex must be non-null.
     */
    public static float[] packVertices(boolean hasNormals, boolean hasUvs, boolean hasColors, boolean hasCustom, Vertex[] vertices, int compCount) {
        float[] vertexArray = new float[(vertices.length * compCount)];
        int i = 0;
        for (Vertex vertex : vertices) {
            vertexArray[i++] = vertex.position.x;
            vertexArray[i++] = vertex.position.y;
            vertexArray[i++] = vertex.position.z;
            if (hasNormals) {
                vertexArray[i++] = vertex.normal.x;
                vertexArray[i++] = vertex.normal.y;
                vertexArray[i++] = vertex.normal.z;
            }
            if (hasUvs) {
                vertexArray[i++] = vertex.uv.x;
                vertexArray[i++] = vertex.uv.y;
            }
            if (hasColors) {
                vertexArray[i++] = vertex.color.x;
                vertexArray[i++] = vertex.color.y;
                vertexArray[i++] = vertex.color.z;
                vertexArray[i++] = vertex.color.w;
            }
            if (hasCustom) {
                for (float v : vertex.customData) {
                    vertexArray[i++] = v;
                }
            }
        }
        return vertexArray;
    }
}
