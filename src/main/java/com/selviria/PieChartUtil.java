/*
 * Configures an MPAndroidChart pie chart as a ring and fills it from a list of PieChartBean items.
 * setPieChart applies fixed styling, the center text and the legend choices. It then hands the
 * same chart and list to setPieChartData, which turns each bean into one colored slice and redraws
 * the chart. One lazily created instance is shared, and its entry list is rebuilt on each data
 * load.
 */
package com.selviria;

import android.graphics.Color;

import com.blankj.utilcode.util.StringUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.satsna.utils.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class PieChartUtil {
    private static PieChartUtil pieChartUtil;
    private List<PieEntry> pieEntryList;

    public static PieChartUtil getInstance() {
        if (pieChartUtil == null) {
            pieChartUtil = new PieChartUtil();
        }
        return pieChartUtil;
    }

    /**
     * 初始化饼图
     *
     * @param pieChart 饼图
     * @param pieValue 数据
     * @param isShow   是否显示图例
     */
    public void setPieChart(PieChart pieChart, List<PieChartBean> pieValue,
                            String circleText, boolean isShow, boolean isHoleRadius, Integer circleColor, int legendColor) {
        // With percent values on, each slice shows its share of the total. For example, values 30
        // and 10 read as 75% and 25%.
        pieChart.setUsePercentValues(true);                          //设置显示百分比数据
        pieChart.getDescription().setEnabled(false);                 //不显示描述
        pieChart.setRotationEnabled(true);                           //设置旋转
        pieChart.setHighlightPerTapEnabled(false);                   //设置点击高亮
        pieChart.setDrawEntryLabels(false);                          //设置显示区域内条目值
        pieChart.setEntryLabelColor(legendColor);
        pieChart.setExtraOffsets(0, 0, 0, 0);                 //设置整个饼图距离上下左右的偏移
        pieChart.setDragDecelerationFrictionCoef(0.35f);            //设置摩擦力


        // The center text is set only when circleText is non-empty, so an empty value keeps
        // whatever center text the chart already had. isHoleRadius decides whether the center text
        // is drawn at all.
        pieChart.setDrawCenterText(isHoleRadius);                    //设置圆环上显示数据
        if (!StringUtils.isEmpty(circleText))                     //设置圆环上显示问题
            pieChart.setCenterText(circleText);
        pieChart.setCenterTextSize(15f);
        pieChart.setCenterTextColor(circleColor);
        pieChart.setRotationAngle(0);                               //设置饼图起始角度

        //设置空心距离
        pieChart.setTransparentCircleRadius(30);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(125);
        // The hole spans 70 percent of the radius and is transparent, which makes the chart read
        // as a ring over the background.
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(70);                                  //中心圆圈大小
        pieChart.setHoleColor(Color.TRANSPARENT);       //中心圈颜色

        //设置图例
        Legend l = pieChart.getLegend();
        // When shown, the legend sits centered above the chart in one horizontal row, outside the
        // pie area.
        if (isShow) {
            l.setEnabled(true);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);//设置图例水平位置，这里是居中
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);       //设置图例竖直位置，这里是顶部
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置图例标签位置，这里是横向
            l.setDrawInside(false);                               //是否覆盖饼图中
            l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        } else {
            l.setEnabled(false);
        }

        setPieChartData(pieChart, pieValue, legendColor);
    }

    /*
        设置数据到饼图中
     */
    private void setPieChartData(PieChart pieChart, List<PieChartBean> pieValue, int legendColor) {
        // When ListUtil reports the list empty, this returns before setData, so the chart keeps
        // its earlier data and is not redrawn.
        if (ListUtil.isEmpty(pieValue))
            return;
        pieEntryList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Entries and colors are filled in the same order, so the color at index i paints slice i.
        // Each bean's value sizes its slice, and its name becomes the slice label.
        for (int i = 0; i < pieValue.size(); i++) {
            PieChartBean pieChartBean = pieValue.get(i);
            PieEntry pieEntry = new PieEntry(pieChartBean.getValue(), pieChartBean.getName());
            pieEntryList.add(pieEntry);

            colors.add(pieChartBean.getColor());
        }

        //添加颜色
        PieDataSet dataSet = new PieDataSet(pieEntryList, "");
        // Values are hidden, so the text size, line and position settings below only matter if
        // value drawing is turned on later.
        dataSet.setDrawValues(false);                                         //不显示数值
        dataSet.setSelectionShift(6f);                                        //设置选择中心距离
        dataSet.setColors(colors);                                            //设置颜色
        dataSet.setValueTextSize(5f);
        dataSet.setValueLinePart1OffsetPercentage(80.f);                     //连接线1的距离看大小
        dataSet.setValueLinePart1Length(0.3f);                               //连接线1的长度
        dataSet.setValueLinePart2Length(0.4f);                               //连接线2的长度
        dataSet.setValueLineColor(Color.BLACK);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE); //设置点中数据显示内外部
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE); //设置点中数据显示内外部


        //绑定data
        PieData data = new PieData(dataSet);
        // Binds the formatter to this chart so values print as percentages. legendColor also
        // serves as the value text color.
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(legendColor);
        pieChart.setData(data);

        //刷新
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

}
