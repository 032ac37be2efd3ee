package math;

import app.math.vector.Vec2;
import app.math.vector.Vec3;
import app.math.vector.Vec4;

public class MathUtils {
    /**
     * When min exceeds max the result is min. For example, clamp(5, 0, 3) is 3 and clamp(1, 4, 2)
     * is 4. A NaN number stays NaN.
     */
    public static double clamp(double number, double min, double max) {
        return StrictMath.max(min, StrictMath.min(max, number));
    }
    
    public static float clamp(float number, float min, float max) {
        return StrictMath.max(min, StrictMath.min(max, number));
    }
    
    public static int clamp(int number, int min, int max) {
        return StrictMath.max(min, StrictMath.min(max, number));
    }
    
    /**
     * The value after "||" is the length. String.format uses the default locale, so the decimal
     * mark follows it.
     */
    public static String formatVec2(Vec2 v){
        return String.format("(%.3f|%.3f||%.3f)", v.x, v.y, v.length());
    }
    
    public static String formatVec3(Vec3 v){
        return String.format("(%.3f|%.3f|%.3f||%.3f)", v.x, v.y, v.z, v.length());
    }
    public static String formatVec4(Vec4 v){
        return String.format("(%.3f|%.3f|%.3f|%.3f||%.3f)", v.x, v.y, v.z, v.w, v.length());
    }
    
    /*
    raySphereIntersect: pass in ray source, ray direction, sphere position, sphere radius
    if there are no intersections: return null
    if one intersection: position is in intersections[0], intersections[1] is null
    if two intersections: the point farther along the ray is in intersections[0]
                          the nearer point is in intersections[1]
    */
    
    public static Vec3[] raySphereIntersect(Vec3 rayPos, Vec3 traceRayDir, Vec3 spherePos,
                                              float sphereRadius){
        // Solves |rayPos + t*traceRayDir - spherePos|^2 = r^2 for t, and points with negative t, behind
        // rayPos, are returned too. Example: a ray from (0,0,-5) along (0,0,1) against a unit
        // sphere at the origin gives a=1, b=-5, cSq=25, temp=1, t=6 and 4, so the result is
        // (0,0,1) then (0,0,-1).
        Vec3[] result = null;
        Vec3 start = null;
        Vec3 end = null;
        
        final Vec3 rayToCenter = Vec3.subtract(rayPos, spherePos);
        
        final float a = traceRayDir.lengthSquared();
        
        final float cSq = rayToCenter.lengthSquared();
        
        final float b = Vec3.dot(rayToCenter, traceRayDir);
        
        // temp is the discriminant divided by a squared; its sign picks zero, one or two hits.
        final float temp = (b / a) * (b / a) - ((cSq - sphereRadius * sphereRadius) / a);
        
        if (temp < 0) {
            /*ray doesn't intersect sphere*/
        } else if (temp == 0) {
            float displacement = -b / a;
            start = new Vec3(
                              rayPos.x + traceRayDir.x * displacement,
                                      rayPos.y + traceRayDir.y * displacement,
                                      rayPos.z + traceRayDir.z * displacement
            );
        } else {
            float root = (float) Math.sqrt(temp);
            
            float displacement1 = -b / a + root;
            float displacement2 = -b / a - root;
            
            start = new Vec3(
                              rayPos.x + traceRayDir.x * displacement1,
                                      rayPos.y + traceRayDir.y * displacement1,
                                      rayPos.z + traceRayDir.z * displacement1
            );
            end = new Vec3(
                            rayPos.x + traceRayDir.x * displacement2,
                                    rayPos.y + traceRayDir.y * displacement2,
                                    rayPos.z + traceRayDir.z * displacement2
            );
        }
        if (start != null) result = new Vec3[]{
            start, end
        };
        
        return result;
    }
    
}
