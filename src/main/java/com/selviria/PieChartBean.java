package com.selviria;

/**
 * One slice of a pie chart drawn by PieChartUtil: its label, its value and its colour (an ARGB int).
 */
public class PieChartBean {
    private String name;
    private float value;
    private int color;

    public PieChartBean(String name, float value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
