/*
 * Pairs a topic's introduction, held as a FindHotSubjectBeen, with the HomePostListBeen of posts
 * under it, each behind a plain getter and setter.
 */
package com.melverio.talkshare.find.been;

import com.melverio.talkshare.home.been.HomePostListBeen;

import java.io.Serializable;

/**
 * Java serialization of an instance succeeds only if both field objects serialize as well.
 */
public class FindSubjectDetailsBeen implements Serializable {
    private FindHotSubjectBeen topicIntroduce;
    private HomePostListBeen artList;

    public FindHotSubjectBeen getTopicIntroduce() {
        return topicIntroduce;
    }

    public void setTopicIntroduce(FindHotSubjectBeen topicIntroduce) {
        this.topicIntroduce = topicIntroduce;
    }

    public HomePostListBeen getArtList() {
        return artList;
    }

    public void setArtList(HomePostListBeen artList) {
        this.artList = artList;
    }
}
