package com.quavador.segment;

import java.util.List;

/**
 * Vocabulary text segmentation for the local dialog, over util2.TextSegmenter: each Chinese
 * character is a segment, each run of letters or digits another.
 */
public class TextSegmenter {
    private static final TextSegmenter INSTANCE = new TextSegmenter();

    public static TextSegmenter getInstance() {
        return INSTANCE;
    }

    public String normalize(String text) {
        return com.quavador.util2.TextSegmenter.stripSpaces(text.trim());
    }

    public List<String> split(String text) {
        return com.quavador.util2.TextSegmenter.segment(text);
    }
}
