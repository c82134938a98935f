/*
 * Creates the seven tappable note sprites of the final Africa screen, plus a hidden message sprite
 * carrying localized text. A press enlarges a note. A release after that press plays the sound at
 * the note's index plus AFRICA_ANIMALS_START_NUMBER, and offset index 12 also fades the message
 * in, holds it and fades it out. The message is attached to the final screen in the constructor.
 * The notes are attached by that screen and respond only after registerNotesClickRegion adds them
 * to the scene.
 */
package com.selbebex.window.gameafrica.finalw;

import com.selbebex.R;
import com.selbebex.manager.ResourcesManager;
import com.selbebex.manager.resources.sounds.AnimalSounds;
import com.selbebex.scene.main.MainScene;
import com.selbebex.window.animalstree.AnimalsTreeInAfricaPreGameSprite;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class MediumNotes {

    private ResourcesManager _resourceManager;
    private MainScene _mainScene;

    private FinalGameScreenSpriteAfrica _finalGameScreenSpriteAfrica;

    private Sprite msg;

    private ArrayList<Sprite> _notessList;

    /**
     * One flag shared by all notes, so a release plays a sound only if a press was seen first and
     * not cancelled by leaving the bounds.
     */
    private boolean _isClickedNote;


    public MediumNotes(ResourcesManager resourceManager, MainScene mainScene, ArrayList<Sprite> notesList, FinalGameScreenSpriteAfrica finalGameScreenSpriteAfrica){
        _resourceManager = resourceManager;
        _mainScene = mainScene;
        _notessList = notesList;
        _finalGameScreenSpriteAfrica = finalGameScreenSpriteAfrica;
        onCreateGiraffeMessage();
    }

    protected void onCreateMediumNoteSprites(final FinalGameScreenSpriteAfrica.ActiveAnimalsPositions activeAnimalsPositions, final int i) {
        // add(i, ...) inserts at position i; the caller passes i in order 0..6, so list index
        // matches note index.
        _notessList.add(i, new Sprite(activeAnimalsPositions.getAnimalXPosition(), activeAnimalsPositions.getAnimalYPosition(),
                _resourceManager.mediumNotes_list_region.get(i), _resourceManager.vbom){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()){
                    _isClickedNote = true;
                    setScale(1.1f);
                } else if (pSceneTouchEvent.isActionUp()){
                    if(_isClickedNote) {
                        _isClickedNote = false;
                        setScale(1);
                        AnimalSounds.playSound(i + AnimalsTreeInAfricaPreGameSprite.AFRICA_ANIMALS_START_NUMBER);
                        checkForGiraffeMsg(i + AnimalsTreeInAfricaPreGameSprite.AFRICA_ANIMALS_START_NUMBER);
                    }
                }
                // Moving outside the note's local bounds cancels the press and restores scale 1,
                // so a later release plays nothing.
                if(pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidth()) {
                    _isClickedNote = false;
                    setScale(1);
                }

                if(pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeight()) {
                    _isClickedNote = false;
                    setScale(1);
                }
                // Returns true for every event, so a touch on a note is never passed on to other
                // areas.
                return true;
            }
        });
    }

    private void onCreateGiraffeMessage() {
        // Draw order is set through z-index 4. The text uses a 40-character buffer for the
        // localized string.
        msg = new Sprite(129, 260, _resourceManager.giraffeMessage_region, _resourceManager.vbom);
        msg.setZIndex(4);
        _finalGameScreenSpriteAfrica.sortChildren();
        Text text = new Text(0, 0, _resourceManager.font, _resourceManager.activity.getResources().getString(R.string.giraffe_sounds_message), 40, _resourceManager.vbom);
        text.setColor(Color.BLACK);
        msg.attachChild(text);
        setTextToParentsCenter(text, msg);
        setSizeOfTheText(text, msg);
        // Child alpha is independent of the parent, so both the message and its text must be
        // zeroed to hide it.
        msg.setAlpha(0);
        msg.getFirstChild().setAlpha(0);
        _finalGameScreenSpriteAfrica.attachChild(msg);
    }

    private void checkForGiraffeMsg(int index) {
        // The alpha == 0 check keeps repeated taps from restarting the 4-second sequence (1 s in,
        // 2 s hold, 1 s out) while it is visible.
        if(index == 12 && msg.getAlpha() == 0) {
            msg.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(1, 0,1),
                    new AlphaModifier(2, 1, 1), new AlphaModifier(1, 1, 0)){
                @Override
                protected void onModifierStarted(IEntity pItem) {
                    setAutoUnregisterWhenFinished(true);
                    super.onModifierStarted(pItem);
                }
            });

            // Identical sequence on the text child, so the text fades in step with its background.
            msg.getFirstChild().registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(1, 0,1),
                    new AlphaModifier(2, 1, 1), new AlphaModifier(1, 1, 0)){
                @Override
                protected void onModifierStarted(IEntity pItem) {
                    setAutoUnregisterWhenFinished(true);
                    super.onModifierStarted(pItem);
                }
            });
        }
    }

    protected void registerNotesClickRegion() {
        for(Sprite eachNote : _notessList) {
            // Scale center is set at registration, after the final screen has resized the notes,
            // so setScale(1.1f) grows each note around its middle.
            eachNote.setScaleCenter(eachNote.getWidth() / 2, eachNote.getHeight() / 2);
            _mainScene.registerTouchArea(eachNote);
        }
    }

    protected void setTextToParentsCenter(Text textChield, Sprite parentSprite) {
        // Subtracts the text's scale center, which defaults to its middle, from the parent's
        // middle to center the text.
        textChield.setPosition(parentSprite.getWidth() / 2 - textChield.getScaleCenterX(), parentSprite.getHeight() / 2 - textChield.getScaleCenterY());
    }

    public void hideGiraffeMsg(){

        // Running fades are cleared first so they cannot overwrite the alpha reset below.
        msg.clearEntityModifiers();
        msg.getFirstChild().clearEntityModifiers();

        msg.setAlpha(0);
        msg.getFirstChild().setAlpha(0);
    }

    // set correct text size
    private void setSizeOfTheText(Text textChield, Sprite parentSprite) {
        // Steps the scale down from 0.34 until the scaled width fits within two-thirds of the
        // message width; 0.21 is used even if still too wide. For example, with a 300-wide message
        // (limit 200) and 700-wide text: 238, then 210, then 189 fits at 0.27.
        textChield.setScale(0.34f);
        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5f) {
            textChield.setScale(0.30f);
        }
        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5f) {
            textChield.setScale(0.27f);
        }
        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5f) {
            textChield.setScale(0.24f);
        }
        if (textChield.getWidthScaled() > parentSprite.getWidth() / 1.5f) {
            textChield.setScale(0.21f);
        }
    }

    /**
     * Reloads the string for the current locale, then re-fits and re-centers it, because a new
     * string changes the text width.
     */
    public void setTextToLocale() {
        ((Text)msg.getFirstChild()).setText(_resourceManager.activity.getResources().getString(R.string.giraffe_sounds_message));
        setSizeOfTheText((Text)msg.getFirstChild(), msg);
        setTextToParentsCenter((Text)msg.getFirstChild(), msg);
        msg.setAlpha(0);
        msg.getFirstChild().setAlpha(0);
    }
}
