/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Reads an image's size from the assets (a missing image fails, as on a device) and adds it to an atlas.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String assetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) {
        BitmapTextureAtlasTextureRegionFactory.assetBasePath = assetBasePath;
    }

    public static ITextureRegion createFromAsset(BuildableBitmapTextureAtlas atlas, Context context, String assetPath) {
        return createTiledFromAsset(atlas, context, assetPath, 1, 1);
    }

    public static ITiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas atlas, Context context, String assetPath, int tileColumns, int tileRows) {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(assetBasePath + assetPath)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading the image " + assetBasePath + assetPath, e);
        }
        atlas.addImage(bounds.outWidth, bounds.outHeight);
        return new TiledTextureRegion(bounds.outWidth, bounds.outHeight, tileColumns, tileRows);
    }
}
