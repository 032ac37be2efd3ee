/*
 * Four flags naming which vertex attribute kinds a shader reads, all starting false.
 */
package material;

public class VertexFlags {
    
    public boolean
        normals,
        colors,
        uvs,
        custom
    ;
    
    public VertexFlags(){}
    
}
