/*
 * Stores and reads text in the app's private files. A failed write is ignored, and a failed or
 * empty read returns an empty string.
 */
package com.bralerex.surprise.egg.pokemonsurpriseegg;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class file {
    /**
     * Writes the list's toString form, such as "[a, b]", replacing the file.
     */
    public static void saveData(Context context, ArrayList<String> ari, String file){
        try (FileOutputStream fOut = context.openFileOutput(file, Context.MODE_PRIVATE)) {
            fOut.write(ari.toString().getBytes());
        } catch (Exception e) {
        }
    }
    public static void saveData(Context context, String text, String file){
        try (FileOutputStream fOut = context.openFileOutput(file, Context.MODE_PRIVATE)) {
            fOut.write(text.getBytes());
        } catch (Exception e) {
        }
    }
    /**
     * Rejoins lines with "\n" after each one, so non-empty content always ends with a newline.
     */
    public static String readData(Context context, String file){
        try (FileInputStream fIn = context.openFileInput(file)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(fIn));
            StringBuilder sb = new StringBuilder();
            String s = "";
            while ((s = reader.readLine()) != null) {
                sb.append(s).append("\n");
            }
            // An empty file and a read failure both give "".
            return sb.length() == 0 ? "" : sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
