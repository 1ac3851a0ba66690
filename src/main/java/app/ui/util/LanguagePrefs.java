package app.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The chosen language, "uz", "ru" or "kr", kept in SharedPreferences. */
public class LanguagePrefs {
    private final SharedPreferences prefs;

    private LanguagePrefs(Context context) {
        prefs = context.getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE);
    }

    public static LanguagePrefs getInstance(Context context) {
        return new LanguagePrefs(context);
    }

    public String getLanguage() {
        return prefs.getString("language", "uz");
    }

    /** The text of the three that matches lang; uz for any other value. */
    public static String byLang(String lang, String uz, String ru, String kr) {
        return lang.equals("ru") ? ru : lang.equals("kr") ? kr : uz;
    }
}
