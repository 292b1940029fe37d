package com.quavador.lite;

/** Languages of the engine resources, by their resource language code. */
public enum Languages {
    CHINESE("chinese"),
    ENGLISH("english");

    private final String language;

    Languages(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
