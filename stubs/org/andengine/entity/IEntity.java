/*
 * Stand-in for the AndEngine GLES2 engine (no registry serves it); nothing is drawn.
 * A node of the scene graph.
 */
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Declares only part of AndEngine's IEntity, whose real interface also attaches and detaches
 * children.
 */
public interface IEntity {
    IEntity getParent();

    boolean hasParent();

    float getX();

    float getY();

    void setX(float x);

    void setY(float y);

    void setPosition(float x, float y);

    void setRotation(float rotation);

    void setRotationCenter(float rotationCenterX, float rotationCenterY);

    void setScale(float scale);

    void setScaleCenter(float scaleCenterX, float scaleCenterY);

    float getAlpha();

    void setAlpha(float alpha);

    void setColor(Color color);

    boolean isVisible();

    void setVisible(boolean visible);

    void setCullingEnabled(boolean cullingEnabled);

    void setIgnoreUpdate(boolean ignoreUpdate);

    void registerEntityModifier(IEntityModifier entityModifier);

    void clearEntityModifiers();

    float[] convertSceneToLocalCoordinates(float sceneX, float sceneY);
}
