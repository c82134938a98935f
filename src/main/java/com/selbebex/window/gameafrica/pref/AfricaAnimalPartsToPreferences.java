/*
 * Stores each Africa animal's progress in SharedPreferences, with the key for the saved part
 * indexes chosen from an animal type 0 to 6 and a shared last-task string that is seeded when it
 * is empty. Callers save part indexes, or load them into an internal set and list that the getters
 * then expose, so a load must come before those reads. The last-task string holds one character
 * per animal, addressed by the type index.
 */
package com.selbebex.window.gameafrica.pref;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

public class AfricaAnimalPartsToPreferences {

    private int _animalType;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private ArrayList<String> animalPartPrefList;
    private HashSet<String> animalPartPrefSet;
    /**
     * Set once by the constructor, so a later setAnimalType does not change which parts key is
     * used.
     */
    private String CURRENT_ANIMAL_PARTS;

    public AfricaAnimalPartsToPreferences(SharedPreferences sharedPreferences, SharedPreferences.Editor editor, int currentAnimal) {
        _animalType = currentAnimal;
        this.sharedPreferences = sharedPreferences;
        this.editor = editor;

        checkForAnimalType(_animalType);
        animalPartPrefSet = new HashSet<String>();
        animalPartPrefList = new ArrayList<String>();

        // One character slot per animal type; a space means no task saved yet
        if (sharedPreferences.getString("last task africa", "").isEmpty()) {
            this.editor.putString("last task africa", "       ");
            this.editor.apply();
        }
    }

    private void checkForAnimalType(int animalType) {
        switch (animalType) {
            case 0:
                CURRENT_ANIMAL_PARTS = "crocodile parts";
                break;
            case 1:
                CURRENT_ANIMAL_PARTS = "lion parts";
                break;
            case 2:
                CURRENT_ANIMAL_PARTS = "rhino parts";
                break;
            case 3:
                CURRENT_ANIMAL_PARTS = "zebra parts";
                break;
            case 4:
                CURRENT_ANIMAL_PARTS = "monkey parts";
                break;
            case 5:
                CURRENT_ANIMAL_PARTS = "giraffe parts";
                break;
            case 6:
                CURRENT_ANIMAL_PARTS = "elephant parts";
                break;
        }
    }

    /**
     * The set is not cleared first, so indexes from earlier calls stay in it. Example: indexes [4,
     * 1, 7] with count 2 add "4" and "1". A count larger than the list size throws
     * IndexOutOfBoundsException.
     */
    public void savePartsIndexOfCurrentAnimalForFirstTask(ArrayList<Integer> animalPartsIndex, int partsCountToSave) {

        for (int i = 0; i < partsCountToSave; i++) {
            animalPartPrefSet.add(String.valueOf(animalPartsIndex.get(i)));
        }

        editor.putStringSet(CURRENT_ANIMAL_PARTS, animalPartPrefSet);
        editor.apply();
        Log.d("AnimalPartSave", "saved data >>  " + sharedPreferences.getStringSet(CURRENT_ANIMAL_PARTS, sharedPreferences.getStringSet(CURRENT_ANIMAL_PARTS, animalPartPrefSet)) + "  animalType>>>>>>>>> " + _animalType);

    }

    public void loadPartsIndexForFirstTask() {
        // Copies the stored set, falling back to the current set, so the instance returned by
        // getStringSet is never changed.
        animalPartPrefSet = new HashSet<String>(sharedPreferences.getStringSet(CURRENT_ANIMAL_PARTS, animalPartPrefSet));

        // The list is appended to, not replaced, so a repeated load adds the entries again, in
        // HashSet iteration order.
        animalPartPrefList.addAll(animalPartPrefSet);

        Log.d("AnimalPartSave", "loaded data >>  " + sharedPreferences.getStringSet(CURRENT_ANIMAL_PARTS, animalPartPrefSet));
    }

    public void saveLastTaskToPreferences() {

        String allText = sharedPreferences.getString("last task africa", "");

        // Writes the animal's own digit into its slot, e.g. type 3 turns seven spaces into "   3
        // "; the string must be longer than _animalType.
        String partText = allText.substring(0, _animalType) + _animalType + allText.substring(_animalType + 1);

        editor.putString("last task africa", partText);
        editor.apply();

        Log.d("AnimalPartSave", "AnimalPartSave saved data >>  " + sharedPreferences.getString("last task africa", ""));

    }

    /**
     * Returns -1 while the slot is still a space; because saveLastTaskToPreferences writes the
     * type itself, a saved slot gives back _animalType.
     */
    public int loadLastTaskFromPreferences() {
        int value = -1;

        if (!sharedPreferences.getString("last task africa", "").substring(_animalType, _animalType + 1).equals(" ")) {
            value = Integer.parseInt(sharedPreferences.getString("last task africa", "").substring(_animalType, _animalType + 1));
        }
        Log.d("AnimalPartSave", "AnimalPartSave loaded data >>  " + sharedPreferences.getString("last task africa", ""));

        return value;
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

    /**
     * Changes only the slot used by the last-task methods.
     */
    public void setAnimalType(int animalType) {
        _animalType = animalType;
    }

}
