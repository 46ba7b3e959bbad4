package com.brabetix.streaming.buysell.holder;

public final class StringTriple {

    public String first;
    public String second;
    public String third;

    /**
     * The two-argument form copies first into third, so third is never left null unless first is
     * null.
     */
    public StringTriple(String first, String second) {
        this.first = first;
        this.second = second;
        this.third = first;
    }

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
