package uz.pdp.ussd_uzbekistan_s5.models;

import app.ui.util.LanguagePrefs;

/** A group of internet packages: its name and info in each language. */
public class NetworkData {
    public String name, nameRu, nameKr, info, infoRu, infoKr;

    public String getInfoByLang(String lang) {
        return LanguagePrefs.byLang(lang, info, infoRu, infoKr);
    }
}
