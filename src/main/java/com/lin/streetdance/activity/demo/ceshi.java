/*
 * Holds an empty main method that does nothing when run.
 */
package com.lin.streetdance.activity.demo;

public class ceshi {


    public static void main(String[] args) {
    }
}
