package com.dalveto.destasiddhifarmer.CommanClass;

/**
 * The language picked on the language screen, kept by PrefUtils. languageType holds
 * "english" or "marathi".
 */
public class LanguageType {
    public String languageType;

    public LanguageType() {
    }
}
