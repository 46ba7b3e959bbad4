/*
 * Wraps one chart data point, copying its chartDataType into interval and its volume into
 * timestamp.
 */
package com.brabetix.streaming.view.graph.config;

import com.brabetix.binary.IntradayChartData;

public final class TimeSlotInfo
{
    public TimeSlotInfo(IntradayChartData helper)
    {
        interval = helper.chartDataType;
        timestamp = helper.volume;
    }

    public long timestamp;

    public int interval;
}
