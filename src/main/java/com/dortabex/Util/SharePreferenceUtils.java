/*
 * Wraps one SharedPreferences file in static state. getInstance opens the file once and creates a
 * fresh shared Editor, put writes a value by its runtime type and commits at once, and get reads
 * by the type of the default. getInstance must be called before put, remove or clear, because they
 * use the editor directly, while get returns the default when nothing is open. Only the name from
 * the first getInstance call counts; later calls with another name still return the first file.
 */
package com.dortabex.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharePreferenceUtils {

    public static final String SHAREPRE_NAME = "sharePreName";
    public static final String SHAREPRE_COOKIE = "cookie";
    public static final String SHAREPRE_FIRSTINSTALLTIME = "firstInstallTime";
    public static final String SHAREPRE_LASTUPDATETIME = "lastUpdateTime";
    public static final String SHAREPRE_LAST_REFRESH_DOMAIN_LIST_TIMESTAMP = "lastRefreshDomainListTimestamp";
    public static final String SHAREPRE_SETTAG = "setTag";
    public static final String SHAREPRE_OPENAPPCOUNT = "OpenAppCount";
    public static final String SHAREPRE_MJSTRINGDATA = "MjStringData";
    public static final String SHAREPRE_IS_RENT_SITE = "is_rent_site";
    public static final String SHAREPRE_PATCHVERSION = "patchVersion";
    public static final String SHAREPRE_PATCHERRORLIST = "downloadPatchErrorList";
    public static final String SHAREPRE_AUTOROUTES = "autoRoutes";
    public static final String SHAREPRE_PAYMENTSKEYWORDS = "PaymentsKeywords";
    public static final String SHAREPRE_BTNCOLOREYWORDS = "BtnColorKeywords";
    public static final String SHAREPRE_LOCALSTORAGE_KEYS = "storage_keys";
    public static final String SHAREPRE_LOCALSTORAGE_VALUES = "storage_vals";

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * Every call replaces the shared Editor; nothing is left pending on the old one, because each
     * write commits immediately.
     */
    public static SharedPreferences getInstance(Context context,String sharePreferenceName){
        if(sharedPreferences == null){
            sharedPreferences = context.getSharedPreferences(sharePreferenceName, Context.MODE_PRIVATE);
        }
        editor = sharedPreferences.edit();
        return sharedPreferences;
    }

    /**
     * Any value that is not one of the five listed types is cast to a Set. A non-Set value such as
     * a Double throws ClassCastException, which is caught and printed, and the commit below then
     * runs with nothing added.
     */
    public static void put(String key,Object value){
        if(value instanceof Boolean){
            editor.putBoolean(key,(Boolean) value);
        }else if(value instanceof Integer){
            editor.putInt(key,(Integer) value);
        }else if(value instanceof String){
            editor.putString(key,(String)value);
        }else if(value instanceof Float){
            editor.putFloat(key,(Float)value);
        }else if(value instanceof Long){
            editor.putLong(key,(Long)value);
        }else {
            try{
                editor.putStringSet(key,(Set<String>) value);
            }catch (ClassCastException e){
                e.printStackTrace();
            }
        }

        // commit writes synchronously, so each put is persisted before it returns.
        finish();
    }

    /**
     * The default's runtime type picks the getter. A null default falls through to getStringSet. A
     * stored value of another type makes a getter throw ClassCastException; in the last branch
     * that is caught and the value is read again as a String.
     */
    public static Object get(String key,Object defaultObject){
        if(sharedPreferences == null) {
            LogUtil.i("sharedPreferences has not " + key);
            return defaultObject;
        }else
        if(defaultObject instanceof String){
            return sharedPreferences.getString(key,(String)defaultObject);
        }else if(defaultObject instanceof Integer){
            return sharedPreferences.getInt(key,(Integer)defaultObject);
        }else if(defaultObject instanceof Boolean){
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        }else if(defaultObject instanceof Float){
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        }else if(defaultObject instanceof Long){
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }else {
            try{
                return sharedPreferences.getStringSet(key,(Set<String>) defaultObject);
            }catch (Exception e){
                e.printStackTrace();;
                return sharedPreferences.getString(key,null);
            }
        }
    }

    public static void finish(){
        // Does nothing until getInstance has run, since both fields start null.
        if (sharedPreferences != null && editor!=null){
            editor.commit();
        }
    }

    public static void remove(String key){
        // Removal is committed at once through finish.
        editor.remove(key);
        finish();
    }

    public static void clear(){
        // Wipes every key in the file, not only the keys listed above, and commits at once.
        editor.clear();
        finish();
    }

    //Log listAll
    public void logList(){
        // An instance method, although the map it prints is the same static file every other
        // caller uses.
        Map<String,?> keys =  sharedPreferences.getAll();
        for(Map.Entry<String,?> entry : keys.entrySet()){
            LogUtil.i(entry.getKey() + " : " + entry.getValue().toString());
        }
    }
}
