/*
 * A 3x3 float matrix that starts as the identity, with a static setter that copies the upper-left
 * 3x3 block of a Matrix4, keeping its column order. Indices 3, 7, 11 and 12 to 15 of the 4x4 are
 * never copied.
 */
package math;

public class Matrix3 {
    
    public final float[]    data = new float[ 3 * 3 ];
    
    public Matrix3(){
        data[ 8 ] = 1.0F;
        data[ 4 ] = 1.0F;
        data[ 0 ] = 1.0F;
    }
    
    public static void setFromMatrix4(Matrix3 mat3, Matrix4 mat4){
        mat3.data[ 0 ] = mat4.matrix[ 0 ];
        mat3.data[ 1 ] = mat4.matrix[ 1 ];
        mat3.data[ 2 ] = mat4.matrix[ 2 ];
        
        mat3.data[ 3 ] = mat4.matrix[ 4 ];
        mat3.data[ 4 ] = mat4.matrix[ 5 ];
        mat3.data[ 5 ] = mat4.matrix[ 6 ];
        
        mat3.data[ 6 ] = mat4.matrix[ 8 ];
        mat3.data[ 7 ] = mat4.matrix[ 9 ];
        mat3.data[ 8 ] = mat4.matrix[ 10 ];
    }
    
}
