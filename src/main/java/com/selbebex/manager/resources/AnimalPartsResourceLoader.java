/*
 * Loads animal-part texture regions into ResourcesManager: the sketch and every numbered part of
 * one chosen animal, plus random parts taken from other animal types. Animal types are indexes 0
 * to 20 into animalTypeArray, and eachAnimalPartsCount gives how many part images each type has.
 * loadMainAnimalPartSprites has to run before loadOtherAnimalsPartsSprites, since the second sizes
 * its work from partsOfCurrentAnimal. The previous-draw fields persist between calls.
 */
package com.selbebex.manager.resources;

import android.util.Log;

import com.selbebex.GameActivity;
import com.selbebex.manager.ResourcesManager;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;

public class AnimalPartsResourceLoader {
	private ResourcesManager resourcesManager;

	/**
	 * These are the three asset folders. The main animal picks one with loadingFromLocation - 1,
	 * while other animals pick one from fixed type ranges.
	 */
	private String[] locationName;
	private String[] animalTypeArray;
	/**
	 * Matches animalTypeArray by index. For example, index 14 (horse) has 8 parts, stored as 0.png
	 * through 7.png.
	 */
	private int[] eachAnimalPartsCount;
	private Random random;
	/**
	 * Holds the last accepted type and part pair, kept across calls; -1 means nothing has been
	 * drawn yet.
	 */
	private int previousAnimalPartNumber = -1;
	private int previousAnimalType = -1;

	public AnimalPartsResourceLoader(
			BuildableBitmapTextureAtlas gameTextureAtlas3,
			BuildableBitmapTextureAtlas gameTextureAtlas4,
			ResourcesManager resourcesManagerClass) {
		resourcesManager = resourcesManagerClass;
		random = new Random();
		locationName = new String[] { "lawn", "africa", "farm" };
		animalTypeArray = new String[] { "bee", "frog", "turtle", "fish",
				"squirrel", "bird", "duck", "crocodile", "lion", "rhino",
				"zebra", "monkey", "giraffe", "elephant", "horse", "donkey",
				"pig", "dog", "cat", "cow", "sheep" };
		eachAnimalPartsCount = new int[] { 7, 5, 6, 6, 6, 7, 6, 7, 6, 6, 7, 7,
				7, 7, 8, 8, 7, 7, 7, 7, 7 };
	}

	/**
	 * loadingFromLocation is 1-based: 1 is lawn, 2 is africa and 3 is farm.
	 */
	public void loadMainAnimalPartSprites(
			BuildableBitmapTextureAtlas gameTextureAtlas3, GameActivity activity,
			int animalType, int loadingFromLocation) {
		// for main animal
		resourcesManager.partsOfCurrentAnimal = new ArrayList<>();
		resourcesManager.unconstructedAnimal_region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameTextureAtlas3, activity,
						locationName[loadingFromLocation - 1] + "/animals/"
								+ animalTypeArray[animalType] + "/"
								+ animalTypeArray[animalType] + "-sketch@2x.png");
		if (!resourcesManager.partsOfCurrentAnimal.isEmpty()) {
			resourcesManager.partsOfCurrentAnimal.clear();
		}
		// Part i goes to list index i and is read from i.png in the animal's folder.
		for (int i = 0; i < eachAnimalPartsCount[animalType]; i++) {

			resourcesManager.partsOfCurrentAnimal.add(
					i,
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(
							gameTextureAtlas3, activity,
							locationName[loadingFromLocation - 1] + "/animals/"
									+ animalTypeArray[animalType] + "/" + i
									+ ".png"));
		}
		resourcesManager.partsOfCurrentAnimal.trimToSize();

	}

	public void loadOtherAnimalsPartsSprites(
			BuildableBitmapTextureAtlas gameTextureAtlas4,
			BuildableBitmapTextureAtlas gameTextureAtlas5, GameActivity activity,
			int animalType) {

		// for random generated other animals
		randomGeneratedOtherAnimalsParts(gameTextureAtlas4, gameTextureAtlas5,
				activity, animalType);

	}

	/**
	 * Draws twice as many other-animal parts as the main animal has; a frog main animal with 5
	 * parts gives 10 regions. A draw is retried, by stepping i back, when it picks the main
	 * animal's type. It is also retried when it repeats exactly the type and part of the previous
	 * accepted draw. Only back-to-back repeats are excluded.
	 */
	private void randomGeneratedOtherAnimalsParts(
			BuildableBitmapTextureAtlas gameTextureAtlas4,
			BuildableBitmapTextureAtlas gameTextureAtlas5, GameActivity activity,
			int animalType) {

		resourcesManager.partsOfanotherAnimal = new ArrayList<>(
				resourcesManager.partsOfCurrentAnimal.size() * 2);

		resourcesManager.partsOfanotherAnimal.trimToSize();

		String partLocationName;
		for (int i = 0; i < resourcesManager.partsOfCurrentAnimal.size() * 2; i++) {

			int eachAnimalType = random.nextInt(animalTypeArray.length);

			if (eachAnimalType == animalType) {
				i = i - 1;
			} else {

				int eachAnimalTypePartSpriteIndex = random
						.nextInt(eachAnimalPartsCount[eachAnimalType]);

				if (previousAnimalType == eachAnimalType
						&& previousAnimalPartNumber == eachAnimalTypePartSpriteIndex) {
					i = i - 1;
				} else {
					partLocationName = "";
					// Chooses the folder from the type index: 0 to 6 is lawn, 7 to 13 is africa
					// and 14 to 20 is farm, following the order of animalTypeArray.
					if (eachAnimalType >= 0 && eachAnimalType <= 6) {
						partLocationName = locationName[0];
					} else if (eachAnimalType >= 7 && eachAnimalType <= 13) {
						partLocationName = locationName[1];

					} else if (eachAnimalType >= 14 && eachAnimalType <= 20) {
						partLocationName = locationName[2];
					}

					// Even positions load into gameTextureAtlas4 and odd positions into
					// gameTextureAtlas5, splitting the regions between the two atlases. With 10
					// draws, each atlas gets 5.
					if (i % 2 == 0) {
						resourcesManager.partsOfanotherAnimal
								.add(BitmapTextureAtlasTextureRegionFactory
										.createFromAsset(
												gameTextureAtlas4,
												activity,
												partLocationName
														+ "/animals/"
														+ animalTypeArray[eachAnimalType]
														+ "/"
														+ eachAnimalTypePartSpriteIndex
														+ ".png"));
					} else if (i % 2 == 1) {
						resourcesManager.partsOfanotherAnimal
								.add(BitmapTextureAtlasTextureRegionFactory
										.createFromAsset(
												gameTextureAtlas5,
												activity,
												partLocationName
														+ "/animals/"
														+ animalTypeArray[eachAnimalType]
														+ "/"
														+ eachAnimalTypePartSpriteIndex
														+ ".png"));
					}

					Log.d("resLoader", "number>>  " + i + " animalTYpe>>  "
							+ animalTypeArray[eachAnimalType]
							+ "    eachAnimalPart>>   "
							+ eachAnimalTypePartSpriteIndex);

					// Stored after each accepted draw, so the next draw compares against it, even
					// when that draw comes in a later call.
					previousAnimalType = eachAnimalType;
					previousAnimalPartNumber = eachAnimalTypePartSpriteIndex;

				}
			}
		}
	}

	public int getAnimalsPartsCount(int animalNumber) {
		return eachAnimalPartsCount[animalNumber];
	}

	public String getAnimalTypeName(int animalTypeNumber) {
		return animalTypeArray[animalTypeNumber];
	}
}
