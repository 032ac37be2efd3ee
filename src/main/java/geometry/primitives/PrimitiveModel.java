/*
 * Base for generated meshes: either hands a triangle list to MeshData, or hands position and index
 * arrays over and also keeps them, leaving both fields null on the list path.
 */
package geometry.primitives;

import app.mesh.MeshData;
import app.math.vector.Vec3;

import java.util.ArrayList;

public abstract class PrimitiveModel extends MeshData
{
	/**
	 * Twelve triangles, two per side, over eight box corners numbered 0 to 7.
	 */
	public static final short[] BOX_INDICES = new short[]{
    	0,1,2,
		1,0,3,
		
		3,6,1,
		6,3,4,
		
		4,5,6,
		5,4,7,
		
		7,2,5,
		2,7,0,
		
		2,6,5,
		6,2,1,
		
		7,3,0,
		3,7,4
    };
	private Vec3[] positions = null;
	private short[] indices = null;
	
	public PrimitiveModel(ArrayList triangles)
	{
		super(triangles);
	}
	
	public PrimitiveModel(Vec3[] vertices, short[] indices)
	{
		super(vertices, indices);
		
		this.positions = vertices;
		this.indices = indices;
	}
	
	public static short max(short a, short b)
	{
		return a >= b ? a : b;
	}

	@Override
	public String toString()
	{
		return "primitive_geo";
	}
}
