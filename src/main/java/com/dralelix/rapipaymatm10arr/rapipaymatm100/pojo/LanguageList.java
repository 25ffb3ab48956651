package com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo;

/**
 * One row of the language list: the name shown and the locale code it selects.
 */
public class LanguageList {

    private String languagename;
    private String languageCode;

    public LanguageList(String languagename, String languageCode) {
        this.languagename = languagename;
        this.languageCode = languageCode;
    }

    public String getLanguagename() {
        return languagename;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
