/*
 * Draws meshes through OpenGL ES 2.0 for the engine's scene renderer. For each mesh part, drawNode
 * selects that part's material program and binds its vertex buffer. bindAttributesAndUniforms then
 * describes the vertex layout and uploads every material uniform. The part is drawn indexed or
 * unindexed, after which its attributes are disabled and both buffer targets unbound. The default
 * constructor sizes the renderer to the screen with a dark blue clear color.
 */
package org.cyrevio.rendering.gl;

import graphics.Assets;
import app.math.vector.Vec2;
import app.math.vector.Vec3;
import app.math.vector.Vec4;
import app.mesh.Mesh;
import app.shader.UniformBinding;
import app.shader.UniformType;
import app.shader.AttributePointer;
import app.graphics.uniform.UniformBuffer;
import app.graphics.uniform.UniformFloat;
import app.graphics.uniform.UniformFloatArray;
import app.graphics.uniform.UniformInt;
import app.graphics.uniform.UniformMatrix4;
import app.graphics.uniform.UniformTexture;
import app.graphics.uniform.UniformVec2;
import app.graphics.uniform.UniformVec3;
import app.graphics.uniform.UniformVec4;

import java.nio.Buffer;

import static android.opengl.GLES20.*;

public class SceneRenderer extends app.scene2.SceneRenderer {
    public SceneRenderer() {
        this(Assets.display.screenWidth, Assets.display.screenHeight, new Vec4(0, 0, 0.2f, 1.0f));
    }

    public SceneRenderer(int width, int height, Vec4 clearColor) {
        super(width, height, clearColor);
        // The near plane at 0.1 and the far plane at 1000 bound the depth range; fieldOfView is
        // inherited.
        setPerspective(fieldOfView, 0.1f, 1000.0f);
    }

    @Override
    public void drawNode(Mesh node) {
        // parts, materials and partAttributes are read at the same index, so materials and
        // partAttributes need at least as many entries as parts.
        for (var index = 0; index < node.parts.length; index++) {
            var submesh = node.parts[index];
            glUseProgram(node.materials[index].source.programId);

            // The vertex buffer is bound before glVertexAttribPointer runs because attribute
            // offsets are taken relative to whatever buffer is bound to GL_ARRAY_BUFFER.
            glBindBuffer(GL_ARRAY_BUFFER, submesh.vertexBufferId);

            bindAttributesAndUniforms(node.partAttributes[index], node.materials[index].uniforms, submesh.stride);

            // An index buffer id of -1 marks unindexed geometry, drawn as elementCount vertices.
            // Otherwise, elementCount unsigned 16-bit indices are read starting at offset 0 of the
            // bound index buffer.
            if (submesh.indexBufferId == -1) {
                glDrawArrays(node.drawMode, 0, submesh.elementCount);
            } else {
                glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, submesh.indexBufferId);
                glDrawElements(node.drawMode, submesh.elementCount, GL_UNSIGNED_SHORT, 0);
            }

            // Disabling this part's attribute locations keeps a later part with fewer attributes
            // from reading stale arrays.
            for (var attribute : node.partAttributes[index]) {
                glDisableVertexAttribArray(attribute.location);
            }

            // Unbinding both targets leaves no buffer bound once the part is drawn.
            glBindBuffer(GL_ARRAY_BUFFER, 0);
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
        }
    }

    /**
     * Every attribute shares the part's stride and uses its own offset, e.g. stride 32 with
     * position at offset 0 and normal at 12; values are never normalized.
     */
    public void bindAttributesAndUniforms(AttributePointer[] attributes, UniformBinding[] uniforms, int stride) {
        for (var attribute : attributes) {
            glVertexAttribPointer(attribute.location, attribute.components, attribute.glType, false, stride, attribute.offset);
            glEnableVertexAttribArray(attribute.location);
        }

        for (var uniform : uniforms) {
            // Array uniforms upload int or float buffers already held by the UniformBuffer. The
            // count passed is the number of entries, not floats, so three vec3 entries give count
            // 3.
            if (uniform.isArray) {
                var buffer = (UniformBuffer) uniform.uniform;

                if (uniform.type == UniformType.INT) {
                    glUniform1iv(uniform.location, buffer.uniforms.length, buffer.intBuffer);
                } else if (uniform.type == UniformType.FLOAT) {
                    glUniform1fv(uniform.location, buffer.uniforms.length, buffer.floatBuffer);
                } else if (uniform.type == UniformType.vec2) {
                    glUniform2fv(uniform.location, buffer.uniforms.length, buffer.floatBuffer);
                } else if (uniform.type == UniformType.vec3) {
                    glUniform3fv(uniform.location, buffer.uniforms.length, buffer.floatBuffer);
                } else if (uniform.type == UniformType.vec4) {
                    glUniform4fv(uniform.location, buffer.uniforms.length, buffer.floatBuffer);
                } else if (uniform.type == UniformType.mat4) {
                    glUniformMatrix4fv(uniform.location, buffer.uniforms.length, false, buffer.floatBuffer);
                } else if (uniform.type == UniformType.sampler2D) {
                    // Each texture is first bound on its own unit; the int buffer then supplies
                    // the values for the sampler array.
                    for (UniformTexture entry : (UniformTexture[]) buffer.uniforms) {
                        glActiveTexture(entry.unit);
                        glBindTexture(GL_TEXTURE_2D, entry.texture.id);
                    }

                    glUniform1iv(uniform.location, buffer.uniforms.length, buffer.intBuffer);
                } else {
                    // Array uniforms of any other type stop the draw with an exception.
                    throw new IllegalArgumentException("Unsupported type: " + uniform.type);
                }
            } else if (uniform.type == UniformType.FLOAT) {
                glUniform1f(uniform.location, (Float) ((UniformFloat) uniform.uniform).value);
            } else if (uniform.type == UniformType.INT) {
                glUniform1i(uniform.location, (Integer) ((UniformInt) uniform.uniform).value);
            } else if (uniform.type == UniformType.sampler2D) {
                var texture = (UniformTexture) uniform.uniform;
                glActiveTexture(texture.unit);
                glBindTexture(GL_TEXTURE_2D, texture.texture.id);
                // The texture is bound on unit, while value is what the sampler uniform receives.
                glUniform1i(uniform.location, (Integer) texture.value);
            } else if (uniform.type == UniformType.vec2) {
                var value = (Vec2) ((UniformVec2) uniform.uniform).value;
                glUniform2f(uniform.location, value.x, value.y);
            } else if (uniform.type == UniformType.vec3) {
                var value = (Vec3) ((UniformVec3) uniform.uniform).value;
                glUniform3f(uniform.location, value.x, value.y, value.z);
            } else if (uniform.type == UniformType.vec4) {
                var value = (Vec4) ((UniformVec4) uniform.uniform).value;
                glUniform4f(uniform.location, value.x, value.y, value.z, value.w);
            } else if (uniform.type == UniformType.mat3) {
                ((Buffer) normalMatrixBuffer).position(0);
                // The shared normalMatrixBuffer is rewound, filled and flipped so the upload reads
                // exactly the floats just written, e.g. 9 for a 3x3 matrix.
                normalMatrixBuffer.put((float[]) ((UniformFloatArray) uniform.uniform).value);
                ((Buffer) normalMatrixBuffer).flip();
                glUniformMatrix3fv(uniform.location, 1, false, normalMatrixBuffer);
            } else if (uniform.type == UniformType.mat4) {
                ((Buffer) matrixBuffer).position(0);
                // Uses the same rewind, fill and flip sequence on the shared 4x4 buffer, 16 floats
                // per upload. transpose stays false, so the array is read in column-major order.
                matrixBuffer.put((float[]) ((UniformMatrix4) uniform.uniform).value);
                ((Buffer) matrixBuffer).flip();
                glUniformMatrix4fv(uniform.location, 1, false, matrixBuffer);
            } else {
                // Any other single-value uniform type stops the draw with an exception.
                throw new IllegalArgumentException("Unsupported Uniform type: " + uniform.type);
            }
        }
    }

    @Override
    public void onPostRender() {
    }

    @Override
    public void onCreate() {
        // Each pass resets the viewport and clears color and depth using clearColor.
        glViewport(0, 0, viewportWidth, viewportHeight);

        glClearColor(clearColor.x, clearColor.y, clearColor.z, clearColor.w);
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
    }
}
