/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * An atlas that images are added to before build packs them; build fails when they do not fit.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    private final ArrayList<int[]> imageSizes = new ArrayList<int[]>();

    public BuildableBitmapTextureAtlas(TextureManager textureManager, int width, int height, BitmapTextureFormat format, TextureOptions textureOptions) {
        super(textureManager, width, height, textureOptions);
    }

    void addImage(int width, int height) {
        imageSizes.add(new int[] {width, height});
    }

    public BuildableBitmapTextureAtlas build(ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> builder) throws TextureAtlasBuilderException {
        builder.checkFits(getWidth(), getHeight(), imageSizes.toArray(new int[0][]));
        return this;
    }
}
