/*
 * Holds the find-screen header reply that FindFragment parses from its 9051 request: hot topics, a
 * list of FindTopList entries and the nearby-people block, each behind a plain getter and setter.
 */
package com.melverio.talkshare.find.been;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so that FindFragment can hand an instance to FindHeaderFragment through
 * Bundle.putSerializable.
 */
public class FindHomeBeen implements Serializable {
    //热门话题
    private FindHotSubjectList hotTopic;
    //规则小吃
    private List<FindTopList> ruleCrunchies;
    //附近的人
    private FindPeopleNearby peopleNearby;

    public FindHotSubjectList getHotTopic() {
        return hotTopic;
    }

    public void setHotTopic(FindHotSubjectList hotTopic) {
        this.hotTopic = hotTopic;
    }

    public List<FindTopList> getRuleCrunchies() {
        return ruleCrunchies;
    }

    public void setRuleCrunchies(List<FindTopList> ruleCrunchies) {
        this.ruleCrunchies = ruleCrunchies;
    }

    public FindPeopleNearby getPeopleNearby() {
        return peopleNearby;
    }

    public void setPeopleNearby(FindPeopleNearby peopleNearby) {
        this.peopleNearby = peopleNearby;
    }
}
