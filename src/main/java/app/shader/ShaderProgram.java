/*
 * Compiles, links and locates a GL shader program from vertex and fragment source. build runs
 * compileShaders, linkProgram and bindLocations in that order: linking needs both shader ids, and
 * the location lookups need the linked program id. linked becomes true only when all three steps
 * return. The two maps hold Attribute and Uniform objects whose location fields are filled in
 * place. Failures throw RuntimeException or IllegalArgumentException.
 */
package app.shader;

import graphics.Assets;
import graphics.GlConstants;
import app.util.Asset;
import app.util.FileLogger;

import java.util.HashMap;

public class ShaderProgram implements Asset {

    private static int instanceCount = 0;

    public final String name, vertexSource, fragmentSource;
    public final int uniformCount, attributeCount;

    public final HashMap uniforms, attributes;

    public int vertexShaderId = -1, fragmentShaderId = -1, programId = -1;

    private boolean linked;

    public ShaderProgram(String name, String vertexShaderCode, String fragmentShaderCode, HashMap attributes, HashMap uniforms) {
        this.name = name;
        this.vertexSource = vertexShaderCode;
        this.fragmentSource = fragmentShaderCode;
        // The counts are taken at construction and do not follow later changes to the maps.
        this.uniformCount = uniforms.size();
        this.attributeCount = attributes.size();
        this.uniforms = uniforms;
        this.attributes = attributes;
    }

    public static int compileShader(int type, String source) {
        // A handle of 0 means creation failed, so nothing is sourced or compiled.
        int shader = Assets.gl.createShader(type);

        if (shader == 0)
            throw new RuntimeException("Shader#glCreateShader returned invalid handle.");

        Assets.gl.shaderSource(shader, source);
        Assets.gl.compileShader(shader);

        if (Assets.gl.getShaderParameter(shader, GlConstants.compileStatus()) == 0) {
            // The log length is queried first and passed as the size of the log to read.
            String log = Assets.gl.getShaderInfoLog(shader, Assets.gl.getShaderParameter(shader, GlConstants.infoLogLength()));
            // Only logs that contain non-blank text go to the debug log.
            if (log != null && log.trim().length() != 0)
                FileLogger.debug(log);
            Assets.gl.deleteShader(shader);
            // Any type other than the vertex constant is labelled Fragment in the message.
            String msg = type == GlConstants.vertexShaderType() ? "Vertex#" : "Fragment#";
            msg += log == null ? "No log." : log;
            throw new RuntimeException(msg);
        }

        return shader;
    }

    /**
     * Must run after linkProgram, because it looks up each name in the linked program and writes
     * the result into the Attribute or Uniform. A -1 location throws IllegalArgumentException and
     * stops the loop, leaving earlier entries already updated.
     */
    public static void bindLocations(ShaderProgram shader) {
        // Get the attribute locations
        for (Object key : shader.attributes.keySet()) {
            Attribute u = (Attribute) shader.attributes.get(key);
            int location = Assets.gl.getAttribLocation(shader.programId, u.name);
            if (location == -1)
                throw new IllegalArgumentException(String.format("Attribute#%s location is -1 (it is never used).", u.name));
            u.location = location;
        }

        // Get the uniform locations
        for (Object key : shader.uniforms.keySet()) {
            Uniform u = (Uniform) shader.uniforms.get(key);
            int location = Assets.gl.getUniformLocation(shader.programId, u.name);
            if (location == -1)
                throw new IllegalArgumentException(String.format("Uniform#%s location is -1 (it is never used)", u.name));
            u.location = location;
        }

    }

    public static void compileShaders(ShaderProgram program) {
        program.vertexShaderId = compileShader(GlConstants.vertexShaderType(), program.vertexSource);
        program.fragmentShaderId = compileShader(GlConstants.fragmentShaderType(), program.fragmentSource);
    }

    public static int linkProgram(ShaderProgram shader) {
        String log = null;

        shader.programId = Assets.gl.createProgram();

        if (shader.programId != 0) {
            Assets.gl.attachShader(shader.programId, shader.vertexShaderId);
            Assets.gl.attachShader(shader.programId, shader.fragmentShaderId);

            if (shader.attributes != null) {
                // Indices follow the map's iteration order from 0, so three attributes get 0, 1
                // and 2; they are bound before linking because the bindings take effect at link
                // time.
                int idx = 0;
                for (Object key : shader.attributes.keySet()) {
                    Assets.gl.bindAttribLocation(shader.programId, idx, ((Attribute) shader.attributes.get(key)).name);
                    idx++;
                }
            }

            Assets.gl.linkProgram(shader.programId);

            // On failure the program is deleted and programId reset to 0, so the check below
            // throws for both creation and link failure. When creation returned 0, log is still
            // null and the message reads "Program#null".
            if (Assets.gl.getProgramParameter(shader.programId, GlConstants.linkStatus()) == 0) {
                log = Assets.gl.getProgramInfoLog(shader.programId, Assets.gl.getProgramParameter(shader.programId, GlConstants.infoLogLength()));
                Assets.gl.deleteProgram(shader.programId);
                shader.programId = 0;
            }
        }

        if (shader.programId == 0)
            throw new RuntimeException("Program#" + log);

        return shader.programId;
    }

    /**
     * If any step throws, linked stays false, and the ids already assigned remain in the fields.
     */
    public void build() {
        compileShaders(this);
        linkProgram(this);
        bindLocations(this);
        this.linked = true;
    }
    
    public boolean isLinked(){
        return this.linked;
    }

}
