/*
 * Mutable holder for the four string values of one trade row. Getters return whatever was last
 * set, or null before any setter runs. In showPrompt, the cursor's column 1 goes into the third
 * slot and column 2 into the second.
 */
package com.ixsalia.callinnotice;

public class CallInRecord {
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String fourthValue;

    public String getFirstValue() {
        return firstValue;
    }
    public void setFirstValue(String value) {
        firstValue = value;
    }
    public String getSecondValue() {
        return secondValue;
    }
    public void setSecondValue(String value) {
        secondValue = value;
    }
    public String getThirdValue() {
        return thirdValue;
    }
    public void setThirdValue(String value) {
        thirdValue = value;
    }
    public String getFourthValue() {
        return fourthValue;
    }
    public void setFourthValue(String value) {
        fourthValue = value;
    }
}
