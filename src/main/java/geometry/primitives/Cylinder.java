/*
 * Builds an indexed cylinder: createVertices lays out a bottom and a top ring of points,
 * createIndices stitches neighbouring points into side triangles and optional end-cap fans, and
 * both arrays go to the PrimitiveModel array constructor.
 */
package geometry.primitives;

import app.math.vector.Vec3;

public class Cylinder extends PrimitiveModel
{
	private final short segments;
	private final float height;
	private final float radius;
	private final boolean capped;
	
	public Cylinder(float radius, float height, short segments, boolean capped)
	{
		super(
			//vertices:
			createVertices(radius, height, max(segments, (short) 3)),
			//indices:
			createIndices(max(segments, (short) 3), capped)
		);
		
		// Repeats the clamp from the super call, since fields can only be set after super returns,
		// so fewer than 3 segments become 3.
		this.segments = max(segments, (short)3);
		this.height = height;
		this.radius = radius;
		this.capped = capped;
	}
	
	/**
	 * Steps n back into 0..max by subtracting max + 1; with 4 segments, wrap(4, 3) gives 0, so the
	 * last side joins the first.
	 */
	public static int wrap(int n, int max)
	{
		while(n > max)
		{
			n -= max + 1;
		}
		
		return n;
	}
	
	public static String describe(Number... numbers)
	{
		return String.format("cylinder: radius: %.3f height: %.3f; segments: %d",numbers);
	}
	
	public static Vec3[] createVertices(float r, float h, int segments)
	{
		// Index i is a bottom-ring point at y = -h/2 and i + segments is the top point directly
		// above it.
		Vec3[] vertices = new Vec3[segments * 2];
		float step = (float)(Math.PI * 2 / segments);
		float hh = h / 2;
		
		for(int i = 0; i < segments; i++)
		{
			vertices[i] = new Vec3(
				(float)Math.cos(i * step) * r,
				-hh,
				(float)Math.sin(i * step) * r
			);
			
			vertices[i + segments] = new Vec3(
				(float)Math.cos(i * step) * r,
				hh,
				(float)Math.sin(i * step) * r
			);
		}
		
		return vertices;
	}
	
	private static short[] createIndices(int segments, boolean capped)
	{
		// Six indices per side plus, when capped, segments - 2 fan triangles per end; 4 segments
		// capped gives 24 + 12 = 36.
		short[] indices = new short[
			(capped?(segments - 2) * 3 * 2:0) + 
			(segments * 2 * 3)
		];
		
		//die höhe wird nicht als tiefe beachtet.
		
		int x = 0; //index
		int nxt = 0;
		
		for(int i = 0; i < segments; i++)
		{
			nxt = wrap(i + 1, segments - 1);
			indices[x++] = (short)(segments + nxt);
			indices[x++] = (short)nxt;
			indices[x++] = (short)i;
			indices[x++] = (short)i;
			indices[x++] = (short)(i + segments);
			indices[x++] = (short)(nxt + segments);
		}
		
		if(capped)
		{
			for(int i = 1 ; i < segments - 1; i++)
			{
				indices[x++] = 0;
				indices[x++] = (short)i;
				indices[x++] = (short)(i + 1);
				// The top fan lists its corners in the opposite order to the bottom fan, so the
				// two caps wind oppositely.
				indices[x++] = (short)(i + segments + 1);
				indices[x++] = (short)(i + segments);
				indices[x++] = (short)segments;
			}
		}
		
		return indices;
	}
	
	@Override
	public String toString()
	{
		return Cylinder.describe(radius,height, segments);
	}
}
