/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * Keeps position, rotation, scale, colour and visibility, its children in z-order, and its modifiers and update handlers, which run on each update unless the update is ignored.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
    private Entity parent;
    private final ArrayList<Entity> children = new ArrayList<Entity>();
    private final ArrayList<IEntityModifier> entityModifiers = new ArrayList<IEntityModifier>();
    private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
    private float x, y;
    private float rotation, rotationCenterX, rotationCenterY;
    private float scaleX = 1, scaleY = 1, scaleCenterX, scaleCenterY;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private boolean visible = true;
    private boolean ignoreUpdate;
    private int zIndex;

    public Entity() {
    }

    public Entity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void attachChild(IEntity child) {
        // This stub casts the child to Entity, so attaching any other implementation of IEntity
        // throws ClassCastException, unlike AndEngine, which accepts any IEntity as a child.
        final Entity entity = (Entity) child;
        if (entity.parent != null) {
            throw new IllegalStateException("The entity already has a parent.");
        }
        entity.parent = this;
        children.add(entity);
    }

    public void detachChildren() {
        for (Entity child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public boolean detachSelf() {
        if (parent == null) {
            return false;
        }
        parent.children.remove(this);
        parent = null;
        return true;
    }

    public void dispose() {
    }

    public int getChildCount() {
        return children.size();
    }

    public IEntity getChildByIndex(int index) {
        return children.get(index);
    }

    public IEntity getFirstChild() {
        return children.isEmpty() ? null : children.get(0);
    }

    @Override
    public IEntity getParent() {
        return parent;
    }

    @Override
    public boolean hasParent() {
        return parent != null;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    /** Orders the children by z-index; children with the same z-index keep their order. */
    public void sortChildren() {
        Collections.sort(children, new Comparator<Entity>() {
            @Override
            public int compare(Entity a, Entity b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    @Override
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getRotation() {
        return rotation;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setRotationCenter(float rotationCenterX, float rotationCenterY) {
        this.rotationCenterX = rotationCenterX;
        this.rotationCenterY = rotationCenterY;
    }

    public float getScaleX() {
        return scaleX;
    }

    @Override
    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    @Override
    public void setScaleCenter(float scaleCenterX, float scaleCenterY) {
        this.scaleCenterX = scaleCenterX;
        this.scaleCenterY = scaleCenterY;
    }

    public float getScaleCenterX() {
        return scaleCenterX;
    }

    public float getScaleCenterY() {
        return scaleCenterY;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** Takes the colour's alpha too. */
    @Override
    public void setColor(Color color) {
        setColor(color.red, color.green, color.blue);
        alpha = color.alpha;
    }

    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Only spares drawing off the camera, and nothing is drawn here. */
    @Override
    public void setCullingEnabled(boolean cullingEnabled) {
    }

    @Override
    public void setIgnoreUpdate(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }

    @Override
    public void registerEntityModifier(IEntityModifier entityModifier) {
        entityModifiers.add(entityModifier);
    }

    @Override
    public void clearEntityModifiers() {
        entityModifiers.clear();
    }

    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        updateHandlers.add(updateHandler);
    }

    public boolean unregisterUpdateHandler(IUpdateHandler updateHandler) {
        return updateHandlers.remove(updateHandler);
    }

    public void clearUpdateHandlers() {
        updateHandlers.clear();
    }

    /** Runs this entity's update unless it is ignored, which also stops its modifiers, handlers and children. */
    public void onUpdate(float secondsElapsed) {
        if (!ignoreUpdate) {
            onManagedUpdate(secondsElapsed);
        }
    }

    protected void onManagedUpdate(float secondsElapsed) {
        for (IEntityModifier entityModifier : new ArrayList<IEntityModifier>(entityModifiers)) {
            if (entityModifiers.contains(entityModifier)) {
                entityModifier.onUpdate(secondsElapsed, this);
                if (entityModifier.isFinished() && entityModifier.isAutoUnregisterWhenFinished()) {
                    entityModifiers.remove(entityModifier);
                }
            }
        }
        for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(updateHandlers)) {
            if (updateHandlers.contains(updateHandler)) {
                updateHandler.onUpdate(secondsElapsed);
            }
        }
        for (Entity child : new ArrayList<Entity>(children)) {
            if (child.parent == this) {
                child.onUpdate(secondsElapsed);
            }
        }
    }

    /**
     * A point of the scene in this entity's own pixels: the parents' transformations and then this
     * one's (translation, rotation about its rotation centre, scale about its scale centre) undone.
     */
    @Override
    public float[] convertSceneToLocalCoordinates(float sceneX, float sceneY) {
        // This stub returns a new array on each call (the parent's new array when there is a
        // parent), unlike AndEngine, which writes the result into one shared array that the next
        // call overwrites.
        final float[] point = parent == null ? new float[] {sceneX, sceneY} : parent.convertSceneToLocalCoordinates(sceneX, sceneY);
        float px = point[0] - x;
        float py = point[1] - y;
        if (rotation != 0) {
            final double radians = Math.toRadians(-rotation);
            final float cos = (float) Math.cos(radians);
            final float sin = (float) Math.sin(radians);
            final float dx = px - rotationCenterX;
            final float dy = py - rotationCenterY;
            px = rotationCenterX + dx * cos - dy * sin;
            py = rotationCenterY + dx * sin + dy * cos;
        }
        point[0] = scaleCenterX + (px - scaleCenterX) / scaleX;
        point[1] = scaleCenterY + (py - scaleCenterY) / scaleY;
        return point;
    }
}
