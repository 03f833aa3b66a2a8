package com.nornenix.pp.common.image;

import android.content.Context;

import com.jjoe64.graphview.a.c;
import com.jjoe64.graphview.a.e;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.db.GuideDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * [Doc] 成长图表数据提供者，为JJoe GraphView提供数据序列
 * [Invariant] 提供身高或体重的上下限序列
 */
public class GrowthChartData {
	private GuideDao dataSource;
	private Context context;
	private List values;
	private List rawValues;

	/**
	 * Loads and sorts the month keys once; the series methods reuse them. A non-numeric month
	 * stops parsing, and values stays empty if that happens on the first entry.
	 */
	public GrowthChartData(Context contex) {

		try {
			this.context = contex;
			this.dataSource = new GuideDao(context);// 基本初始化完成
			rawValues = dataSource.getMonths();
			if (rawValues != null) {
				values = new ArrayList();
				for (int i = 0; i < rawValues.size(); i++) {
					// Months are stored as strings and parsed here so the sort is numeric. As
					// strings "10" would sort before "9".
					values.add(Integer.parseInt((String) rawValues.get(i)));
				}
				Collections.sort(values);// 升序排序
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	/**
	 * One point per sorted month. The x value is the month, the y value is the part before '~' in
	 * getBodyHeight, for example "49.9~54.7" gives 49.9.
	 */
	public e getLowerSeries() {
		// 数据集的创建
		e series = new e();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				// Needs AppContext.currentBaby to be set, and every looked-up range to contain
				// '~'; otherwise this throws, since only the constructor catches exceptions.
				String values = dataSource.getBodyHeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double minHeight = Double.parseDouble(arrayValues[0]);// 最低身高
				series.a(new c(v, minHeight), false, 100);// 这个数据集放的是最低身高
			}
		}
		return series;
	}

	/**
	 * Same lookup as the lower series, but uses the part after '~' as the y value.
	 */
	public e getUpperSeries() {
		// 数据集的创建
		e series = new e();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				String values = dataSource.getBodyHeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double maxHeight = Double.parseDouble(arrayValues[1]);// 最高身高
				series.a(new c(v, maxHeight), false, 100);
			}
		}
		return series;
	}

	/**
	 * Produces the same points as getLowerSeries.
	 */
	public e getLowerSeriesAlt() {
		// 数据集的创建
		e series = new e();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				String values = dataSource.getBodyHeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double minHeight = Double.parseDouble(arrayValues[0]);// 最低身高
				series.a(new c(v, minHeight), false, 100);
			}
		}
		return series;
	}

	/**
	 * Produces the same points as getUpperSeries.
	 */
	public e getUpperSeriesAlt() {
		// 数据集的创建
		e series = new e();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				String values = dataSource.getBodyHeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double maxHeight = Double.parseDouble(arrayValues[1]);// 最高身高
				series.a(new c(v, maxHeight), false, 100);
			}
		}
		return series;
	}

	/**
	 * Despite the name, reads getBodyWeight ranges and plots their lower bound per month.
	 */
	public e getLowerSeriesByHeight() {
		// 数据集的创建
		e series = new e();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				String values = dataSource.getBodyWeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double minHeight = Double.parseDouble(arrayValues[0]);// 最低体重
				series.a(new c(v, minHeight), false, 100);
			}
		}
		return series;
	}

	/**
	 * Plots the upper bound of the getBodyWeight range per month.
	 */
	public e getUpperSeriesByHeight() {
		// 数据集的创建
		e series = new e();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				String values = dataSource.getBodyWeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double maxHeight = Double.parseDouble(arrayValues[1]);// 最高体重
				series.a(new c(v, maxHeight), false, 100);
			}
		}
		return series;
	}

	/**
	 * Produces the same points as getLowerSeriesByHeight.
	 */
	public e getLowerSeriesByHeightAlt() {
		// 数据集的创建
		e series = new e();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				String values = dataSource.getBodyWeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double minHeight = Double.parseDouble(arrayValues[0]);// 最低体重
				series.a(new c(v, minHeight), false, 100);
			}
		}
		return series;
	}

	/**
	 * Produces the same points as getUpperSeriesByHeight.
	 */
	public e getUpperSeriesByHeightAlt() {
		// 数据集的创建
		e series = new e();
		if (null != this.values) {
			for (int i = 0; i < this.values.size(); i++) {
				int v = (Integer) this.values.get(i);
				String values = dataSource.getBodyWeight(v,
						AppContext.currentBaby.getGender());// 查取下限-上限
				String[] arrayValues = values.split("~");
				double maxHeight = Double.parseDouble(arrayValues[1]);// 最高体重
				series.a(new c(v, maxHeight), false, 100);
			}
		}
		return series;
	}

}
