/*
 * A plain holder of a public list that grows with each add; nothing here trims it.
 */
package com.dortabex.Main;

import java.util.ArrayList;
import java.util.List;

/** The page-load times (ms) of this run, oldest first. */
public class MainModel {

    public List<Long> list = new ArrayList<>();
}
