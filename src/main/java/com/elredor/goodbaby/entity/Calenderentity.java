/*
 * Holds one calendar day's text and a set of boolean display flags. The constructor sets the day
 * and five flags. isbackground is not among its parameters, so it starts false and changes only
 * through setIsbackground. Each flag has a plain is/set accessor pair with no rules tying flags
 * together, so several can be true at once.
 */
package com.elredor.goodbaby.entity;

public class Calenderentity {

    private String day;
    private boolean isbackground;
    private boolean conceal;
    private boolean today;
    private boolean menstruation;
    private boolean pregnanc;
    private boolean safety;
    private boolean twicemenstruation;

    public boolean isIsbackground() {
        return isbackground;
    }

    public void setIsbackground(boolean isbackground) {
        this.isbackground = isbackground;
    }

    public boolean isMenstruation() {
        return menstruation;
    }

    public void setMenstruation(boolean menstruation) {
        this.menstruation = menstruation;
    }



    public boolean isPregnanc() {
        return pregnanc;
    }

    public void setPregnanc(boolean pregnanc) {
        this.pregnanc = pregnanc;
    }

    public boolean isSafety() {
        return safety;
    }

    public void setSafety(boolean safety) {
        this.safety = safety;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isConceal() {
        return conceal;
    }

    public void setConceal(boolean conceal) {
        this.conceal = conceal;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public String toString() {
        return "Calenderentity{" +
                "day='" + day + '\'' +
                ", isbackground=" + isbackground +
                ", conceal=" + conceal +
                ", today=" + today +
                ", menstruation=" + menstruation +
                ", pregnanc=" + pregnanc +
                ", safety=" + safety +
                '}';
    }

    /**
     * No no-argument constructor exists, since this one is declared, so callers must pass all six
     * values in this order; ("12", false, true, false, false, false) gives day "12" with only
     * today set.
     */
    public Calenderentity(String day, boolean conceal, boolean today, boolean menstruation, boolean pregnanc, boolean safety) {
        this.day = day;

        this.conceal = conceal;
        this.today = today;
        this.menstruation = menstruation;
        this.pregnanc = pregnanc;
        this.safety = safety;

    }
}
