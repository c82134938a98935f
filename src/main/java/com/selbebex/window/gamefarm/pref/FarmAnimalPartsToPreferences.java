/*
 * Persists, for each farm animal type, which part indexes were dragged and which animal's task was
 * last done, using SharedPreferences. The constructor maps type 0–6 to a string-set key and seeds
 * "last task farm" with seven blanks. Part indexes go through an in-memory set, which also feeds
 * the list, emptiness and size getters, so those getters show stored data only after
 * loadPartsIndexForFirstTask. The last-task methods each read or write one character slot indexed
 * by the animal type.
 */
package com.selbebex.window.gamefarm.pref;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

public class FarmAnimalPartsToPreferences {

	/**
	 * Collects part indexes as strings across save calls; load replaces it with a copy of the
	 * stored set.
	 */
	private HashSet<String> animalPartPrefSet;
	/**
	 * Filled only by loadPartsIndexForFirstTask, which appends without clearing, so a second load
	 * adds the same entries again.
	 */
	private ArrayList<String> animalPartPrefList;
	/**
	 * Preference key chosen in the constructor from the animal type; stays null for types outside
	 * 0–6.
	 */
	private String CURRENT_ANIMAL_PARTS;
	private int _animalType;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;
	
	
	public FarmAnimalPartsToPreferences(SharedPreferences prefs, SharedPreferences.Editor editor,
			int animalType){
	
		super();
		_animalType = animalType;
		this.sharedPreferences = prefs;
		this.editor = editor;
		
		checkForAnimalType(_animalType);
		
        animalPartPrefSet = new HashSet<String>();
        animalPartPrefList = new ArrayList<String>();
        
        // one character slot per farm animal type, blank until a task is saved
        if(prefs.getString("last task farm", "").isEmpty()){
        	this.editor.putString("last task farm", "       ");
        	this.editor.apply();
        }
	}

	private void checkForAnimalType(int animalType) {
		switch(animalType){
		case 0:
			CURRENT_ANIMAL_PARTS = "horse parts";
			break;
		case 1:
			CURRENT_ANIMAL_PARTS = "donkey parts";
			break;	
		case 2:
			CURRENT_ANIMAL_PARTS = "pig parts";
			break;
		case 3:
			CURRENT_ANIMAL_PARTS = "dog parts";
			break;
		case 4:
			CURRENT_ANIMAL_PARTS = "cat parts";
			break;
		case 5:
			CURRENT_ANIMAL_PARTS = "cow parts";
			break;
		case 6:
			CURRENT_ANIMAL_PARTS = "sheep parts";
			break;
		}
	}
	
	/** 
	 * It saves positions of animalTypeParts which was dragged 
	 * @param indexOfAnimalPart position numbers of 
	 * animal parts which were dragged 
	 * @param partsCountToSave count of positions to save
	 */
	public void savePartsIndexOfCurrentAnimalForFirstTask(ArrayList<Integer> indexOfAnimalPart, int partsCountToSave) {

		// partsCountToSave must not exceed the list size. The set drops duplicate indexes and keeps
		// entries from earlier calls, so each save writes their union.
		for(int u = 0; u < partsCountToSave; u++)
			animalPartPrefSet.add(String.valueOf(indexOfAnimalPart.get(u)));
		
		editor.putStringSet(CURRENT_ANIMAL_PARTS, animalPartPrefSet);
		editor.apply();
		
		Log.d("AnimalPartSave", "saved data >>  " + sharedPreferences.getStringSet(CURRENT_ANIMAL_PARTS, 
				sharedPreferences.getStringSet(CURRENT_ANIMAL_PARTS, animalPartPrefSet))
				+ "  animalType>>>>>>>>> " + _animalType);
		return;
	}
	

	/** 
	 * It loads positions of animalTypeParts which was dragged 
	 */
	public void loadPartsIndexForFirstTask() {

		// The current set is the default, so when nothing is stored the set keeps its own entries;
		// the new HashSet is a copy, so later adds leave the set returned by SharedPreferences
		// untouched.
		animalPartPrefSet = new HashSet<String>(sharedPreferences.getStringSet
				(CURRENT_ANIMAL_PARTS, animalPartPrefSet));
		
		animalPartPrefList.addAll(animalPartPrefSet);
		
		Log.d("AnimalPartSave", "loaded data >>  " + sharedPreferences.getStringSet
				(CURRENT_ANIMAL_PARTS, animalPartPrefSet));
		return;
	}
	
	public void saveLastTaskToPreferences() {
		 
		String tempString = sharedPreferences.getString(
				"last task farm", "");

		// Example: type 2 with "       " gives "  " + "2" + "    " = "  2    ". The string must be
		// longer than _animalType, which the seven-blank seed allows for types 0–6.
		tempString = tempString.substring(0, _animalType)
				+ _animalType
				+ tempString.substring(_animalType + 1);
		
		editor.putString("last task farm",
				tempString);
		editor.apply();
		
		Log.d("AnimalPartSave", "AnimalPartSave saved data >>  " 
	+ sharedPreferences.getString("last task farm", ""));
	}


	public int loadLastTaskFromPreferences() {
		
		String tempString = sharedPreferences.getString(
				"last task farm", "");
		int lastTaskAnimalType = -1;
		
		// A blank slot yields -1; otherwise the slot holds the digit saveLastTaskToPreferences
		// wrote, which is the type itself, so "  2    " read with type 2 returns 2.
		if(tempString.substring(_animalType, _animalType + 1).equals(" "))
			lastTaskAnimalType = -1;
		else
			lastTaskAnimalType = Integer.parseInt(sharedPreferences.getString("last task farm", "")
				.substring(_animalType, _animalType + 1));
		
		Log.d("AnimalPartSave", "AnimalPartSave loaded data >>  " 
	+ sharedPreferences.getString("last task farm", ""));
		
		return lastTaskAnimalType;
	}
	
	public ArrayList<String> getDataFromListForFirstTask() {

		return animalPartPrefList;
		
	}
	
	public boolean isEmptyHashSetWithAnimalPartsForFirstTask(){
		return animalPartPrefSet.isEmpty();
	}
	
	public int getHashSetSizeWithIndexesOfItemsForFirstTask() {
			return animalPartPrefSet.size();
	}

	/**
	 * Only the slot index used by the last-task methods changes; CURRENT_ANIMAL_PARTS keeps the
	 * key chosen in the constructor.
	 */
	public void setAnimalType(int newAnimalType){
		_animalType = newAnimalType;
	}
	
}
