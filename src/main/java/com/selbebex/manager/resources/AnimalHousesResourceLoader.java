/*
 * Fills ResourcesManager.animalHouses with house texture regions. The house for the given animal
 * comes first, followed by two more drawn at random from the seven names. Indices into
 * animalHousesName run from 0 to 6, matching nextInt(7).
 */
package com.selbebex.manager.resources;

import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;

public class AnimalHousesResourceLoader {

	private String[] animalHousesName;
	private ResourcesManager resourcesManager;

	public AnimalHousesResourceLoader(ResourcesManager resourcesManagerClass) {
		resourcesManager = resourcesManagerClass;
		animalHousesName = new String[] { "beehive", "waterlily", "shore",
				"river", "hollow", "nesting-box", "nest" };
	}

	public void loadAnimalHouses(BuildableBitmapTextureAtlas housesTextureAtlas,
			GameActivity activity, int animalNumber) {
		// Each call replaces the list, so regions from an earlier call are not kept in it.
		resourcesManager.animalHouses = new ArrayList<>();
		int[] houseNumbers = new int[3];
		// houseNumbers[0] is still 0 here because a new int array starts zeroed, so the animal's
		// own house goes to index 0.
		resourcesManager.animalHouses.add(
				houseNumbers[0],
				BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(housesTextureAtlas, activity,
								"lawn/Houses/" + animalHousesName[animalNumber]
										+ "@2x.png"));

		Random random = new Random();

		// slot 0 already holds the animal's own house; fill the rest with distinct random ones
		for (int i = 0; i < 3; i++) {

			houseNumbers[i] = random.nextInt(7);
			Log.d("HOUSE", "   i>>> " + i);
			// The draw at i 0 adds nothing. It only seeds houseNumbers[0] for comparison with the
			// draw at i 1.
			if (i != 0) {
				if (houseNumbers[i] != animalNumber && houseNumbers[i] != houseNumbers[i - 1]) {

					resourcesManager.animalHouses
							.add(i,
									BitmapTextureAtlasTextureRegionFactory
											.createFromAsset(
													housesTextureAtlas,
													activity,
													"lawn/Houses/"
															+ animalHousesName[houseNumbers[i]]
															+ "@2x.png"));

				} else {
					// Stepping i back makes the loop redraw the same slot. For example, with
					// animalNumber 2, a draw of 2 at i 1 is retried until it is neither 2 nor
					// houseNumbers[0].
					i = i - 1;

				}
			}
		}
	}

	public String getAnimalHouse(int n) {
		return animalHousesName[n];
	}

}
