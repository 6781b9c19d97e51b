/*
 * Holds eleven strings set once by the constructor and returned unchanged, one getter each. Only
 * the code that builds and reads a row decides what each position means.
 */
package com.landano.model;

/**
 * One application row held as ready-to-show lines s1..s11.
 */
public class ApplicationListData {

    /**
     * These fields are package-private, so other classes in com.landano.model can change them
     * after construction. The getters return whatever is stored, null included.
     */
    String s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11;

    /**
     * Arguments map by position, s1 through s11, with no checks or trimming.
     */
    public ApplicationListData(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11) {
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
        this.s5 = s5;
        this.s6 = s6;
        this.s7 = s7;
        this.s8 = s8;
        this.s9 = s9;
        this.s10 = s10;
        this.s11 = s11;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }

    public String getS4() {
        return s4;
    }

    public String getS5() {
        return s5;
    }

    public String getS6() {
        return s6;
    }

    public String getS7() {
        return s7;
    }

    public String getS8() {
        return s8;
    }

    public String getS9() {
        return s9;
    }

    public String getS10() {
        return s10;
    }

    public String getS11() {
        return s11;
    }
}
