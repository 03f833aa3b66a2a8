/*
 * Holds attribute id arrays for custom views, each paired with index constants. Each named int
 * gives the position of one attribute inside the array that shares its prefix, so
 * CircleView[CircleView_border_color] reads the third id. Arrays and indices must stay aligned:
 * inserting or reordering an id shifts every later attribute and makes any lookup by these indices
 * return the wrong value.
 */
package com.nornenix.pp;

public final class StyleableIds
{
    /**
     * Fourteen entries, matched in order by SlidingMenu_mode (0) through
     * SlidingMenu_selectorDrawable (13) below.
     */
    public static final int[] SlidingMenu = {0x7f010000, 0x7f010001,
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d};
    public static final int[] PullToRefresh = {0x7f010011, 0x7f010012,
            0x7f010013, 0x7f010014};
    public static final int[] CircleView = {0x7f01000e, 0x7f01000f, 0x7f010010};
    /**
     * Position 0 is read through GraphViewXML_android_title and positions 1 to 4 through the
     * series constants.
     */
    public static final int[] GraphViewXML = {0x010101e1, 0x7f010024, 0x7f010025,
            0x7f010026, 0x7f010027};
    public static final int[] LineGraph = {0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d};
    public static final int[] TempImageView = {0x7f010015};
    public static final int[] PieGraph = {0x7f010016, 0x7f010017};
    public static final int[] BarGraph = {0x7f01001e, 0x7f01001f, 0x7f010020,
            0x7f010021, 0x7f010022, 0x7f010023};

    /**
     * For each array the indices run from 0 without gaps up to its length minus one; for example,
     * BarGraph has six ids and BarGraph_barShowPopup is 5.
     */
    public static final int GraphViewXML_android_title = 0;
    public static final int GraphViewXML_seriesData = 1;
    public static final int GraphViewXML_seriesType = 2;
    public static final int GraphViewXML_seriesTitle = 3;
    public static final int GraphViewXML_seriesColor = 4;
    public static final int CircleView_border_width = 0;
    public static final int CircleView_border_padding = 1;
    public static final int CircleView_border_color = 2;
    public static final int BarGraph_barAxisColor = 0;
    public static final int BarGraph_orientation = 1;
    public static final int BarGraph_barShowAxis = 2;
    public static final int BarGraph_barShowAxisLabel = 3;
    public static final int BarGraph_barShowText = 4;
    public static final int BarGraph_barShowPopup = 5;
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_headmode = 3;
    public static final int LineGraph_lineStrokeColor = 0;
    public static final int LineGraph_lineAxisColor = 1;
    public static final int LineGraph_lineStrokeWidth = 2;
    public static final int LineGraph_lineStrokeSpacing = 3;
    public static final int LineGraph_lineUseDip = 4;
    public static final int LineGraph_lineBackground = 5;
    public static final int PieGraph_pieInnerCircleRatio = 0;
    public static final int PieGraph_pieSlicePadding = 1;
    public static final int TempImageView_animat_id = 0;
    /**
     * These follow array order, so SlidingMenu_shadowWidth, 9, selects the tenth id.
     */
    public static final int SlidingMenu_mode = 0;
    public static final int SlidingMenu_viewAbove = 1;
    public static final int SlidingMenu_viewBehind = 2;
    public static final int SlidingMenu_behindOffset = 3;
    public static final int SlidingMenu_behindWidth = 4;
    public static final int SlidingMenu_behindScrollScale = 5;
    public static final int SlidingMenu_touchModeAbove = 6;
    public static final int SlidingMenu_touchModeBehind = 7;
    public static final int SlidingMenu_shadowDrawable = 8;
    public static final int SlidingMenu_shadowWidth = 9;
    public static final int SlidingMenu_fadeEnabled = 10;
    public static final int SlidingMenu_fadeDegree = 11;
    public static final int SlidingMenu_selectorEnabled = 12;
    public static final int SlidingMenu_selectorDrawable = 13;

}
