package com.velvofen.indiancurrencyphotoframes.classes;

import java.util.ArrayList;

/**
 * Which frames are locked until a rewarded video is watched. frameIds lists the locked positions
 * in ascending order; unlockKeys[k] is the preference key of the k-th listed position.
 */
public class FrameUnlockState {
    public static Integer[] frameIds = {3, 7, 11, 15};
    public static String[] unlockKeys = {"frame_lock_1", "frame_lock_2", "frame_lock_3", "frame_lock_4"};
    public static ArrayList<Boolean> unlockStates = new ArrayList<Boolean>();
    public static int selectedFrame;
}
