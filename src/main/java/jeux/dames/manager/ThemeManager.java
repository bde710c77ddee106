/*
 * Picks the current theme out of three fixed level themes. On first use it reads the stored THEME
 * id and takes the theme with that id, or the level-one theme when none matches. The choice is
 * then cached for the life of the instance. The static block fills the theme list once the three
 * theme fields exist.
 */
package jeux.dames.manager;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jeux.dames.R;
import jeux.dames.util.Prefs;

public class ThemeManager {

    private static ThemeManager instance;

    public static Theme levelOneTheme = new Theme(1, R.drawable.ic_level_sharingan_easy, R.string.app_name);
    public static Theme levelTwoTheme = new Theme(2, R.drawable.ic_level_sharingan_easy, R.string.app_name);
    public static Theme levelThreeTheme = new Theme(3, R.drawable.ic_level_sharingan_easy, R.string.app_name);
    public static List<Theme> themes = new ArrayList<>();

    private Theme currentTheme;

    private ThemeManager() {
        log("++++ ThemeManager START");
    }

    public static ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager();
            // Resolving the theme here means the first getInstance already reads preferences.
            log("Theme : " + context.getString(instance.getCurrentTheme(context).nameResId));
        }
        return instance;
    }

    private static void log(String message) {
        Log.d("ThemeManager", message);
    }


    public Theme getCurrentTheme(Context context) {
        if (currentTheme == null) {
            int id = Prefs.getInt(context, "THEME");
            // The default is set before the loop, so an id matching no theme yields level one.
            currentTheme = levelOneTheme;
            for (Theme t : themes){
                if (t.id == id){
                    currentTheme = t;
                    break;
                }
            }
        }
        return currentTheme;
    }

    static {
        // Runs after the field initialisers above, because static initialisation follows source
        // order, so the three themes are not null here.
        themes.add(levelOneTheme);
        themes.add(levelTwoTheme);
        themes.add(levelThreeTheme);
    }
}
