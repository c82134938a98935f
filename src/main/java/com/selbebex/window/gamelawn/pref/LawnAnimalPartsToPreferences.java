/*
 * Keeps per-animal lawn progress in SharedPreferences. Part indexes go in a string set whose key
 * depends on the animal type. "last task lawn" is a seven-character string in which position N
 * holds animal N's digit or a space. The constructor picks the key and, if the string is absent,
 * seeds it with seven spaces.
 */
package com.selbebex.window.gamelawn.pref;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

public class LawnAnimalPartsToPreferences {
	
	private String CURRENT_ANIMAL_PARTS;
	
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
	private int animalType;
	
	private HashSet<String> animalPartPrefSet;
	private ArrayList<String> animalPartPrefList;

	public LawnAnimalPartsToPreferences(SharedPreferences pSharedPreferences, SharedPreferences.Editor pEditor, int pAnimalType) {
		animalType = pAnimalType;
		sharedPreferences = pSharedPreferences;
		editor = pEditor;
		checkForAnimalType(animalType);
		animalPartPrefSet = new HashSet<String>();
		animalPartPrefList = new ArrayList<String>();
		if(sharedPreferences.getString("last task lawn", "").isEmpty()) {
			editor.putString("last task lawn", "       ");
			editor.apply();		
		}
	}
	
	/**
	 * A type outside 0 to 6 leaves CURRENT_ANIMAL_PARTS null.
	 */
	private void checkForAnimalType(int _animalType){
		switch(_animalType){
           case 0: CURRENT_ANIMAL_PARTS = "bee parts"; break;
           case 1: CURRENT_ANIMAL_PARTS = "frog parts"; break;
           case 2: CURRENT_ANIMAL_PARTS = "turtle parts"; break;
           case 3: CURRENT_ANIMAL_PARTS = "fish parts"; break;
           case 4: CURRENT_ANIMAL_PARTS = "squirrle parts"; break;
           case 5: CURRENT_ANIMAL_PARTS = "bird parts"; break;
           case 6: CURRENT_ANIMAL_PARTS = "duck parts"; break;
		}     
	}
	
	/**
	 * Adds the first size entries to the set before saving. The set keeps growing across calls,
	 * and duplicate indexes collapse.
	 */
	public void savePartsIndexOfCurrentAnimalForFirstTask(ArrayList<Integer> indexList, int size) {
		for(int i = 0; i < size; i++)
			animalPartPrefSet.add(String.valueOf(indexList.get(i)));	
		editor.putStringSet(CURRENT_ANIMAL_PARTS, animalPartPrefSet);
		editor.apply();
		Log.d("AnimalPartSave", "saved data >>  "+sharedPreferences.getStringSet(CURRENT_ANIMAL_PARTS, sharedPreferences.getStringSet(CURRENT_ANIMAL_PARTS, animalPartPrefSet))
				+ "  animalType>>>>>>>>> " + animalType);
	}
	
	public void loadPartsIndexForFirstTask() {
		 // The stored set is copied into a new HashSet, so later adds never modify the instance
		 // the preferences returned. The list is appended on each call, so repeated loads repeat
		 // its entries.
		 animalPartPrefSet = new HashSet<String>(sharedPreferences.getStringSet(CURRENT_ANIMAL_PARTS, animalPartPrefSet));
		 animalPartPrefList.addAll(animalPartPrefSet);
		 Log.d("AnimalPartSave", "loaded data >>  "+sharedPreferences.getStringSet(CURRENT_ANIMAL_PARTS, animalPartPrefSet));
	}
	
	public void saveLastTaskToPreferences(){	
		String data = sharedPreferences.getString("last task lawn", "");
		// Writes the digit of animalType at position animalType; for example, type 3 turns "
		// " into "   3   ".
		String _data = data.substring(0, animalType) + animalType + data.substring(animalType + 1);
		editor.putString("last task lawn", _data);
		editor.apply();		
		Log.d("AnimalPartSave", "AnimalPartSave saved data >>  "+sharedPreferences.getString("last task lawn", ""));
	}
	
	/**
	 * Returns -1 when this animal's position holds a space; otherwise it parses that single
	 * character. Because the save method writes animalType there, the result is the type itself.
	 */
	public int loadLastTaskFromPreferences(){	
		int lastTask = -1;
		if(!sharedPreferences.getString("last task lawn", "").substring(animalType, animalType + 1).equals(" ")) 
			lastTask = Integer.parseInt(sharedPreferences.getString("last task lawn", "").substring(animalType, animalType + 1));
		Log.d("AnimalPartSave", "AnimalPartSave loaded data >>  "+sharedPreferences.getString("last task lawn", ""));
		return lastTask;
	}
	
	public ArrayList<String> getDataFromListForFirstTask() {
		return animalPartPrefList;
	}
	
	public boolean isEmptyHashSetWithAnimalPartsForFirstTask() {
		return animalPartPrefSet.isEmpty();
	}

	public int getHashSetSizeWithIndexesOfItemsForFirstTask() {
		return animalPartPrefSet.size();
	}

}
