/*
 * Builds GraphView line series of growth reference bounds. The constructor loads the month list
 * from GuideDao, parses each entry to an int and sorts the result. Each series getter then walks
 * those months, asks GuideDao for a "lower~upper" range string for the current baby's gender, and
 * plots one side of that range. The first four getters use getBodyHeight and the last four use
 * getBodyWeight; within each, index 0 gives the lower series and index 1 the upper. yAt reads a
 * value back off any series by linear interpolation.
 */
package com.nornenix.pp.common.image;

import android.content.Context;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.db.GuideDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * [Doc] 成长图表数据提供者，为JJoe GraphView提供数据序列
 * [Invariant] 提供身高或体重的上下限序列
 */
public class GrowthChartData {
	private GuideDao dataSource;
	private Context context;
	/**
	 * Months as Integers in ascending order. When GuideDao returns no list this stays null, and
	 * every getter then returns an empty series.
	 */
	private List values;
	private List rawValues;

	public GrowthChartData(Context contex) {

		try {
			this.context = contex;
			this.dataSource = new GuideDao(context);// 基本初始化完成
			rawValues = dataSource.getMonths();
			if (rawValues != null) {
				values = new ArrayList();
				for (int i = 0; i < rawValues.size(); i++) {
					// If one string fails to parse, the catch leaves values holding only the
					// months parsed before it, unsorted, because the sort below is skipped.
					values.add(Integer.parseInt((String) rawValues.get(i)));
				}
				// The getters append x values in list order, so the order matters here; for
				// example, raw "12","3" becomes [3, 12].
				Collections.sort(values);// 升序排序
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	public LineGraphSeries<DataPoint> getLowerSeries() {
		// 数据集的创建
		LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				// Requires AppContext.currentBaby, and makes one GuideDao lookup per month. The
				// string is split on "~", so "49.9~54.7" plots 49.9 in this series.
				String values = dataSource.getBodyHeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double minHeight = Double.parseDouble(arrayValues[0]);// 最低身高
				// false stops the viewport from scrolling to the new point, and 100 caps the
				// series at 100 points.
				series.appendData(new DataPoint(v, minHeight), false, 100);// 这个数据集放的是最低身高
			}
		}
		return series;
	}

	public LineGraphSeries<DataPoint> getUpperSeries() {
		// 数据集的创建
		LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				String values = dataSource.getBodyHeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				// Index 1 is the upper bound. A range string with no "~" makes this index throw,
				// and nothing in this method catches it.
				double maxHeight = Double.parseDouble(arrayValues[1]);// 最高身高
				series.appendData(new DataPoint(v, maxHeight), false, 100);
			}
		}
		return series;
	}

	/**
	 * Builds the same points as getLowerSeries, from the same height lookups, into a separate
	 * series object.
	 */
	public LineGraphSeries<DataPoint> getLowerSeriesAlt() {
		// 数据集的创建
		LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				String values = dataSource.getBodyHeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double minHeight = Double.parseDouble(arrayValues[0]);// 最低身高
				series.appendData(new DataPoint(v, minHeight), false, 100);
			}
		}
		return series;
	}

	/**
	 * Same points as getUpperSeries, in a new series object.
	 */
	public LineGraphSeries<DataPoint> getUpperSeriesAlt() {
		// 数据集的创建
		LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				String values = dataSource.getBodyHeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double maxHeight = Double.parseDouble(arrayValues[1]);// 最高身高
				series.appendData(new DataPoint(v, maxHeight), false, 100);
			}
		}
		return series;
	}

	public LineGraphSeries<DataPoint> getLowerSeriesByHeight() {
		// 数据集的创建
		LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				// Reads getBodyWeight, so these y values are weight bounds; index 0 is the lower
				// one.
				String values = dataSource.getBodyWeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double minHeight = Double.parseDouble(arrayValues[0]);// 最低体重
				series.appendData(new DataPoint(v, minHeight), false, 100);
			}
		}
		return series;
	}

	public LineGraphSeries<DataPoint> getUpperSeriesByHeight() {
		// 数据集的创建
		LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				// Upper weight bound from index 1 of the getBodyWeight range.
				String values = dataSource.getBodyWeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double maxHeight = Double.parseDouble(arrayValues[1]);// 最高体重
				series.appendData(new DataPoint(v, maxHeight), false, 100);
			}
		}
		return series;
	}

	public LineGraphSeries<DataPoint> getLowerSeriesByHeightAlt() {
		// 数据集的创建
		LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				String values = dataSource.getBodyWeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double minHeight = Double.parseDouble(arrayValues[0]);// 最低体重
				series.appendData(new DataPoint(v, minHeight), false, 100);
			}
		}
		return series;
	}

	public LineGraphSeries<DataPoint> getUpperSeriesByHeightAlt() {
		// 数据集的创建
		LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				String values = dataSource.getBodyWeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double maxHeight = Double.parseDouble(arrayValues[1]);// 最高体重
				series.appendData(new DataPoint(v, maxHeight), false, 100);
			}
		}
		return series;
	}

	/**
	 * The series' y at x, on the straight line between the points either side of x; before the
	 * first point or after the last, that point's y. 0 for an empty series.
	 */
	public static double yAt(LineGraphSeries<DataPoint> series, double x) {
		if (series.isEmpty()) {
			return 0;
		}
		// getValues over the full x range yields every point in x order, so the loop below meets
		// each segment once.
		Iterator<DataPoint> points = series.getValues(series.getLowestValueX(), series.getHighestValueX());
		DataPoint prev = points.next();
		// Any x at or before the first point returns that point's y.
		if (x <= prev.getX()) {
			return prev.getY();
		}
		while (points.hasNext()) {
			DataPoint next = points.next();
			if (x <= next.getX()) {
				// With points (0,3) and (2,7), x=1 gives 3 + 4*1/2 = 5. A point that shares prev's
				// x never reaches this division, because x must already exceed prev.getX().
				return prev.getY() + (next.getY() - prev.getY()) * (x - prev.getX()) / (next.getX() - prev.getX());
			}
			prev = next;
		}
		// Any x past the last point returns the last y.
		return prev.getY();
	}

}
