package com.selbebex;

import android.view.MotionEvent;

import com.selbebex.manager.ResourcesManager;
import com.selbebex.window.gamelawn.AtLawnGameWindowSprite;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;

/**
 * Plays the lawn level by touches. It reads the game's state only to know where the right answer
 * lies: which board holds the right part, where its target is, which name and house are right.
 */
class LawnPlay {
    static final String[] TREE_ANIMALS = {"bee", "frog", "turtle", "fish", "squirrle", "bird", "duck"};
    final Play play;

    LawnPlay(Play play) {
        this.play = play;
    }

    /** Menu, Play, the lawn board: the lawn tree. */
    void openTree() {
        play.run(1);
        play.tap(412, 271, 1.5);
        play.tap(140, 290, 1.5);
    }

    TiledSprite treeAnimal(int type) {
        return (TiledSprite) Play.field(play.windowInView(), TREE_ANIMALS[type]);
    }

    /** Taps an animal on the tree and waits for the boards and the fly-in. */
    void pickAnimal(int type) {
        TiledSprite animal = treeAnimal(type);
        play.tap(animal.getX() + 62, animal.getY() + 64, 4);
    }

    AtLawnGameWindowSprite window() {
        return play.window(AtLawnGameWindowSprite.class);
    }

    Object firstTask() {
        return Play.field(window(), "_firstTaskLawn");
    }

    boolean firstTaskEnded() {
        return (Boolean) Play.field(firstTask(), "isEndOfFirstTask");
    }

    int rightSlot() {
        return (Integer) Play.field(firstTask(), "currentButtonSpriteIndex");
    }

    /** The part on board 0, 1 or 2 (top to bottom). */
    Sprite part(int slot) {
        return (Sprite) Play.field(firstTask(), slot == 0 ? "defaultAnimalPart" : "defaultAnimalPart" + (slot + 1));
    }

    @SuppressWarnings("unchecked")
    int currentPartNumber() {
        Object sketch = Play.field(firstTask(), "unConstructedAnimalSprite");
        return ((ArrayList<Integer>) Play.field(firstTask(), "currentAnimalPartSequence")).get((Integer) Play.field(sketch, "_curXmlPartNumber"));
    }

    /** Where part n goes on the sketch (top-left, from parts.xml). */
    float[] target(int n) {
        Object sketch = Play.field(firstTask(), "unConstructedAnimalSprite");
        Object position = ((java.util.Map<?, ?>) Play.field(sketch, "_myAnimalSpritePositionsList")).get(n);
        return new float[] {(Float) Play.field(position, "partX"), (Float) Play.field(position, "partY")};
    }

    /** Presses a part, drags it so its top-left lands dx px right of the current target, lets go. */
    void drop(int slot, float dx) {
        Sprite part = part(slot);
        float[] target = target(currentPartNumber());
        float fromX = part.getX() + part.getWidth() / 2, fromY = part.getY() + part.getHeight() / 2;
        play.touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        play.run(0.05);
        // Held, the part takes its placed size and follows the finger by its centre.
        float toX = target[0] + dx + part.getWidth() / 2, toY = target[1] + part.getHeight() / 2;
        for (int step = 1; step <= 5; step++) {
            play.touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5, fromY + (toY - fromY) * step / 5);
            play.run(0.05);
        }
        play.touch(MotionEvent.ACTION_UP, toX, toY);
        play.run(0.5);
    }

    /** Places the right part of every round until the first task ends, then waits for the name boards. */
    void finishFirstTask() {
        while (!firstTaskEnded()) {
            drop(rightSlot(), 0);
            play.run(2);
        }
        play.run(1);
    }

    /** The four name boards of the second task, in their frame. */
    List<Sprite> nameBoards() {
        List<Sprite> boards = new ArrayList<Sprite>();
        for (int i = 0; i < window().getChildCount(); i++) {
            Entity child = (Entity) window().getChildByIndex(i);
            if (child.getChildCount() > 4 && child.getChildByIndex(1) instanceof org.andengine.entity.sprite.ButtonSprite) {
                for (int b = 1; b <= 4; b++) {
                    boards.add((Sprite) child.getChildByIndex(b));
                }
            }
        }
        return boards;
    }

    Sprite nameBoard(String name, boolean right) {
        for (Sprite board : nameBoards()) {
            if (Play.texts(board).get(0).equals(name) == right) {
                return board;
            }
        }
        return null;
    }

    void tapInside(IEntity entity, float width, float height, double secondsAfter) {
        float x = width / 2, y = height / 2;
        for (IEntity e = entity; e != null; e = e.getParent()) {
            x += e.getX();
            y += e.getY();
        }
        play.tap(x, y, secondsAfter);
    }

    /** The third task's right house (its own) or a wrong one. */
    Sprite house(boolean right) {
        Entity background = (Entity) window().getChildByIndex(window().getChildCount() - 1);
        for (int i = 1; i <= 3; i++) {
            Sprite house = (Sprite) background.getChildByIndex(i);
            if ((house.getTextureRegion() == ResourcesManager.getInstance().animalHouses.get(0)) == right) {
                return house;
            }
        }
        return null;
    }
}
