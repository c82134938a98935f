/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Places images largest first, each into the free rectangle it fits, splitting what is left (the black pawn way), with spacing between them.
 */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {
    private final int spacing;

    public BlackPawnTextureAtlasBuilder(int borderSpacing, int sourceSpacing, int sourcePadding) {
        spacing = sourceSpacing + 2 * sourcePadding;
    }

    @Override
    public void checkFits(int atlasWidth, int atlasHeight, int[][] sizes) throws TextureAtlasBuilderException {
        final int[][] sorted = sizes.clone();
        Arrays.sort(sorted, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return Integer.compare(b[0] * b[1], a[0] * a[1]);
            }
        });
        final ArrayList<int[]> free = new ArrayList<int[]>();
        free.add(new int[] {0, 0, atlasWidth + spacing, atlasHeight + spacing});
        for (int[] size : sorted) {
            final int width = size[0] + spacing;
            final int height = size[1] + spacing;
            int[] place = null;
            for (int[] rect : free) {
                if (width <= rect[2] && height <= rect[3]) {
                    place = rect;
                    break;
                }
            }
            if (place == null) {
                throw new TextureAtlasBuilderException("An image of " + size[0] + "x" + size[1] + " does not fit into the atlas.");
            }
            free.remove(place);
            free.add(new int[] {place[0] + width, place[1], place[2] - width, height});
            free.add(new int[] {place[0], place[1] + height, place[2], place[3] - height});
        }
    }
}
