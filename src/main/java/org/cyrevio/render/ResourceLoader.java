/*
 * Android side of AssetLoader: openStream finds the bytes for an AssetKey, from packaged assets or
 * from a private app directory, and the other readers go through it to get text, decoded bitmaps
 * or pixel arrays. loadTexture decodes a bitmap from the textures folder and uploads it to a new
 * GL texture, recording its size in static fields shared by all instances.
 */
package org.cyrevio.render;

import app.assets.AssetKey;
import app.assets.AssetSource;
import graphics.Assets;
import app.graphics.texture.Texture;
import app.graphics.texture.TextureParams;
import app.util.AssetLoader;
import app.util.FileLogger;
import app.util.ImageData;

import org.cyrevio.texture.GlTexture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ResourceLoader extends AssetLoader {

    /**
     * Size of the bitmap from the latest loadTexture call; each call overwrites them, and
     * loadPixels leaves them unchanged.
     */
    public static int textureWidth;
    public static int textureHeight;
    public final Context context;

    public ResourceLoader(Context context) {
        this.context = context;
    }

    @Override
    public Texture create(int width, int height, final TextureParams params) {
        return new GlTexture(width, height, params);
    }

    @Override
    public InputStream openStream(AssetKey assetKey) {
        InputStream stream;
        if (assetKey.source == AssetSource.asset) {
            // Packaged assets are read through the rendering.gl.AssetLoader held by Assets.library; any
            // other implementation there fails the cast.
            stream = ((org.cyrevio.rendering.gl.AssetLoader) Assets.library).openAsset(withTrailingSlash(assetKey.basePath) + assetKey.name);
        } else if (assetKey.source == AssetSource.relative) {
            // Relative assets live in the app's private directory named by the base path
            try {
                // getDir with MODE_PRIVATE is the private app directory, created if it does not exist
                // yet.
                stream = new FileInputStream(withTrailingSlash(context.getDir(assetKey.basePath, Context.MODE_PRIVATE).getAbsolutePath()) + assetKey.name);
            } catch (FileNotFoundException e) {
                // The checked error is logged, then rethrown unchecked so the signature needs no
                // throws clause.
                FileLogger.logException("Failed to open stream for: " + assetKey + " \nError: " + e.getMessage(), e);
                throw new IllegalArgumentException("Failed to open stream for: " + assetKey);
            }
        } else {
            throw new IllegalArgumentException("Not yet implemented.");
        }
        return stream;
    }

    /**
     * Needs a current GL context on the calling thread; returns the new texture handle, or -1 when
     * GL hands out none.
     */
    public int loadTexture(String assetPath) {
        Bitmap bitmap;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Without inScaled false, Android would scale the bitmap for the screen density and the
        // texture size would differ from the file.
        options.inScaled = false;
        options.inDither = false;
        // The stream is closed once decoded, also when decoding fails.
        try (InputStream stream = openStream(new AssetKey("textures", assetPath, AssetSource.asset))) {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            // decodeStream reports bad data by returning null, so an IOException here comes from
            // closing.
            throw new IllegalArgumentException("Failed to close bitmap stream for identifier: " + assetPath);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("Failed to decode bitmap for identifier: " + assetPath);
        }
        textureWidth = bitmap.getWidth();
        textureHeight = bitmap.getHeight();
        final int[] textureHandle = new int[1];
        GLES20.glGenTextures(1, textureHandle, 0);

        if (textureHandle[0] != 0) {

            // The texture is left bound on unit 0; texImage2D uploads the bitmap as mip level 0 in
            // the bitmap's own format.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

            // Clean up
            bitmap.recycle();
        }
        // For example, handle 5 returns 5 and handle 0 returns -1.
        return textureHandle[0] == 0 ? -1 : textureHandle[0];
    }

    @Override
    public String readSource(AssetKey assetKey) {

        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(openStream(assetKey), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Failed to read json source file for identifier: " + assetKey.name);
        }
        StringBuilder builder = new StringBuilder();
        String str;
        try {
            while ((str = reader.readLine()) != null) {
                builder.append(str);
            }
            // The finally block closes again on the return path; a second close of a
            // BufferedReader has no effect.
            reader.close();

            return builder.toString();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                /**
                 * Nothing can be done here; closing is attempted so that
                 * the reader is always closed.
                 */
            }
        }
        throw new IllegalArgumentException("Failed to read text file for identifier: " + assetKey.name);

    }

    @Override
    public Texture readTexture(AssetKey assetKey) {
        // Builds the texture from the name alone with default params; nothing is read through
        // openStream here.
        return new GlTexture(assetKey.name, new TextureParams());
    }

    @Override
    public ImageData loadPixels(AssetKey assetKey) {
        Bitmap bitmap;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDither = false;

        try (InputStream stream = openStream(assetKey)) {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to close bitmap stream for identifier: " + assetKey.name);
        }
        if (bitmap == null) {
            FileLogger.debugWithTag("ARES","Failed to load get image data: "+assetKey.name);
            throw new IllegalArgumentException("Failed to decode bitmap for identifier: " + assetKey.name);
        }


        final int imageHeight = bitmap.getHeight();
        final int imageWidth = bitmap.getWidth();

        final int[] pixels = new int[imageWidth * imageHeight];

        bitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        // The pixels are already copied into the array, so the bitmap can be freed before
        // returning.
        bitmap.recycle();
        return new ImageData(pixels,imageWidth,imageHeight);
    }
}
