package com.valrerel.xinyue.event;

import java.io.Serializable;
import java.util.List;

/**
 * One follow-up visit of the member, as sent by /mobi/followVisit/memberFollows. It is passed to
 * FollowDetailActivty under the extra "data".
 */
public class MobiFollowVisitResult implements Serializable {

    private String expertName;

    private String content;

    /**
     * Evaluations the expert asks the member to take; the first one is opened from the detail
     * screen.
     */
    private List<String> evaluationIds;

    public String getExpertName() {
        return expertName;
    }

    public String getContent() {
        return content;
    }

    public List<String> getEvaluationIds() {
        return evaluationIds;
    }
}
