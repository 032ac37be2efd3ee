/*
 * Wraps a shader program as a material. The constructor builds the program when needed and records
 * which vertex attribute kinds it reads. It then detects the directional and point light uniform
 * sets and creates one binding for every other uniform. Light detection fills the shared
 * LightLayout before the binding loop runs, because the loop reads its flags to decide which light
 * uniforms to leave unbound. A binding takes its value from the caller's map when that map has an
 * entry under the uniform's name, and from UniformFactory otherwise. The bindings end up in a
 * fixed array that findUniform searches.
 */
package material;

import app.scene.load.UniformFactory;
import app.scene2.SceneRenderer;
import app.shader.Attribute;
import app.shader.AttributeUsage;
import app.shader.ShaderProgram;
import app.shader.Uniform;
import app.shader.UniformBinding;
import app.shader.UniformType;
import app.graphics.uniform.UniformBuffer;
import app.util.Asset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class Material implements Asset {
    
    /**
     * Shared by all materials: each auto-named material takes the current value and advances it,
     * so the first two are named material_0 and material_1.
     */
    private static int nextId = 0;
    
    public VertexFlags flags = new VertexFlags();
    /**
     * Written by setupDirLights and setupPointLights during construction; only the reference is
     * final, not its fields.
     */
    public final LightLayout layout = new LightLayout();
    
    public Runnable startTask = new MaterialStartTask(this);
    public Runnable stopTask = new MaterialStopTask(this);
    
    public String name;
    
    public ShaderProgram source;
    
    /**
     * Assigned once, at the end of the constructor, and holds no binding for any uniform the light
     * layout has taken over.
     */
    public final UniformBinding[] uniforms;
    
    public Material(ShaderProgram source) {
        // An empty map means every binding falls back to a value created through UniformFactory.
        this(source, new HashMap());
    }
    
    public Material(ShaderProgram source,
                    HashMap bufferMap) {
        this("material_" + (nextId++), source, bufferMap);
    }
    
    public Material(String name,
                    ShaderProgram source,
                    HashMap bufferMap) {
        
        this.name = name;
        
        this.source = source;
        
        // The attribute and uniform maps below are read only after this build step.
        if (!source.isLinked()) source.build();
        
        // Usages other than the four checked leave the flags unchanged, and repeated usages just
        // set the same flag again.
        for (String key : (Set<String>) source.attributes.keySet()) {
            Attribute attribute = (Attribute) source.attributes.get(key);
            
            if (attribute.usage.equals(AttributeUsage.normal)) {
                flags.normals = true;
            } else if (attribute.usage.equals(AttributeUsage.uv)) {
                flags.uvs = true;
            } else if (attribute.usage.equals(AttributeUsage.color)) {
                flags.colors = true;
            } else if (attribute.usage.equals(AttributeUsage.custom)) {
                flags.custom = true;
            }
            
        }
        
        // Reset once here, before any createArray or createUniform call made by this constructor.
        UniformFactory.reset();
        // Both must run before the loop below, which reads hasDirLights and hasPointLights to skip
        // the uniforms the light system owns.
        setupDirLights(source.uniforms);
        setupPointLights(source.uniforms);
        
        //uniforms
        ArrayList<UniformBinding> bindings = new ArrayList<>();
        
        // When a light set is not detected, its uniforms fall through to the later branches and
        // are bound like any other, e.g. uPointLightCount when uPointLightCol is not a vec3 array.
        for (String key : (Set<String>) source.uniforms.keySet()) {
            Uniform uniform = (Uniform) source.uniforms.get(key);
            /*if the shader has lights, the light uniforms are
              not bound by the material.
            */
            if (layout.hasDirLights &&
                (uniform.name.equals("uDirLightsPos") ||
                 uniform.name.equals("uDirLightsDir") ||
                 uniform.name.equals("uDirLightsCol") ||
                 uniform.name.equals("uDirLightCount"))
            ) {
                continue;
            } else if (layout.hasPointLights && 
                      (uniform.name.equals("uPointLightPos") || 
                       uniform.name.equals("uPointLightCol") ||
                       uniform.name.equals("uPointLightCount")
                )) {
                
                continue;
                
            } else if (uniform.name.equals("uAmbientLight") && uniform.type == UniformType.vec3) {    
                // Only a vec3 uAmbientLight is tied to the renderer's ambient value; any other
                // type goes on to the array or plain branch.
                UniformBinding uniformBinding = UniformBinding.create(uniform, SceneRenderer.ambientLight);
                
                bindings.add(uniformBinding);
                
            } else if (uniform.isArray()) {
                /*
                    arrays must use a special
                    uniform buffer.
                */
                UniformBuffer buffer = (UniformBuffer) bufferMap.get(key);
                
                // A map entry takes the place of the factory buffer and must be a UniformBuffer,
                // or the cast above throws ClassCastException.
                if (buffer == null) buffer = UniformFactory.createArray(uniform.type,
                                                                        uniform.arrayLength);
                
                UniformBinding uniformBinding = UniformBinding.createArray(uniform, buffer);
                
                bindings.add(uniformBinding);
            } else {
                // A bufferMap entry for a plain uniform must be an app.graphics.uniform.Uniform,
                // otherwise the cast throws ClassCastException.
                app.graphics.uniform.Uniform newUniform = (app.graphics.uniform.Uniform) bufferMap.get(key);
                
                // With no map entry, a new uniform is created from the shader's own description of
                // it.
                if (newUniform == null) newUniform = UniformFactory.createUniform(uniform);
                
                UniformBinding uniformBinding = UniformBinding.create(uniform, newUniform);
                
                bindings.add(uniformBinding);
                
            }
        }
        
        // Sized to the bindings actually made, so its length is smaller than the shader's uniform
        // count when light uniforms were skipped.
        uniforms = new UniformBinding[bindings.size()];
        
        bindings.toArray(uniforms);
        
    }
    
    /**
     * Point lights count as present only when uPointLightCol and uPointLightPos both exist as vec3
     * arrays. The count uniform is optional: a shader with just the two arrays still gets
     * hasPointLights true and pointCountLocation -1. Locations are written only when the check
     * passes.
     */
    private void setupPointLights(HashMap uniforms){
        Uniform count = (Uniform) uniforms.get("uPointLightCount");
        Uniform color = (Uniform) uniforms.get("uPointLightCol");
        Uniform pos = (Uniform) uniforms.get("uPointLightPos");
        
        layout.hasPointLights = color != null && pos != null &&
                                color.type == UniformType.vec3 &&
                                color.isArray() &&
                                pos.type == UniformType.vec3 &&
                                pos.isArray();
        if (layout.hasPointLights) {
            layout.pointCountLocation = count == null ? -1 : count.location;
            layout.pointPosLocation = pos.location;
            layout.pointColLocation = color.location;
        }
        
    }
    
    /**
     * Same scheme as setupPointLights, with a third required vec3 array, uDirLightsDir, and an
     * optional count mapped to -1 when absent. The constructor's skip list matches these exact
     * spellings, including uDirLightCount without the plural.
     */
    private void setupDirLights(HashMap uniforms){
        Uniform count = (Uniform) uniforms.get("uDirLightCount");
        Uniform color = (Uniform) uniforms.get("uDirLightsCol");
        Uniform pos = (Uniform) uniforms.get("uDirLightsPos");
        Uniform dir = (Uniform) uniforms.get("uDirLightsDir");
        
        layout.hasDirLights = color != null && pos != null && dir != null
                && color.type == UniformType.vec3 && color.isArray()
                && pos.type == UniformType.vec3 && pos.isArray()
                && dir.type == UniformType.vec3 && dir.isArray();
        if (layout.hasDirLights) {
            layout.dirCountLocation = count == null ? -1 : count.location;
            layout.dirPosLocation = pos.location;
            layout.dirColLocation = color.location;
            layout.dirDirLocation = dir.location;
        }
    }
    
    /**
     * Linear scan in binding order that returns the first name match. It returns null when nothing
     * matches, which includes light uniforms the layout took over.
     */
    public UniformBinding findUniform(String name) {
        for (UniformBinding uniform : uniforms) {
            if (uniform.name.equals(name)) return uniform;
        }
        
        return null;
    }
    
    /**
     * These four report the flags set from the shader's attribute usages in the constructor.
     */
    public boolean hasNormals() {
        return flags.normals;
    }
    
    public boolean hasUvs() {
        return flags.uvs;
    }
    
    public boolean hasColors() {
        return flags.colors;
    }
    
    public boolean hasCustom() {
        return flags.custom;
    }
    
}
