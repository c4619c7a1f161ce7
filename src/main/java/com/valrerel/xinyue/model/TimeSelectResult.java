package com.valrerel.xinyue.model;

import java.util.List;

/**
 * An expert's bookable days: phone slots, face-to-face/video slots and six-person video slots.
 */
public class TimeSelectResult {
    private List<MobiExpertDateResult> phoneResults;
    private List<MobiExpertDateResult> otherResults;
    private List<MobiExpertDateResult> sixResults;

    public List<MobiExpertDateResult> getPhoneResults() {
        return phoneResults;
    }

    public List<MobiExpertDateResult> getOtherResults() {
        return otherResults;
    }

    public List<MobiExpertDateResult> getSixResults() {
        return sixResults;
    }
}
