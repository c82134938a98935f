/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A tiled sprite that steps through its tiles with the given frame durations.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Keeps the elapsed time in milliseconds and, on each update, shows the tile whose running sum of
 * frame durations first passes that time; unlike AndEngine, which counts frames from
 * firstTileIndex to lastTileIndex, this ignores lastTileIndex and counts one frame per duration.
 */
public class AnimatedSprite extends TiledSprite {
    private long[] frameDurations;
    private int firstTileIndex;
    private boolean loop;
    private boolean animationRunning;
    private long animationMillis;
    private long totalMillis;

    public AnimatedSprite(float x, float y, float width, float height, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, width, height, tiledTextureRegion, vertexBufferObjectManager);
    }

    public void animate(long[] frameDurations, int firstTileIndex, int lastTileIndex, boolean loop) {
        this.frameDurations = frameDurations;
        this.firstTileIndex = firstTileIndex;
        this.loop = loop;
        animationMillis = 0;
        totalMillis = 0;
        for (long frameDuration : frameDurations) {
            totalMillis += frameDuration;
        }
        animationRunning = true;
        setCurrentTileIndex(firstTileIndex);
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        if (animationRunning) {
            animationMillis += Math.round(secondsElapsed * 1000);
            if (!loop && animationMillis >= totalMillis) {
                animationRunning = false;
                setCurrentTileIndex(firstTileIndex + frameDurations.length - 1);
                return;
            }
            long frameEnd = 0;
            final long millisInLoop = animationMillis % totalMillis;
            for (int frame = 0; frame < frameDurations.length; frame++) {
                frameEnd += frameDurations[frame];
                if (millisInLoop < frameEnd) {
                    setCurrentTileIndex(firstTileIndex + frame);
                    break;
                }
            }
        }
    }
}
