/*
 * A board cell at a 3D position that draws itself as a textured quad and tracks which player owns
 * it. Rows register themselves through addLine, and calculateScores walks those rows to value a
 * possible move for a player. The sprite's colour and scale uniforms carry the visual state. The
 * constructor starts them at the cell's own colour and scale -0.5, setOwner switches to the
 * player's colour and scale 0, and the highlight methods change only the colour.
 */
package org.cyrevio.cubic4.game;

import java.util.ArrayList;

import graphics.Assets;
import app.graphics.uniform.UniformFloat;
import app.graphics.uniform.UniformTexture;
import app.graphics.uniform.UniformVec4;
import material.Material;
import math.MathUtils;
import app.math.vector.Vec3;
import app.math.vector.Vec4;
import app.mesh.Mesh;
import app.util.LinkedObjectList;

import org.cyrevio.cubic4.game2.Player;

public class Cell extends Vec3 {

    /**
     * Indexed by Row.countConsecutive, which returns 0 to 3, so each extra own cell in an open row
     * multiplies its weight by six.
     */
    public static final int[] ownershipWeights = {0, 1, 6, 36};
    /**
     * About 0.247, the radius of the sphere that canConnect tests a ray against.
     */
    public static final float borderWidth = (float) (Math.sqrt(2) * 0.175f);
    public static final Vec4 neutralColor = new Vec4(1f, 0.5f, 0f, 0.9f);
    public final int index;
    private final LinkedObjectList<Row> lines = new LinkedObjectList<Row>();
    private final Vec4 ownerColor;
    private Player owner;
    private Mesh sprite;

    public Cell(int index, ArrayList controlled, float x, float y, float z, Vec4 color) {
        super(x, y, z);
        this.index = index;
        this.ownerColor = color;

        Material mat = new Material(Assets.getShader("scaled_color_texture"));
        ((UniformTexture) mat.findUniform("uTex").uniform).texture = Assets.getTexture("stone_png");
        ((Vec4) ((UniformVec4) mat.findUniform("uColor").uniform).value).set(ownerColor);
        ((UniformFloat) mat.findUniform("scale").uniform).value = -0.5f;

        geometry.primitives.Plane quad = new geometry.primitives.Plane(0.5f, 0.5f);
        quad.mapTexCoords();

        sprite = new Mesh(quad.buildMesh(), mat);
        sprite.listeners.register(this);
        controlled.add(sprite);
    }

    public Cell(int index, ArrayList controlled, Vec3 pos, Vec4 color) {
        this(index, controlled, pos.x, pos.y, pos.z, color);
    }

    public void addLine(Row row) {
        lines.add(row);
    }

    public void setOwner(Player player) {
        owner = player;
        ((Vec4) ((UniformVec4) sprite.getMaterialProperty("uColor").uniform).value).set(player.colour);
        ((UniformFloat) sprite.getMaterialProperty("scale").uniform).value = 0f;
    }

    public int[] calculateScores(Player player) {
        if (owner != null) {
            return new int[]{0, 0}; //no need to do any calculations here. Cell is already taken.
        }

        int currentPlayerPoints = 0;
        int otherPlayerPoints = 0;

        // The first pass values the rows as they stand. Example: a row where the player holds two
        // cells and the opponent none counts 2, weight 6.
        for (Row row : lines) {
            currentPlayerPoints += ownershipWeights[row.countConsecutive(player)];
        }

        // Claims the cell for now so the second pass sees the rows as if the move were made. In
        // the example the same row now counts 3, weight 36, while a row that would reach four
        // counts 0.
        owner = player;

        for (Row row : lines) {
            otherPlayerPoints += ownershipWeights[row.countConsecutive(player)];
        }

        // Released again so that scoring never leaves the cell owned.
        owner = null;

        return new int[]{currentPlayerPoints, otherPlayerPoints};
    }

    public Player getOwner() {
        return owner;
    }

    public boolean canConnect(Vec3 from, Vec3 to) {
        // Only a free cell can be hit by the ray from from to to.
        return owner == null && MathUtils.raySphereIntersect(from, to, this, borderWidth) != null;
    }

    public Mesh getSpriteNode() {
        return sprite;
    }

    public void highlightOwner() {
        ((Vec4) ((UniformVec4) sprite.getMaterialProperty("uColor").uniform).value).set(ownerColor);
    }

    public void resetHighlight() {
        ((Vec4) ((UniformVec4) sprite.getMaterialProperty("uColor").uniform).value).set(neutralColor);
    }

    public Mesh getSprite() {
        return sprite;
    }

}
