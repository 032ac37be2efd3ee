/*
 * Builds a flat rectangle in the z = 0 plane from a grid of triangles: createTriangles clamps the
 * segment counts, lays out grid points row by row from the top-left, splits every cell into two
 * triangles and turns each into a Face, optionally followed by reversed back copies. The
 * constructor stores the same clamped counts, which mapTexCoords relies on.
 */
package geometry.primitives;

import app.mesh.Face;
import math.Vertex;
import app.math.vector.Vec2;
import app.math.vector.Vec3;

import java.util.ArrayList;
import java.util.Iterator;

public class Plane extends PrimitiveModel
{
	private final int horizontalSegments;
	private final int verticalSegments;
	private final double width;
	private final float height;
	private final boolean doubleSided;
	
	public Plane(float width, float height)
	{
		this(width,height,1,1,false);
	}

	public Plane(float width, float height, int horizontalSegments, int verticalSegments, boolean doubleSided)
	{
		super(
			//triangles:
			createTriangles(width, height, horizontalSegments, verticalSegments, doubleSided)
		);
		
		// Must clamp exactly as createTriangles does, so the stored counts describe the faces
		// actually built.
		this.horizontalSegments = StrictMath.max(1, StrictMath.min(horizontalSegments, 1000));
		this.verticalSegments = StrictMath.max(1, StrictMath.min(verticalSegments, 1000));
		this.width = width;
		this.height = height;
		this.doubleSided = doubleSided;
	}
	
	/**
	 * Expects at least four numbers: width, height, then the two integer segment counts for the %d
	 * slots.
	 */
	public static String describe(Number... numbers)
	{
		return String.format("plane fWidth: %.3f; height: %.3f; horizontal: %d; vertical: %d",
			numbers[0],
			numbers[1],
			numbers[2],
			numbers[3]
		);
	}
	
	public static ArrayList createTriangles(float width, float height, int horizontalSegments, int verticalSegments, boolean doubleSided)
	{
		//max 1000 segmente
		int nx = StrictMath.max(1, StrictMath.min(horizontalSegments, 1000));
		int ny = StrictMath.max(1, StrictMath.min(verticalSegments, 1000));
		
		//segmentgröße:
		float fsgx = width / nx;
		float fsgy = height / ny;
		
		//index offset (ganz links/oben):
		float iox = -width / 2;
		float ioy = height / 2;
		
		// Row y, column x lands at x + y * (nx + 1); for a 2 by 2 plane with one segment each way,
		// points 0..3 are (-1,1), (1,1), (-1,-1), (1,-1).
		Vec3[] aVertices = new Vec3[(nx + 1) * (ny + 1)];
		int vertexIndex = 0;
		
		//index aus positionsangaben:
		//geht von links nach rechts, von oben nach unten
		for(int y = 0; y <= ny; y++)
		{
			for(int x = 0; x <= nx; x++)
			{
				aVertices[vertexIndex++] = new Vec3(
					iox + x * fsgx,
					ioy - y * fsgy, //weil link oben ist 0
					0
				);
			}
		}
		
		int[] a_indices = new int[nx * 6 * ny];
		int idx = 0;
		
		//geht von links nach rechts, von oben nach unten
		for(int y = 0; y < ny; y++)
		{
			for(int x = 0; x < nx; x++)
			{
				// Each cell gives (top-left, bottom-left, top-right) and (top-right, bottom-left,
				// bottom-right); for a single cell that is 0,2,1 and 1,2,3.
				a_indices[idx++] = (x + y * (nx + 1));
				a_indices[idx++] = (x + (y + 1) * (nx + 1));
				a_indices[idx++] = (x + 1 + y * (nx + 1));
				a_indices[idx++] = (x + 1 + y * (nx + 1));
				a_indices[idx++] = (x + (y + 1) * (nx + 1));
				a_indices[idx++] = (x + 1 + (y + 1) * (nx + 1));
			}
		}
		
		ArrayList<Face> facesList = new ArrayList<>();
		
		for(int i_ = 0; i_ < a_indices.length; i_ += 3)
		{
			// Every corner becomes its own new Vertex, so faces do not share Vertex objects and
			// per-face normals or uvs are set independently.
			facesList.add(new Face(new Vertex[]{
				new Vertex(aVertices[a_indices[i_]]),
				new Vertex(aVertices[a_indices[i_ + 1]]),
				new Vertex(aVertices[a_indices[i_ + 2]])
			}));
		}
		
		if(doubleSided)
		{
			ArrayList<Face> tmpList = new ArrayList<>();
			
			// Copies are taken last to first, so with one cell face 2 is the back of face 1 and
			// face 3 the back of face 0.
			for(int i = facesList.size() - 1; i >= 0; i--)
			{
				Face back = facesList.get(i).copy();
				back.reverse();
				
				tmpList.add(back);
			}
			
			facesList.addAll(tmpList);
		}
		
		return facesList;
	}
	
	/**
	 * Every vertex gets the same constant normal, +z, whatever side its face is on.
	 */
	@Override
	public void calculateNormals()
	{
		for(Iterator it = faces.iterator(); it.hasNext(); )
		{
			Face face = (Face)it.next();
			
			for(Vertex v : face.vertices)
			{
				v.normal = new Vec3(0,0,1);
			}
		}
		
		this.attributes.putNormal(-1);
	}
	
	public void mapTexCoords()
	{
		// Uvs are written only for the single-cell layout; the counts are the clamped ones, so a
		// requested 0 still counts as 1.
		if(horizontalSegments != 1 || verticalSegments != 1)
		{
			throw new IllegalArgumentException("Not implemented");
		}
		
		Face face1 = (Face)faces.get(0);
		
		// Face 0 is top-left, bottom-left, top-right, so u follows x and v runs from 0 at the
		// bottom edge to 1 at the top.
		face1.vertices[0].uv = new Vec2(0, 1);
		face1.vertices[1].uv = new Vec2(0, 0);
		face1.vertices[2].uv = new Vec2(1, 1);
		
		Face face2 = (Face)faces.get(1);
		
		face2.vertices[0].uv = new Vec2(1, 1);
		face2.vertices[1].uv = new Vec2(0, 0);
		face2.vertices[2].uv = new Vec2(1, 0);
		
		if(doubleSided)
		{
			Face face3 = (Face)faces.get(2);
			
			face3.vertices[0].uv = new Vec2(1, 0);
			face3.vertices[1].uv = new Vec2(0, 0);
			face3.vertices[2].uv = new Vec2(1, 1);
			
			Face face4 = (Face)faces.get(3);
			
			face4.vertices[0].uv = new Vec2(1, 1);
			face4.vertices[1].uv = new Vec2(0, 0);
			face4.vertices[2].uv = new Vec2(0, 1);
		}
		
		this.attributes.putUv(-1);
	}
	
	@Override
	public String toString()
	{
		return Plane.describe(width,height,horizontalSegments,verticalSegments);
	}
}
