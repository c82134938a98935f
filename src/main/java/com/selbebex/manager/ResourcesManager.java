/*
 * Holds one shared instance that loads and releases the textures, fonts and sounds each screen of
 * the game draws from, and exposes the results as public fields that other classes read directly.
 * prepareManager must run first: it stores the engine, activity, camera, buffer manager and device
 * type, and derives the atlas size and the list of 21 animal names used by the loaders below. Each
 * public load method points the region factory at a device-specific asset folder, places images
 * into one or more buildable atlases, then builds and loads those atlases, and a matching unload
 * method releases them. The region factory's asset base path is static, global state, so every
 * region is resolved against whichever path was set last. A build failure is only logged, and any
 * atlas later in the same try block is then neither built nor loaded.
 */
package com.selbebex.manager;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.language.LanguagesData;
import com.selbebex.manager.resources.AnimalHousesResourceLoader;
import com.selbebex.manager.resources.AnimalPartsResourceLoader;
import com.selbebex.manager.resources.sounds.AnimalSounds;
import com.selbebex.manager.resources.sounds.Sounds;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * prepareManager writes into the eagerly created instance returned by getInstance, so the instance
 * methods must be called on that same object; a separately constructed one would have a null
 * activity and fail on its first load.
 */
public class ResourcesManager
{
	
	// ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------
	
	private static final ResourcesManager INSTANCE = new ResourcesManager();
	
	/**
	 * Set by prepareManager and spliced into every asset path as gfx/<deviceType>/...; the value
	 * "handset" also selects the smaller atlas size.
	 */
	public String deviceType;
	/**
	 * Side length in pixels of most atlases: 1800 for "handset", 3600 otherwise. One 3600 by 3600
	 * RGBA_8888 atlas needs 3600*3600*4 = 51,840,000 bytes, four times the 12,960,000 of an 1800
	 * one, and RGBA_4444 halves either figure.
	 */
	private int atlasResolution;
	/**
	 * 21 names in three runs of seven: indices 0-6 feed the lawn tree, 7-13 the africa tree and
	 * 14-20 the farm tree in loadTreeScreenGraphics, so reordering the array changes which image
	 * each tree slot shows.
	 */
	public String[] animalsNames;

	/**
	 * engine, activity, camera and vbom are filled only by prepareManager; until it runs they are
	 * null and any load method fails as soon as it touches activity.
	 */
	public Engine engine;
	public GameActivity activity;
	public Camera camera;
	public VertexBufferObjectManager vbom;
	public DisplayMetrics metrics;

	/**
	 * Both loaders are created afresh inside loadGameScreenGraphics; the house loader only on the
	 * lawn branch, so for other sprite types this field keeps whatever an earlier lawn load left,
	 * or null.
	 */
	public AnimalPartsResourceLoader animalResLoader;
	public AnimalHousesResourceLoader animalHousesResLoader;

    /**
     * font comes from loadMenuFonts (an asset TTF), normalFont and boldFont from
     * loadPreferencesFonts; each call replaces the field with a newly created and loaded font.
     */
    public Font font, normalFont, boldFont;
    
    // ---------------------------------------------
    // TEXTURES & TEXTURE REGIONS
    // ---------------------------------------------
    
    private BuildableBitmapTextureAtlas menuTextureAtlas;
    private BuildableBitmapTextureAtlas menuTextureAtlas2;
    private BuildableBitmapTextureAtlas menuTextureAtlas3;

    private BuildableBitmapTextureAtlas locationTextureAtlas;
    private BuildableBitmapTextureAtlas locationTextureAtlas2;

	/**
	 * Per biome, one atlas holds the background and the next holds the seven tiled animal images:
	 * 1 lawn background, owl and buy button, 2 lawn animals, 3 africa background, 4 africa
	 * animals, 5 farm background, 6 farm animals.
	 */
	private BuildableBitmapTextureAtlas treeTextureAtlas;
	private BuildableBitmapTextureAtlas treeTextureAtlas2;
	private BuildableBitmapTextureAtlas treeTextureAtlas3;
	private BuildableBitmapTextureAtlas treeTextureAtlas4;
	private BuildableBitmapTextureAtlas treeTextureAtlas5;
	private BuildableBitmapTextureAtlas treeTextureAtlas6;
	
	/**
	 * There is no gameTextureAtlas2. The first holds backgrounds and boards, the third to fifth
	 * animal parts, and the sixth the lawn houses and the task-three images.
	 */
	private BuildableBitmapTextureAtlas gameTextureAtlas;
	private BuildableBitmapTextureAtlas gameTextureAtlas3;
	private BuildableBitmapTextureAtlas gameTextureAtlas4;
	private BuildableBitmapTextureAtlas gameTextureAtlas5;
	private BuildableBitmapTextureAtlas gameTextureAtlas6;
	
	/**
	 * Seven atlases for the end-of-round screens, all filled in one call to
	 * loadGameFinalSceneResources and released together by unloadGameFinalTextures.
	 */
	private BuildableBitmapTextureAtlas gameFinalTextureAtlas;
	private BuildableBitmapTextureAtlas gameFinalTextureAtlas2;
	private BuildableBitmapTextureAtlas gameFinalTextureAtlas3;
	private BuildableBitmapTextureAtlas gameFinalTextureAtlas4;
	private BuildableBitmapTextureAtlas gameFinalTextureAtlas5;
	private BuildableBitmapTextureAtlas gameFinalTextureAtlas6;
	private BuildableBitmapTextureAtlas gameFinalTextureAtlas7;
	
	// LANGUAGES RELATED
	public LanguagesData _languagesData;
	/**
	 * Flag regions indexed by language number, filled in loadPreferencesGraphics; null before its
	 * first call.
	 */
	public ArrayList<ITextureRegion> _FlagsArrayList;
	
	// Preferences screen
	private BuildableBitmapTextureAtlas preferencesTextureAtlas;
	private BuildableBitmapTextureAtlas preferencesTextureAtlas2;
    public ITextureRegion preferencesBackground_region;
    public ITextureRegion resetPreferences_region;
    public ITextureRegion soundsPreferences_on_region;
    public ITextureRegion soundsPreferences_off_region;
    public ITextureRegion settings_list_selector_region;
    public ITextureRegion scroll_line_region;
    
    
    public ITextureRegion mainMenuBackground_region;
    public ITextureRegion splashScreenBackground_region;
    public ITextureRegion shadowBackground_region;
    public ITextureRegion flower1_region;
    public ITextureRegion flower2_region;
    public ITextureRegion flower3_region;
    public ITextureRegion flower4_region;
    public ITextureRegion flower5_region;
    public ITextureRegion gearbig_region;
    public ITextureRegion gearsmall_region;    
    public ITextureRegion butterfly1_region;
    public ITextureRegion butterfly2_region;
    public ITextureRegion butterfly3_region;
    public ITextureRegion clouds1_region;
    public ITextureRegion clouds2_region;
    public ITextureRegion sun_region;
	
    /**
     * Tiled 2 by 1: each source image holds two frames side by side, so each of these regions has
     * two tiles.
     */
    public ITiledTextureRegion lionPlayButton_region;
    public ITiledTextureRegion stonesPerferencesButton_region;
    
    
    
    /* **************************************************************************************************
     * Location resources
     *******************************************************************************/
    
    private BuildableBitmapTextureAtlas nextScreenBgrLocation_region;
    public ITextureRegion locationBackground_region;
    public ITextureRegion secondTree_region;
    public ITextureRegion acorn1_region;
    public ITextureRegion acorn2_region;
    /**
     * Each tree list holds seven tiled regions in the order of its slice of animalsNames, so index
     * 0 of the africa list is animalsNames[7].
     */
    public ArrayList<ITiledTextureRegion> animal_lawn_tree_region;
    public ArrayList<ITiledTextureRegion> animal_farm_tree_region;
    public ArrayList<ITiledTextureRegion> animal_africa_tree_region;
    public ITextureRegion applecentered_region;
    public ITextureRegion appleright_region;
    public ITextureRegion applerotated_region;
    public ITiledTextureRegion squirrelAnim_region;
    public ITiledTextureRegion boardButton_region;
    public ITextureRegion bee1_region;
    public ITextureRegion bee2_region;    
    public ITextureRegion owlHead_region;
    public ITextureRegion owlBody_region;
    public ITextureRegion chain_region;
    
    public ITextureRegion treeBackground_lawn_region;
    public ITextureRegion treeBackground_farm_region;
    public ITextureRegion treeBackground_africa_region;
    public ITextureRegion treeOwlHead_region;
    public ITextureRegion treeOwlBody_region;
    public ITextureRegion buybutton_region;
    
    /* **************************************************************************************************
     * Farm game resources
     *******************************************************************************/
        
    public ITextureRegion righttree_region;    
    public ITextureRegion lefttree_region;
    
    /**
     * Seven entries; list index k comes from the file numbered k+1, and the stumps share
     * gameFinalTextureAtlas2 with the lawn houses.
     */
    public ArrayList<ITextureRegion> stumpColored_list_region;
    
    
    /**
     * Each of these three lists holds seven regions, index k loaded from the file numbered k+1;
     * they are rebuilt on every final-scene load.
     */
    public ArrayList<ITextureRegion> hardNotes_list_region;
    public ArrayList<ITextureRegion> animalsWithKids_list_region;
    public ArrayList<ITextureRegion> mediumNotes_list_region;

    
    public ITextureRegion giraffeMessage_region;
    
    public ITextureRegion finalGameBackground_lawn_region;   
    public ITextureRegion finalGameBackground_lawn_Colored_region; 
    public ITextureRegion finalGameBackground_africa_region;
    public ITextureRegion finalGameBackground_africa_Colored_region;
    public ITextureRegion finalGameBackground_farm_region;
    
    
    public ITextureRegion animalNameBoard2_region;
    /**
     * Not assigned in this class; unloadGameTextures empties it only when the round is 1.
     */
    public ArrayList<ITextureRegion> animalHouses;    
    
	/**
	 * Seven lawn house images in the order bee, frog, turtle, fish, squirrel, bird, duck, the same
	 * order as animalsNames 0 to 6, so index k pairs with animalsNames[k].
	 */
	public ArrayList<ITextureRegion>  activeAnimalListForFinalGameScreen;

    /*****************************************************************************************************/
    
    public ITiledTextureRegion eyesAnim_region;
    
    /**
     * Not assigned in this class; unloadGameTextures clears both, so they must be non-null by the
     * time it runs.
     */
    public ArrayList<ITextureRegion> partsOfCurrentAnimal;
	public ArrayList<ITextureRegion> partsOfanotherAnimal;
    
    public ITextureRegion thirdTaskBackground_region;
    public ITextureRegion questionCloud_region;
    
    
    public ITextureRegion animalNameBoard_region, animalPartsBoard_region;
    
    /**************************************************************************************************
     * General graphics
     */
    public ITextureRegion nextScreenBgrAnimalsGame_region;
    public ITextureRegion gameBackground_region;    
    public ITextureRegion nextScreenBgrMenu_region;
    public ITextureRegion boardSelectNameBlue_region;
    public ITextureRegion boardSelectNameOrange_region;
    public ITextureRegion boardSelectNameTopBg_region;
    public ITextureRegion flowerred_region;
    public ITextureRegion floweryellow_region;
    public ITextureRegion flowerblue_region;
    
    
    public ITextureRegion unlockBoard_region;
    public ITextureRegion unconstructedAnimal_region;
    public ITextureRegion farmhouse_region;
    public ITextureRegion farmtree_region;
    public ITextureRegion middletree_region;
    public ITextureRegion lawnstem_region;
    public ITextureRegion stem1_region;
    public ITextureRegion stem2_region;
    public ITextureRegion stem3_region;
    public ITextureRegion stem4_region;
    public ITextureRegion stem5_region;
    public ITextureRegion lawntree_region;
    
    
    // ---------------------------------------------
    // METHODS
    // ---------------------------------------------
    
	public void loadPreferencesResources()
	{
		// Both steps use activity, so prepareManager must have run; the fonts made here are
		// separate from the menu font.
		loadPreferencesGraphics();
		loadPreferencesFonts();
	}

    public void loadMenuResources()
    {        
        // Graphics, then fonts, then sounds; audio setup is handed to the static Sounds and
        // AnimalSounds classes and nothing here holds the resulting sounds.
        loadMenuGraphics();
        loadMenuFonts();
        loadMenuAudio();
    }    
    
    public void loadLocationResources()
    {
    	// Reuses loadMenuFonts, which builds a new font texture and replaces the font field rather
    	// than reusing the menu's font.
    	loadLocationResourcesGraphics();
    	loadMenuFonts();
    }
    public void loadTreeResources() {
    	// Needs animalsNames, so prepareManager must have run; unloadTreeTextures releases all six
    	// atlases it loads.
    	loadTreeScreenGraphics();
    }    

    public void loadGameResources(int spriteType, int animalType) 
    {
        // spriteType 1 is lawn, 2 africa and any other value farm; animalType is passed on to the
        // part and house loaders.
        loadGameScreenGraphics(spriteType, animalType);
    }
    
    public void loadFinalGameScreenResources(int raund) {
    	// Every biome's final-screen images are loaded at once, whichever round is being played.
    	loadGameFinalSceneResources(raund);
    }
    
    public void loadMenuAudio()
    {
    	Sounds.onCreateSounds();
    	AnimalSounds.onCreateAnimalsSoundsFromXML();
    }
    
	private void loadPreferencesFonts()
	{
		// A 512 by 512 texture with the platform's default typeface at size 50; load registers the
		// font's texture with the texture manager so its glyphs can be drawn.
		normalFont = FontFactory.create(this.activity.getFontManager(), this.activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 50);
		normalFont.load();
		// The stroke font needs its own texture, created here, and draws white glyphs with a white
		// 2-pixel outline, so the outline thickens the glyphs rather than contrasting with them.
		ITexture boldFontTexture = new BitmapTextureAtlas(this.activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		boldFont = FontFactory.createStroke(this.activity.getFontManager(), boldFontTexture, Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD), 50, true, Color.WHITE, 2, Color.WHITE);
		boldFont.load();
	}

    private void loadMenuFonts()
    {
        // FontFactory's asset base path is static like the region factory's, so the TTF name below
        // resolves to fonts/v_CCTimSaleLower.ttf in the app assets.
        FontFactory.setAssetBasePath("fonts/");

        ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        font = FontFactory.createFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "v_CCTimSaleLower.ttf", 50, true, Color.WHITE);
        font.load();
    }
	
	private void loadPreferencesGraphics()
	{
	    // Both preferences atlases are RGBA_8888 with plain BILINEAR filtering, unlike most other
	    // atlases here, which use the premultiplied-alpha option.
	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/preferences/");        
	    preferencesTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);        
	    preferencesBackground_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(preferencesTextureAtlas, activity, "settings-bg@2x.png");
	    
		// A new LanguagesData is built on every call, and the flag loop reads its list straight
		// away.
		_languagesData = new LanguagesData();
		
		_FlagsArrayList = new ArrayList<ITextureRegion>();
		// The languages table must hold the numbers 0 to 21; a missing one gives null here and a
		// NullPointerException, and extra entries are ignored. Flag i is stored at position
		// i, so indices here match the language numbers. The background and all 22 flags must fit in
		// one atlas, otherwise build throws.
		for(int i = 0; i < 22; i++)
		{
			ITextureRegion FlagReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(preferencesTextureAtlas, activity, "Flags/" + _languagesData.getLanguagesList().get(i).getFlagName() + "-flag@2x.png");	
			_FlagsArrayList.add(i, FlagReg);
		 }
		
	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/preferences/");        
	    preferencesTextureAtlas2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);        
	    resetPreferences_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(preferencesTextureAtlas2, activity, "settings-restart@2x.png");
	    soundsPreferences_on_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(preferencesTextureAtlas2, activity, "settings-sounds@2x.png");
	    soundsPreferences_off_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(preferencesTextureAtlas2, activity, "settings-sounds-disabled@2x.png");
	    
	    settings_list_selector_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(preferencesTextureAtlas2, activity, "settings_list_selector@2x.png");
	    scroll_line_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(preferencesTextureAtlas2, activity, "scroll_line@2x.png");
	    
	    try {
			// BlackPawnTextureAtlasBuilder(0, 1, 0) means no border around the atlas, one pixel
			// between packed sources and no padding inside each; the gap helps keep bilinear
			// sampling at region edges from picking up a neighbouring image. Regions only get
			// their positions when build places them, so build must come before load and before
			// any drawing.
			preferencesTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			preferencesTextureAtlas.load();
			
			preferencesTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			preferencesTextureAtlas2.load();			
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	
    private void loadMenuGraphics()
    {
        // All the @2x menu images go into one square atlas of atlasResolution; if their packed
        // size exceeds it, build throws and the second and third atlases are skipped as well.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/menu/");        
        menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mainMenuBackground_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/home-screen-background-ipad@2x.png");   
        splashScreenBackground_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/splash-screen-1@2x.png");          
        shadowBackground_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/shadow-bg@2x.png");
        
        flower1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/flower-1@2x.png");
        flower2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/flower-2@2x.png");
        flower3_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/flower-3@2x.png");
        flower4_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/flower-4@2x.png");
        flower5_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/flower-5@2x.png");
        
        gearbig_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/gear-big@2x.png");
        gearsmall_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/gear-small@2x.png");
        
        butterfly1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/butterfly-1@2x.png");
        butterfly2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/butterfly-2@2x.png");
        butterfly3_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/butterfly-3@2x.png");
        
        clouds1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/clouds-1@2x.png");
        clouds2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/clouds-2@2x.png");
        
        sun_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "firstscreen/sun@2x.png");
        
        
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/menu/");        
        menuTextureAtlas2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
        lionPlayButton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas2, activity, "firstscreen/lion-play.png", 2, 1);
        stonesPerferencesButton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas2, activity, "firstscreen/stones.png", 2, 1);
        
    	// Resources to be loaded for next screen
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/");
        // RGBA_4444 halves this atlas's memory. It holds the location screen background loaded
        // with the menu, which is why the base path above is one level higher than the menu's;
        // unloadMenuTextures releases it with the other two.
        menuTextureAtlas3 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        
        nextScreenBgrMenu_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas3, activity, "game/location/levels-bg@2x.png");

        try {
            menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            menuTextureAtlas.load();
            menuTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            menuTextureAtlas2.load();
            menuTextureAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            menuTextureAtlas3.load();
        } catch (TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }
    
	private void loadLocationResourcesGraphics()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/");	
		locationTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		locationBackground_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(locationTextureAtlas, activity, "location/levels-bg@2x.png");
		secondTree_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(locationTextureAtlas, activity, "location/levels-secondTree@2x.png");
		
		acorn1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(locationTextureAtlas, activity, "location/acorn-on-tree-1@2x.png");
        acorn2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(locationTextureAtlas, activity, "location/acorn-on-tree-2@2x.png");
		
        applecentered_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(locationTextureAtlas, activity, "location/apple-centered@2x.png");
        appleright_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(locationTextureAtlas, activity, "location/apple-right@2x.png");
        applerotated_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(locationTextureAtlas, activity, "location/apple-rotated@2x.png");
		
		// Four frames side by side for the squirrel animation, two for the board button.
		squirrelAnim_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(locationTextureAtlas, activity, "location/levels-squirrel4@2x.png", 4, 1);
		boardButton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(locationTextureAtlas, activity, "location/levels-board@2x.png", 2, 1);
	
		bee1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(locationTextureAtlas, activity, "location/unlocked/levels-bee1@2x.png");
		bee2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(locationTextureAtlas, activity, "location/unlocked/levels-bee2@2x.png");
		
		owlHead_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(locationTextureAtlas, activity, "location/unlocked/owl-head@2x.png");
		owlBody_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(locationTextureAtlas, activity, "location/unlocked/owl-body@2x.png");
		
		boardButton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(locationTextureAtlas, activity, "location/levels-board@2x.png", 2, 1);
		
		chain_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(locationTextureAtlas, activity, "location/locked/lock@2x.png");
		
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/");
        // Sized 524 by 128 on every device rather than atlasResolution, and stored as RGBA_4444.
        locationTextureAtlas2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 524, 128, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

	    try {
			// As elsewhere, a throw from the first build skips the second atlas entirely, while
			// the first stays unloaded too since load follows build.
			locationTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			locationTextureAtlas.load();
			locationTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			locationTextureAtlas2.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
	}
	
	private void loadTreeScreenGraphics()
	{
		// The owl images come from the same files the location screen uses but become separate
		// regions in this atlas, so they stay valid after unloadlocationTextures.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/");
		treeTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		treeBackground_lawn_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(treeTextureAtlas, activity, "animalsTree/lawn/easy-rounds-bg@2x.png");
		treeOwlBody_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(treeTextureAtlas, activity, "location/unlocked/owl-body@2x.png");
		treeOwlHead_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(treeTextureAtlas, activity, "location/unlocked/owl-head@2x.png");
		buybutton_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(treeTextureAtlas, activity, "location/unlocked/buy-button.png");
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalsTree/");
		treeTextureAtlas2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		animal_lawn_tree_region = new ArrayList<ITiledTextureRegion>();
		for(int i = 0; i<7; i++) {
			animal_lawn_tree_region.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(treeTextureAtlas2, activity, "lawn/animals/acorn-"+animalsNames[i]+"@2x.png", 2, 1));
		}
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalsTree/");
		treeTextureAtlas3 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		treeBackground_africa_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(treeTextureAtlas3, activity, "africa/medium-rounds-bg@2x.png");
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalsTree/");
		treeTextureAtlas4 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		animal_africa_tree_region = new ArrayList<ITiledTextureRegion>();
		// i runs 7 to 13, so list index is i - 7: index 0 is tree-crocodile, index 6
		// tree-elephant.
		for(int i = 7; i<14; i++) {
			animal_africa_tree_region.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(treeTextureAtlas4, activity, "africa/animals/tree-"+animalsNames[i]+"@2x.png", 2, 1));
		}
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalsTree/");
		treeTextureAtlas5 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		treeBackground_farm_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(treeTextureAtlas5, activity, "farm/hard-rounds-bg@2x.png");
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalsTree/");
		treeTextureAtlas6 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		animal_farm_tree_region = new ArrayList<ITiledTextureRegion>();
		// i runs 14 to 20, so index 0 is stump-horse and index 6 stump-sheep; animalsNames must
		// have at least 21 entries.
		for(int i = 14; i<21; i++) {
			animal_farm_tree_region.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(treeTextureAtlas6, activity, "farm/animals/stump-"+animalsNames[i]+"@2x.png", 2, 1));
		}


	    try {
			// Each atlas is built then loaded in turn; a throw from the third build leaves the
			// first two loaded and atlases three to six neither built nor loaded.
			treeTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			treeTextureAtlas.load();
			treeTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			treeTextureAtlas2.load();
			treeTextureAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			treeTextureAtlas3.load();
			treeTextureAtlas4.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			treeTextureAtlas4.load();
			treeTextureAtlas5.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			treeTextureAtlas5.load();
			treeTextureAtlas6.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			treeTextureAtlas6.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
	}	   
            
    // Get correct game resources based on the selected level!
    private void loadGameScreenGraphics(int spriteType, int animalType)
    {    
        // All five atlases are created up front because the lawn branch hands gameTextureAtlas6 to
        // the house loader and the parts loader later needs atlases three to five.
        Log.d("GAME_RESOURCES", "animalType >> " + animalType);
        
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalPlay/");
        gameTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Second atlas
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalPlay/");
        gameTextureAtlas3 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
        // Third atlas
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalPlay/");
        gameTextureAtlas4 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // 4th atlas
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalPlay/");
        gameTextureAtlas5 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // 5th atlas - for animal houses
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalPlay/");
        gameTextureAtlas6 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
		
        
        //Sprite version 1 = lawn     
        if(spriteType == 1) {
        	// Only the lawn branch loads flowers, houses, the task-three background and the
        	// question cloud; for spriteType 2 or any other value those fields keep whatever an
        	// earlier lawn load left, or null.
        	gameBackground_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "lawn/easy-game-bg@2x.png");
        	
        	flowerred_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "lawn/game-lawn-flower-red.png");
        	floweryellow_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "lawn/game-lawn-flower-yellow.png");
        	flowerblue_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "lawn/game-lawn-flower-blue.png");
        	
        	animalPartsBoard_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "lawn/easy-game-part-bg@2x.png");
        	
        	// A new house loader is made on each lawn load and is given this instance, the sixth
        	// atlas and the animal type.
        	animalHousesResLoader = new AnimalHousesResourceLoader(this);
        	animalHousesResLoader.loadAnimalHouses(gameTextureAtlas6, activity, animalType);
        	
        	thirdTaskBackground_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas6, activity, "lawn/easy-game-part3-bg@2x.png");	        	
        	questionCloud_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas6, activity, "lawn/easy-game-part3-cloud@2x.png");
        	

        } else if(spriteType == 2) {
        	gameBackground_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "africa/medium-game-bg@2x.png");
        	animalPartsBoard_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "africa/medium-game-part-bg@2x.png");
        	
        } else {
        	gameBackground_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "farm/hard-game-bg@2x.png");
        	animalPartsBoard_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "farm/hard-game-part-bg@2x.png");

        }

        
		//FOR TASK 2
		animalNameBoard_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "lawn/easy-game-part2-bg@2x.png");
		
		// These task-two boards always come from the lawn folder, whatever spriteType chose above,
		// so they land in gameTextureAtlas next to the biome background.
		animalNameBoard2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "lawn/easy-game-part2-bg2@2x.png");
		
		boardSelectNameTopBg_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "lawn/select-name-top-bg@2x.png");
		boardSelectNameBlue_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "lawn/select-name-blue@2x.png");
		boardSelectNameOrange_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "lawn/select-name-orange@2x.png");
		
		// getInstance() returns this same shared object. The current animal's parts go into the
		// third atlas, and the other animals' parts are spread over the fourth and fifth.
		animalResLoader = new AnimalPartsResourceLoader(gameTextureAtlas3, gameTextureAtlas4, getInstance());
		animalResLoader.loadMainAnimalPartSprites(gameTextureAtlas3, activity, animalType, spriteType);
		animalResLoader.loadOtherAnimalsPartsSprites(gameTextureAtlas4, gameTextureAtlas5, activity, animalType);
	 
	    try {
			// Built in creation order with gameTextureAtlas6 last, so a packing failure in any
			// earlier atlas also leaves the houses and task-three images unloaded.
			gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			gameTextureAtlas.load();
			
			gameTextureAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			gameTextureAtlas3.load();
			
			gameTextureAtlas4.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			gameTextureAtlas4.load();
			
			gameTextureAtlas5.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			gameTextureAtlas5.load();
			
			gameTextureAtlas6.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			gameTextureAtlas6.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	    
	}
    
    private void loadGameFinalSceneResources(int raund) {
    	// Atlases one to three hold the lawn screen, four to six africa and seven farm, with atlas
    	// two also taking the farm stumps.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalPlay/");
		gameFinalTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// for animal houses in end picture
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalPlay/");
		gameFinalTextureAtlas2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalPlay/");
		gameFinalTextureAtlas3 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
		
		finalGameBackground_lawn_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas, activity, "lawn/easy-game-last-screen-bg-bw@2x.png");
		// The black-and-white and coloured lawn backgrounds go into separate atlases, one and
		// three, each holding a single image.
		finalGameBackground_lawn_Colored_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas3, activity, "lawn/easy-game-last-screen-bg@2x.png");
		
		// 7 different buildings in game
		activeAnimalListForFinalGameScreen = new ArrayList<ITextureRegion>();
		activeAnimalListForFinalGameScreen.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas2, activity, "lawn/HousesFinal/beehive-final@2x.png")); // bee
		activeAnimalListForFinalGameScreen.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas2, activity, "lawn/HousesFinal/waterlily-final@2x.png")); // frog
		activeAnimalListForFinalGameScreen.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas2, activity, "lawn/HousesFinal/shore-final@2x.png")); // turtle
		activeAnimalListForFinalGameScreen.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas2, activity, "lawn/HousesFinal/river-final@2x.png")); // fish,
		activeAnimalListForFinalGameScreen.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas2, activity, "lawn/HousesFinal/hollow-final@2x.png")); // squirrel,
		activeAnimalListForFinalGameScreen.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas2, activity, "lawn/HousesFinal/nesting-box-final@2x.png")); // bird,
		activeAnimalListForFinalGameScreen.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas2, activity, "lawn/HousesFinal/nest-final@2x.png")); //  duck
		
	    // Medium section textures start
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalPlay/");
		gameFinalTextureAtlas4 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalPlay/");
		gameFinalTextureAtlas5 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalPlay/");
		gameFinalTextureAtlas6 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		// End of medium section textures
		
		finalGameBackground_africa_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas4, activity, "africa/selectSounds/medium-select-sound-bg-bw@2x.png");
		finalGameBackground_africa_Colored_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas5, activity, "africa/selectSounds/medium-select-sound-bg@2x.png");
		
		animalsWithKids_list_region = new ArrayList<ITextureRegion>();
		mediumNotes_list_region = new ArrayList<ITextureRegion>();
		for(int i = 1; i <= 7; i++) {
			animalsWithKids_list_region.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas6, activity, "africa/selectSounds/"+i+"-with-kids@2x.png"));
			mediumNotes_list_region.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas6, activity, "africa/selectSounds/medium-notes-"+i+"@2x.png"));
		}
		
		giraffeMessage_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas6, activity, "africa/selectSounds/giraffe-message-cloud@2x.png");
		
	    // Hard section textures start
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/" + deviceType + "/game/animalPlay/");
		gameFinalTextureAtlas7 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), atlasResolution, atlasResolution, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
		
		finalGameBackground_farm_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas7, activity, "farm/selectSounds/hard-rounds-bg-bw@2x.png");
		
		hardNotes_list_region = new ArrayList<ITextureRegion>();
		// notes-1 to notes-7 end up at list indexes 0 to 6, sharing atlas seven with the farm
		// background.
		for(int i = 1; i <= 7; i++) {
			hardNotes_list_region.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas7, activity, "farm/selectSounds/notes-"+i+"@2x.png"));
		}
		
		
		stumpColored_list_region = new ArrayList<ITextureRegion>();
		// The seven stumps join the seven houses in gameFinalTextureAtlas2, so that atlas must
		// hold fourteen images.
		for(int i = 1; i <= 7; i++) {
			stumpColored_list_region.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameFinalTextureAtlas2, activity, "farm/selectSounds/stump-colored-"+i+"@2x.png")); // stump
		}
		// End of hard section textures
	     
	    try {
	    	// A failed build of any of the seven atlases skips every later one, leaving those
	    	// regions without texture data.
	    	gameFinalTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
	    	gameFinalTextureAtlas.load();
	    	
	    	gameFinalTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
	    	gameFinalTextureAtlas2.load();
	    	
	    	gameFinalTextureAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
	    	gameFinalTextureAtlas3.load();
	    	
	    	gameFinalTextureAtlas4.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
	    	gameFinalTextureAtlas4.load();
	    	
	    	gameFinalTextureAtlas5.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
	    	gameFinalTextureAtlas5.load();
	    	
	    	gameFinalTextureAtlas6.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
	    	gameFinalTextureAtlas6.load();
	    	
	    	gameFinalTextureAtlas7.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
	    	gameFinalTextureAtlas7.load();
		} catch (TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	    
	}
    
    /**
     * Expects loadGameFinalSceneResources to have run: before that these fields are null and the
     * first unload throws. The region lists built with these atlases are left as they are.
     */
    public void unloadGameFinalTextures() {
    	
    	
		gameFinalTextureAtlas.unload();		
		gameFinalTextureAtlas2.unload();		
		gameFinalTextureAtlas3.unload();		
		gameFinalTextureAtlas4.unload();		
		gameFinalTextureAtlas5.unload();		
		gameFinalTextureAtlas6.unload();	
		gameFinalTextureAtlas7.unload();	    	
    	
    	
    }
    
    /**
     * Releases the five game atlases and empties the part lists; animalHouses is emptied only when
     * raund is 1, so with raund 2 its contents remain.
     */
    public void unloadGameTextures(int raund)
    {
    	gameTextureAtlas.unload();
    	gameTextureAtlas3.unload();
    	gameTextureAtlas4.unload();
    	gameTextureAtlas5.unload();
    	gameTextureAtlas6.unload();
    	// clear throws if either list is still null, which holds until something outside this
    	// class assigns them.
    	partsOfCurrentAnimal.clear();
    	partsOfanotherAnimal.clear();
    	if(raund == 1) {
    		animalHouses.clear();
    	}
    }
    
    public void unloadTreeTextures()
    {
    	// Expects loadTreeScreenGraphics to have run; the tree region lists themselves are not
    	// cleared.
    	treeTextureAtlas.unload();
    	treeTextureAtlas2.unload();
    	treeTextureAtlas3.unload();
    	treeTextureAtlas4.unload();
    	treeTextureAtlas5.unload();
    	treeTextureAtlas6.unload();
    }
    
    public void unloadlocationTextures()
    {
    	// Expects loadLocationResources to have run first, since both fields are null until then.
    	locationTextureAtlas.unload();
    	locationTextureAtlas2.unload();
    }
    
    public void unloadLocation()
    {    	
    }
    
    public void unloadMenuTextures()
    {
        // menuTextureAtlas3 holds the location background preloaded with the menu, so that region
        // is released here too.
        menuTextureAtlas.unload();
        menuTextureAtlas2.unload();
        menuTextureAtlas3.unload();
    }
    
	public void unloadPreferencesTextures()
	{
		// The flag regions live in the first atlas and are released with it; _FlagsArrayList
		// itself is not cleared.
		preferencesTextureAtlas.unload();
		preferencesTextureAtlas2.unload();
	}
    
    /**
     * @param engine
     * @param activity
     * @param camera
     * @param vbom
     * <br><br>
     * We use this method at beginning of game loading, to prepare Resources Manager properly,
     * setting all needed parameters, so we can latter access them from different classes (eg. scenes)
     */
    public static void prepareManager(Engine engine, GameActivity activity, Camera camera, VertexBufferObjectManager vbom, String deviceType) 
    {
        // Every field is written through getInstance(), into the single shared instance; this must
        // run before any load method.
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
        getInstance().deviceType = deviceType;
        
        // Any value other than exactly "handset", including a different capitalisation, selects
        // 3600; a null deviceType makes equals throw.
        getInstance().atlasResolution = (deviceType.equals("handset")) ? 1800 : 3600;
        Log.d("RESOURCES", " resolution atlas >>>    "+ getInstance().atlasResolution);
        
		// Replaced on every call; at least 21 entries are required because the farm loop reads
		// index 20.
		getInstance().animalsNames = new String[] {"bee", "frog", "turtle", "fish", "squirrel", "bird", "duck", 
        			"crocodile", "lion", "rhino", "zebra", "monkey", "giraffe", "elephant", "horse", "donkey", "pig", "dog", "cat", "cow", "sheep"};
    }
        
    public static ResourcesManager getInstance() {
        // Returns the instance created when the class is initialised, so the result is never null.
        return INSTANCE;
    }
}
