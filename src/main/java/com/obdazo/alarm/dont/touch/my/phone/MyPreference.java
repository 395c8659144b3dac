/*
 * Wraps one private SharedPreferences file as a process-wide singleton so every screen reads and
 * writes the same settings. Each setting kind has a save method that commits synchronously and a
 * get method returning a fixed default when the key is absent: 0 for ints, false for booleans, the
 * empty string for strings and 4 for the ad count. All pairs write into the same file, so the key
 * string, not the method used, decides which value is touched.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreference {
    private SharedPreferences sharedPreferences;
    /**
     * Created lazily by the first getInstance call; later calls ignore their context and return
     * this same object.
     */
    private static MyPreference myPreference;

    public static MyPreference getInstance(Context context){
        if(myPreference==null)
            myPreference = new MyPreference(context);
        return myPreference;
    }

    private MyPreference(Context context){
        // MODE_PRIVATE keeps the file to this app; the file name is fixed, so every read and write
        // goes to the same store.
        this.sharedPreferences = context.getSharedPreferences("YourCustomNamedPreference", Context.MODE_PRIVATE);
    }

    // Save Data into preference
    public void saveData(String key, int vl){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, vl);
        // commit writes to disk before returning, so a value saved here is visible to any read
        // that follows; its boolean result is ignored.
        editor.commit();
    }

    // Retrieve saved data
    public int getData(String key){
        // Starts at 0 and is replaced by the stored int, which also defaults to 0 when the key has
        // never been saved.
        int value = 0;
        if(sharedPreferences != null){
            value = sharedPreferences.getInt(key, 0);
        }
        return value;
    }

    // Save Data into preference
    public void put_text_size(String key, int vl){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, String.valueOf(vl));
        editor.commit();
    }

    public String get_text_size(String key){
        String value = "";
        if(sharedPreferences != null){
            value = sharedPreferences.getString(key, "");
        }
        return value;
    }

    // Save tone into preference
    public void save_tone(String key, int vl){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, vl);
        editor.commit();
    }

    public int get_tone(String key){
        int value = 0;
        if(sharedPreferences != null){
            value = sharedPreferences.getInt(key, 0);
        }
        return value;
    }

    // Save Data into preference
    public void save_vol(String key, boolean vl){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, vl);
        editor.commit();
    }

    public boolean get_vol(String key){
        boolean value = false;
        if(sharedPreferences != null){
            value = sharedPreferences.getBoolean(key, false);
        }
        return value;
    }

    // Save Data into preference
    public void set_sw(String key, boolean vl){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, vl);
        editor.commit();
    }

    /**
     * Same boolean store as the other flag getters; a key never set reads as false, so a switch
     * starts off.
     */
    public boolean get_sw(String key){
        boolean value = false;
        if(sharedPreferences != null){
            value = sharedPreferences.getBoolean(key, false);
        }
        return value;
    }

    /**
     * Intro_Activity writes this flag under the key inst when its slides are finished.
     */
    public void set_inst(String key, boolean vl){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, vl);
        editor.commit();
    }

    public boolean get_inst(String key){
        boolean value = false;
        if(sharedPreferences != null){
            value = sharedPreferences.getBoolean(key, false);
        }
        return value;
    }


    public void save_pass(String key, String vl){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, vl);
        editor.commit();
    }

    public String get_pass(String key){
        // A key never saved returns the empty string, the same result as a saved blank value.
        String value = "";
        if(sharedPreferences != null){
            value = sharedPreferences.getString(key, "");
        }
        return value;
    }

    public void set_vib(String key, boolean vl){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, vl);
        editor.commit();
    }

    public boolean get_vib(String key){
        boolean value = false;
        if(sharedPreferences != null){
            value = sharedPreferences.getBoolean(key, false);
        }
        return value;
    }

    public void save_flash(String key, boolean vl){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, vl);
        editor.commit();
    }

    public boolean get_flash(String key){
        boolean value = false;
        if(sharedPreferences != null){
            value = sharedPreferences.getBoolean(key, false);
        }
        return value;
    }

    public void set_mode(String key, boolean vl){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, vl);
        editor.commit();
    }

    public boolean get_mode(String key){
        boolean value = false;
        if(sharedPreferences != null){
            value = sharedPreferences.getBoolean(key, false);
        }
        return value;
    }

    public void set_ad_count(String key, int vl){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, vl);
        editor.commit();
    }

    public int get_ad_count(String key){
        // The default is 4 rather than 0, both here and in getInt, so an unsaved counter reads as
        // 4.
        int value = 4;
        if(sharedPreferences != null){
            value = sharedPreferences.getInt(key, 4);
        }
        return value;
    }
}
