/*
 * Holds process-wide static state that screens share: festival constants, the SharedPreferences
 * handle, a phone version number, cached drawables, picture selections, and a contents scale that
 * is persisted under one preference key.
 */
package com.calvavia.llf2011;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Date;

public class InternalValues {
	// Festival date
	public final static Date fastival_day = new Date(2011 - 1900 , 4 , 6);
	public final static String favorite_pref_name = "llf2011";

	public static SharedPreferences preferences = null;

	public static int phoneVersion = 0;
	public final static int defaultVersion = 5;
    final public static int time_ChangeMenuActivity = 3;

    public static Drawable title_image = null;
    public static Drawable common_background = null;

    public static int picture_address_list_resource_id = 0;
    public static ArrayList<String> picture_addresses = null;
    public static int picture_grid_choice_position = 0;

    public final static int default_contents_scale = 60;
	
    // Phone Version
	public static boolean isHigherVersion() {
		// Returns true once phoneVersion reaches defaultVersion (5), so with the initial value 0
		// it returns false until something assigns phoneVersion.
		if(defaultVersion <= phoneVersion) {
			return true;
		} else {
			return false;
		}
	}

    public static int getContentsScale()
    {
        int ret = default_contents_scale;
        // Without a preferences handle, reads return default_contents_scale (60) and
        // setContentsScale writes nothing.
        if( preferences != null )
        {
            ret = preferences.getInt("contnets_scale", default_contents_scale);
        }
        return ret;
    }

    public static void setContentsScale(int scaleForPercent)
    {
        if( preferences != null )
        {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("contnets_scale", scaleForPercent);
            editor.commit();
        }
    }
}
