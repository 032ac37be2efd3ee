/*
 * A mutable vertex with a required position and an optional normal, color, uv and custom float
 * array, where null marks an absent part. copy builds a new Vertex holding the copy() of each
 * present part and a new custom array. equals compares presence first, then values.
 */
package math;

import app.math.vector.Vec2;
import app.math.vector.Vec3;
import app.math.vector.Vec4;

public class Vertex {
    
    public Vec3 position;
    
    public Vec3 normal;
    
    public Vec4 color;
    
    public Vec2 uv;
    
    //custom per-vertex data
    public float[] customData = null;
    
    /**
     * Stores the result of pos.copy(); the optional parts start null, so every has check reports
     * false until one is assigned.
     */
    public Vertex(Vec3 pos){
        position = pos.copy();
    }
    
    public boolean hasCustomData(){
        return customData != null;
    }
    
    public boolean hasColor(){
        return color != null;
    }
    
    public boolean hasNormal(){
        return normal != null;
    }
    
    public boolean hasUv(){
        return uv != null;
    }
    
    /**
     * Returns copy() directly without going through Object.clone, so no CloneNotSupportedException
     * can arise.
     */
    @Override
    public Object clone(){
        return copy();
    }
    
    public Vertex copy(){
        // The position copied here is copied again by the constructor.
        Vertex result = new Vertex(position.copy());
        
        if (hasColor()) result.color = color.copy();
        
        if (hasNormal()) result.normal = normal.copy();
        if (hasUv()) result.uv = uv.copy();
        
        if (hasCustomData()) {
            // A zero-length custom array stays non-null and is copied as an empty array.
            result.customData = new float[customData.length];
            for (int i = 0; i < customData.length; i++){
                result.customData[i] = customData[i];
            }
        }
        
        return result;
    }
    
    /**
     * Null or non-Vertex arguments give false. Each optional part must be present on both sides or
     * absent on both, so a null part on this side means the other side's part is null too.
     */
    @Override
    public boolean equals(Object o){
        boolean result = false;
        
        if (o != null && o instanceof Vertex) {
            Vertex v = (Vertex) o;
            
            result = this.position.equals(v.position)
                     && hasColor() == v.hasColor()
                     && (color == null || color.equals(v.color))
                     && hasNormal() == v.hasNormal()
                     && (normal == null || normal.equals(v.normal))
                     && hasUv() == v.hasUv()
                     && (uv == null || uv.equals(v.uv))
                     && hasCustomData() == v.hasCustomData();
            
            if (result && hasCustomData()) {
                //check the array lengths
                if (v.customData.length != this.customData.length) return false;
                
                for (int i = 0; i < this.customData.length; i++){
                    // Uses float !=, so a NaN element never matches and 0.0f matches -0.0f.
                    if (this.customData[i] != v.customData[i]) return false;
                }
                
            }
            
        }
        
        return result;
    }
    
    @Override
    public String toString(){
        String pos = position.toString();
        String col = "none";
        String norm = "none";
        String tex = "none";
        
        String custom = "none";
        
        if (color != null) col = color.toString();
        if (normal != null) norm = normal.toString();
        if (uv != null) tex = uv.toString();
        // Custom data shows only its length, e.g. [3] for three floats.
        if (customData != null) custom = "[" + customData.length + "]";
        
        return "pos: " + pos + " col: " + col + " norm: " + norm + " uv: " + tex + " customData: " + custom;
    }
    
}
