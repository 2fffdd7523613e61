/*
 * A single static list for the whole process; it starts empty and keeps the last markets loaded
 * until the process ends.
 */
package com.zaltalio.resultapplication.utils;

import com.zaltalio.resultapplication.models.HomeResModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Data shared between screens. MainActivity refills hisList from the home data; TimeTableActivity
 * lists it.
 */
public class commen {
    public static List<HomeResModel> hisList = new ArrayList<>();
}
