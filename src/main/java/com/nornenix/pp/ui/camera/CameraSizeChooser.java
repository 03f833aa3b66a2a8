/*
 * Picks a camera size from a list of supported sizes. The list is sorted widest first, then the
 * first entry that is wider than minSize and has a width-to-height ratio within 0.2 of 1.77 (1.57
 * to 1.97) wins. If none qualifies, the widest entry is returned. A single lazily created instance
 * holds the comparator.
 */
package com.nornenix.pp.ui.camera;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 照片大小处理类
 */
public class CameraSizeChooser {

    private static CameraSizeChooser instance = null;
    /**
     * 比较器
     */
    private SizeComparator sizeComparator;

    private CameraSizeChooser() {
        sizeComparator = new SizeComparator(this);
    }

    public static CameraSizeChooser getInstance() {
        if (instance == null) {
            instance = new CameraSizeChooser();
        }
        return instance;
    }

    /**
     * 选择大小
     */
    public Camera.Size chooseSize(List sizeList, int minSize) {
        // Sorts the caller's own list in place, widest first. For example, with 1600x1200 and
        // 1280x720 at minSize 800, the first size fails the ratio test (1.33), so index 1 is
        // returned.
        Collections.sort(sizeList, sizeComparator);
        int size = 0;

        for (Iterator i = sizeList.iterator(); i.hasNext(); ) {
            Camera.Size element = (Camera.Size) i.next();
            if (element.width > minSize && matchesRatio(element, 1.77f)) {
                break;
            }

            size++;

            // Reaching the end with no match returns the widest size; an empty list skips the
            // loop, and get(0) then throws.
            if (size == sizeList.size())
                return (Camera.Size) sizeList.get(0);
        }



        return (Camera.Size) sizeList.get(size);
    }
    public boolean matchesRatio (Camera.Size size, float ratio) {
        float diff = (float)size.width / size.height;

        return Math.abs(diff - ratio) <= 0.2;
    }

    /**
     * 选择默认大小
     */
    public Camera.Size chooseDefaultSize(List sizeList, int minSize) {
        Collections.sort(sizeList, sizeComparator);
        int size = 0;
        for (Iterator i = sizeList.iterator(); i.hasNext(); ) {

            Camera.Size element = (Camera.Size) i.next();
            if (element.width > minSize && matchesRatio(element, 1.77f)) {
                break;
            }

            size++;

            if (size == sizeList.size())
                return (Camera.Size) sizeList.get(0);


        }

        return (Camera.Size) sizeList.get(size);
    }}
