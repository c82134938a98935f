package com.selbebex;

import android.view.MotionEvent;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.AnimalSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

/** Plays the paid levels by touch, reading only where the game has put things. */
public class PaidPlay {
    public static final float[] AFRICA_BOARD = {446, 187}, FARM_BOARD = {703, 362}, BUY = {429, 376};

    /** From the main menu through Play to the level board, then onto the given level's board. */
    public static void openTree(Play play, float[] board) {
        play.tap(412, 271, 1.5);
        play.tap(board[0], board[1], 1.5);
    }

    /** Whether a child of the window drawn from the given texture (the shade, the Buy button) is shown. */
    public static boolean shows(Entity window, ITextureRegion region) {
        for (IEntity child : children(window, Sprite.class)) {
            if (((Sprite) child).getTextureRegion() == region && child.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Task 1: drags the current animal's part from its board onto its place (read from the sketch, the game
     * window's first child) until no board holds one.
     */
    public static void assemble(Play play, Entity window) throws Exception {
        IEntity sketch = children(window, Sprite.class).get(0);
        Map<?, ?> targets = (Map<?, ?>) Play.field(sketch, "_myAnimalSpritePositionsList");
        for (Sprite part = partOnBoard(window); part != null; part = partOnBoard(window)) {
            Object target = targets.get(ResourcesManager.getInstance().partsOfCurrentAnimal.indexOf(part.getTextureRegion()));
            play.touch(MotionEvent.ACTION_DOWN, part.getX() + part.getWidth() / 2, part.getY() + part.getHeight() / 2);
            play.run(0.05);
            float x = (Float) target.getClass().getMethod("getPartXPosition").invoke(target) + part.getWidth() / 2;
            float y = (Float) target.getClass().getMethod("getPartYPosition").invoke(target) + part.getHeight() / 2;
            play.touch(MotionEvent.ACTION_MOVE, x, y);
            play.run(0.1);
            play.touch(MotionEvent.ACTION_UP, x, y);
            play.run(3);
        }
    }

    /** Task 2: taps the board that carries the given name. */
    public static void name(Play play, Entity window, String name) {
        RectangularShape board = (RectangularShape) find(window, name).getParent();
        Entity nameBoard = (Entity) board.getParent();
        play.tap(nameBoard.getX() + board.getX() + board.getWidth() / 2, nameBoard.getY() + board.getY() + board.getHeight() / 2, 1);
    }

    /** Drags a sprite of a final screen by its centre so that its corner lands on the other's corner. */
    public static void dragOnto(Play play, RectangularShape sprite, RectangularShape onto) {
        play.drag(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2,
                onto.getX() + sprite.getWidth() / 2, onto.getY() + sprite.getHeight() / 2, 1.5);
    }

    public static void tapCentre(Play play, RectangularShape sprite, double secondsAfter) {
        play.tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2, secondsAfter);
    }

    /** The sound AnimalSounds last made. */
    public static Sound lastSound() {
        return (Sound) Play.field(AnimalSounds.class, "_sound");
    }

    /** The window's children of a type, or made inside a class (as the final screens' sprites are), in drawing order. */
    public static List<RectangularShape> children(Entity window, Class<?> type) {
        List<RectangularShape> found = new ArrayList<RectangularShape>();
        for (int i = 0; i < window.getChildCount(); i++) {
            IEntity child = window.getChildByIndex(i);
            if (type.isInstance(child) || child.getClass().getEnclosingClass() == type) {
                found.add((RectangularShape) child);
            }
        }
        return found;
    }

    public static Text find(IEntity root, String text) {
        if (root instanceof Text && ((Text) root).getText().toString().equals(text)) {
            return (Text) root;
        }
        for (int i = 0; i < ((Entity) root).getChildCount(); i++) {
            Text found = find(((Entity) root).getChildByIndex(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Sprite partOnBoard(Entity window) {
        for (IEntity child : children(window, Sprite.class)) {
            if (child.getX() >= 600 && child.getY() >= 0 && child.getY() < 520
                    && ResourcesManager.getInstance().partsOfCurrentAnimal.contains(((Sprite) child).getTextureRegion())) {
                return (Sprite) child;
            }
        }
        return null;
    }
}
