package com.melverio.talkshare.search.been;

import java.io.Serializable;

/**
 * One hot search word of the search entry response. Serializable because SearchRecommendBeen is
 * passed through a Bundle.
 */
public class SearchHotWord implements Serializable {

    private String words;

    public String getWords() {
        return words;
    }
}
