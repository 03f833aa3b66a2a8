package com.nornenix.pp.ui.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Camera.Size比较器
 */
public class SizeComparator implements Comparator{
    final CameraSizeChooser owner;

    /**
     * Instantiates a new size comparator.
     */
    public SizeComparator(CameraSizeChooser owner){
        this.owner = owner;
    }

    /**
     * Compare sizes.
     *
     * @param size1 the size1
     * @param size2 the size2
     * @return the int
     */
    public int compareSizes(final Camera.Size size1, final Camera.Size size2){
        if (size1.width == size2.width){
            return 0;
        }
        return size1.width < size2.width ? 1: -1;
    }

    public int compare (Object object1, Object object2) {
        return compareSizes((Camera.Size)object1, (Camera.Size)object2);
    }

}
