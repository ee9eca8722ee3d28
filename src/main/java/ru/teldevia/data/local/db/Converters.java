/*
 * Turns integer lists into JSON array text and parses that text back into lists, so the two
 * methods round-trip.
 */
package ru.teldevia.data.local.db;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Converts integer lists to and from JSON array strings.
 */
public final class Converters {
    public final String fromIntArray(ArrayList<Integer> array) {
        JSONArray jsa = new JSONArray();
        for (Integer item : array) {
            // A null element makes intValue throw NullPointerException.
            jsa.put(item.intValue());
        }
        String jss = jsa.toString();
        return jss;
    }

    public final ArrayList<Integer> toIntArray(String jsonArray) throws JSONException {
        JSONArray jsa = new JSONArray(jsonArray);
        ArrayList<Integer> ar = new ArrayList<>();
        int length = jsa.length();
        for (int i = 0; i < length; i++) {
            // getInt throws JSONException for a non-numeric element; malformed text already fails
            // when the array is constructed.
            ar.add(jsa.getInt(i));
        }
        return ar;
    }
}
