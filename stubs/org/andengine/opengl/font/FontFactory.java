/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Makes fonts from system typefaces or from a font file among the assets.
 */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class FontFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) {
        FontFactory.assetBasePath = assetBasePath;
    }

    public static Font create(FontManager fontManager, TextureManager textureManager, int textureWidth, int textureHeight, TextureOptions textureOptions, Typeface typeface, float size) {
        return new Font(typeface, size);
    }

    public static Font createStroke(FontManager fontManager, ITexture texture, Typeface typeface, float size, boolean antiAlias, int color, float strokeWidth, int strokeColor) {
        return new Font(typeface, size);
    }

    public static Font createFromAsset(FontManager fontManager, ITexture texture, AssetManager assetManager, String assetPath, float size, boolean antiAlias, int color) {
        return new Font(Typeface.createFromAsset(assetManager, assetBasePath + assetPath), size);
    }
}
