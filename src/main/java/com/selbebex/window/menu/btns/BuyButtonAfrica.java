/*
 * A purchase button built from a caller-sized region, with a half-scale price label. A down-touch
 * hands the product id to PurchaseManager. The button ignores further touches until the caller
 * re-enables it.
 */
package com.selbebex.window.menu.btns;

import com.selbebex.PurchaseManager;
import com.selbebex.manager.ResourcesManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

/**
 * Price button for the "com.selbebex.africa" product. The first down-touch starts the
 * purchase and disables the button until setEnabledAfrica is called.
 */
public class BuyButtonAfrica extends ButtonSprite {

	private Text textPrice;


	private boolean isClickedInAfricaButton;
	private boolean isEnabled = true;

	/**
	 * The sprite is placed 89 units above the given y; for example, y = 300 puts it at 211.
	 */
	public BuyButtonAfrica(float width, float height, float x, float y, ITextureRegion buyButton_region) {
		super(x, y-89, buyButton_region, ResourcesManager.getInstance().vbom);
		setWidth(width);
		setHeight(height);

		onCreateText();
		setTextToParentsCenter(textPrice, this);
	}

	/**
	 * Returns true for every event, even when disabled, so the touch is consumed here. On a
	 * down-touch the label turns white and then black in the same call, so it shows black until
	 * setEnabledAfrica runs.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (isEnabled) {
			if (pSceneTouchEvent.isActionDown()) {
				isClickedInAfricaButton = true;
				textPrice.setColor(Color.WHITE);
				PurchaseManager.getInstance().purchase("com.selbebex.africa");
				isEnabled = false;
				textPrice.setColor(Color.BLACK);
			}
			if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth()) {
				isClickedInAfricaButton = false;
			}
			if (pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight()) {
				isClickedInAfricaButton = false;
			}
		}
		return true;
	}

	/**
	 * The label goes back to white whatever value is passed, including false.
	 */
	public void setEnabledAfrica(boolean enabledAfrica) {
		this.isEnabled = enabledAfrica;
		textPrice.setColor(Color.WHITE);
	}

	private void onCreateText() {
		// A 15-character buffer holds the fixed price text. Updates are ignored because the label
		// never animates. The initial position is replaced by setTextToParentsCenter.
		textPrice = new Text(72f, 80f, ResourcesManager.getInstance().font,"$ 0.99" , 15, ResourcesManager.getInstance().vbom);
		textPrice.setScale(0.5f);
		textPrice.setColor(Color.WHITE);
		textPrice.setIgnoreUpdate(true);
		attachChild(textPrice);
	}

	private void setTextToParentsCenter(Text text, Sprite parentSprite) {
		// Offsets from the button's center. For a 160×80 button, the label sits at (40, 20).
		text.setPosition(this.getWidth() / 2 - 40, this.getHeight() / 2 - 20);
	}
}
