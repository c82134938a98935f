/*
 * Abstract base sprite for windows; subclasses must supply text centering, touch area
 * registration, showing and hiding of entities, and sliding between two x positions. The
 * constructor only hands position, size, texture region and vertex buffer manager to the AndEngine
 * Sprite.
 */
package com.selbebex.window;

import com.selbebex.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseWindowSprite extends Sprite
{
	//Objects
	protected ResourcesManager _resourcesManager = ResourcesManager.getInstance();
	/**
	 * Both fields are read from the ResourcesManager singleton when each window is constructed,
	 * apart from the vertex buffer manager passed to the constructor.
	 */
	protected VertexBufferObjectManager _vbom = ResourcesManager.getInstance().vbom;
	
	//Abstract Methods
	protected abstract void setTextToParentsCenter(final Text text, final Sprite parentSprite);
	protected abstract void registerTouchAreas();
	protected abstract void unregisterTouchAreas();
	protected abstract void showEntities();
	protected abstract void hideEntities();
	public abstract void slideInWindowsSprite(float fromX, float toX);
	public abstract void slideOutWindowsSprite(float fromX, float toX);
	
	protected BaseWindowSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
	}
}
