/*
 * Abstract renderer that owns the viewport, projection matrices, camera and node list. renderFrame
 * calls onCreate, renderScene and onPostRender in that order. renderScene updates each node's
 * world matrix from its parent's. For each enabled drawable node it then fills the shared static
 * matrices and passes the mesh to the subclass's drawNode when a facing test passes. The static
 * scratch matrices are shared by all instances and overwritten for each node.
 */
package app.scene2;

import app.entity.Entity;
import light.DefaultLightArray;
import light.LightArrayImpl;
import math.Matrix3;
import math.Matrix4;
import app.math.vector.Vec3;
import app.math.vector.Vec4;
import app.mesh.Mesh;
import app.scene.Camera;
import app.graphics.uniform.UniformVec3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class SceneRenderer {

    /**
     * Static, so every renderer writes into the same instance, and its value only holds until the
     * next node is processed.
     */
    public static final Matrix4 tempMatrix = new Matrix4();
    public static final Matrix3 normalMatrix = new Matrix3();
    public static final Matrix4 resultMatrix = new Matrix4();
    public static final Entity viewProjection = new Entity();

    /**
     * Shared ambient light colour, bound to every vec3 uAmbientLight; white leaves colours as they are.
     */
    public static final UniformVec3 ambientLight = new UniformVec3(new Vec3(1f, 1f, 1f));
    public static final DefaultLightArray defaultTexture = null;
    public static final LightArrayImpl defaultMaterial = null;

    public final int viewportWidth, viewportHeight;
    /**
     * 4 * 4 * 4 bytes is 16 floats of 4 bytes, one 4x4 matrix in native byte order; the normal
     * buffer below holds 9 floats (36 bytes) for a 3x3 matrix.
     */
    protected final FloatBuffer matrixBuffer = ByteBuffer.allocateDirect( 4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    protected final FloatBuffer normalMatrixBuffer = ByteBuffer.allocateDirect( 3 * 3 * 4 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
    public final Vec4 clearColor;
    public Matrix4 projectionMatrix = new Matrix4();
    public Matrix4 orthoMatrix = new Matrix4();
    public final Camera camera = new Camera();
    public final NodeList nodes = new NodeList();
    public float fieldOfView = 55f;
    /**
     * Computed once from the initializer, so 55 degrees gives about 0.96 radians; setPerspective
     * keeps the two fields in step after that.
     */
    public float fieldOfViewRadians = (float) Math.toRadians(fieldOfView);
    private float nearPlane = 0.01f;
    private float farPlane = 1000f;

    public SceneRenderer( int viewportWidth, int viewportHeight, Vec4 clearColor ) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.clearColor = clearColor;
        // The aspect ratio is width over height, for example 800 / 600 gives about 1.333.
        this.projectionMatrix = Matrix4.perspective( this.fieldOfView, (float) viewportWidth / (float) viewportHeight, this.nearPlane, this.farPlane );
        // The bounds are plus and minus the full width and height, so for 800x600 x runs from -800
        // to 800, twice the viewport in each axis.
        this.orthoMatrix = Matrix4.orthographic( -viewportWidth, viewportWidth, -viewportHeight, viewportHeight, -1f, 1f );
    }

    public SceneNode addNode(Entity entity) {
        return this.nodes.append( entity );
    }

    public void renderScene() {
        // The camera's inverse is written into camera.transform, which then serves as the view
        // matrix here and in tempMatrix below.
        Matrix4.invert(this.camera, this.camera.transform);
        Matrix4.multiply(this.projectionMatrix, this.camera.transform, SceneRenderer.viewProjection);

        // The loop starts after head and stops at tail, so sentinels are skipped. Nodes are
        // visited in insertion order, so a parent's world matrix is only current this frame if the
        // parent comes earlier in the list.
        for( SceneNode node = this.nodes.head.next; node != this.nodes.tail; node = node.next ) {
            Matrix4.multiply( node.parent.worldMatrix, node.entity, node.worldMatrix );
            Matrix4.multiply( SceneRenderer.viewProjection, node.worldMatrix, SceneRenderer.resultMatrix );

            // World matrices are updated before these skips, so non-drawable and disabled nodes
            // still get current transforms for any children.
            if (!node.hasDrawable) continue;
            if (!node.drawable.enabled) continue;

            Matrix4.multiply( this.camera.transform, node.worldMatrix, SceneRenderer.tempMatrix );
            Matrix3.setFromMatrix4( SceneRenderer.normalMatrix, node.worldMatrix );

            Vec3 nodePos = node.worldMatrix.column3.toVec3();
            Vec3 cameraPos = this.camera.position.toVec3();
            Vec3 dir = cameraPos.subtract( nodePos );

            // dir runs from the node to the camera and is shifted back by the mesh's radius along
            // forward. Its dot product with forward is then compared against fieldOfViewRadians,
            // about 0.96 at the default 55 degrees.
            float maxHull = node.drawable.getMaxRadius();
            float dot = this.camera.forward.dot( dir.addScaled( this.camera.forward.toVec3(), -maxHull ) );

            if ( dot < this.fieldOfViewRadians ) {
                this.drawNode(node.drawable);
            }

        }
    }

    /**
     * Rebuilds the radians value and the projection from the stored viewport size; orthoMatrix is
     * left unchanged.
     */
    public void setPerspective( float fovY, float nearPlane, float farPlane ) {
        this.fieldOfView = fovY;
        this.fieldOfViewRadians = (float) Math.toRadians( this.fieldOfView );
        this.nearPlane = nearPlane;
        this.farPlane = farPlane;
        this.projectionMatrix = Matrix4.perspective( this.fieldOfView, (float) this.viewportWidth / (float) this.viewportHeight, this.nearPlane, this.farPlane );

    }

    public abstract void onCreate();

    public abstract void onPostRender();

    public abstract void drawNode( Mesh node );

    public void renderFrame() {
        // onCreate runs at the start of every frame, before the scene walk.
        this.onCreate();

        this.renderScene();

        this.onPostRender();
    }
}
